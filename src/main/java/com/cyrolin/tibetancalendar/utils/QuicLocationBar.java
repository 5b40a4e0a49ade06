/*
 * Draws a vertical strip of 27 index letters, each in an equal slice of the view's height, and
 * maps a touch's y position back to a slice. onTouchEvent keeps the chosen index, updates the
 * dialog TextView and calls the listener, then invalidates so onDraw repaints the chosen letter in
 * its highlight colour. The two setters may be called in any order, and either target may stay
 * null.
 */
package com.cyrolin.tibetancalendar.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The letter index beside a list: "#" and A to Z from top to bottom. Touching or sliding over it
 * tells the listener the letter under the finger and shows that letter in the dialog view until
 * the finger lifts.
 */
public class QuicLocationBar extends View {

    public interface OnTouchLetterChangedListener {
        void touchLetterChanged(String s);
    }

    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchLetterChangedListener listener;
    private TextView textDialog;
    /**
     * -1 means no letter is chosen, so onDraw paints every letter dark grey.
     */
    private int chosen = -1;

    public QuicLocationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12sp turned into pixels with the scaled density, so the letters follow the user's font
        // size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchLitterChangedListener(OnTouchLetterChangedListener l) {
        listener = l;
    }

    public void setTextDialog(TextView dialog) {
        textDialog = dialog;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == chosen ? Color.parseColor("#2E7D32") : Color.DKGRAY);
            // The baseline sits at three quarters of each slice. On a 540 px tall view each slice
            // is 20 px, so "A" (index 1) is drawn at y 35.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell * 0.75f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Scales y to a slice number. For example, y 300 on a 540 px view gives 300 / 540 * 27 =
        // 15, which is "O". A finger above or below the view is clamped to "#" or "Z" by the next
        // line.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            chosen = -1;
            if (textDialog != null) {
                textDialog.setVisibility(View.GONE);
            }
        } else if (index != chosen) {
            chosen = index;
            if (textDialog != null) {
                textDialog.setText(LETTERS[index]);
                textDialog.setVisibility(View.VISIBLE);
            }
            if (listener != null) {
                listener.touchLetterChanged(LETTERS[index]);
            }
        }
        invalidate();
        // Returning true keeps the gesture's later move and up events coming to this view.
        return true;
    }
}
