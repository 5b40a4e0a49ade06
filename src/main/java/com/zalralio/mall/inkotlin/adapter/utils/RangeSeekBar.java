/*
 * Draws a two-thumb range picker and turns touches into values. xOf and valueAt convert between
 * values and x positions on the track. onTouchEvent picks a thumb on the down event and moves it
 * on later moves. The left and right fields hold the range that onDraw paints and the listener
 * receives.
 */
package com.zalralio.mall.inkotlin.adapter.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs that pick a range from 0 to {@link #MAX} in steps of {@link #STEP}
 * (the price range of the travel search). The thumb nearer the touch follows the finger and
 * cannot pass the other one; each change goes to the listener.
 */
public class RangeSeekBar extends View {

    public interface OnRangeChangedListener {
        void onRangeChanged(RangeSeekBar view, float left, float right);
    }

    public static final float MAX = 10000;
    public static final float STEP = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private float left = 0;
    private float right = MAX;
    private boolean movingLeft;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 10 * getResources().getDisplayMetrics().density;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener l) {
        listener = l;
    }

    /**
     * The track runs from radius to width minus radius so both thumbs fit. With width 220 and
     * radius 10, value 5000 lands at 10 + 200 × 0.5 = 110.
     */
    private float xOf(float value) {
        return radius + (getWidth() - 2 * radius) * value / MAX;
    }

    /**
     * This is the inverse of xOf, clamped to 0..MAX and rounded to a STEP. On that same bar, x
     * 112.6 gives 5130, which rounds to 5100.
     */
    private float valueAt(float x) {
        float v = (x - radius) / (getWidth() - 2 * radius) * MAX;
        return Math.round(Math.max(0, Math.min(MAX, v)) / STEP) * STEP;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Unless the parent fixes the height, the bar asks for three thumb radii.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(Math.round(radius * 3), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(radius / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(xOf(0), y, xOf(MAX), y, paint);
        paint.setColor(Color.parseColor("#2E7D32"));
        canvas.drawLine(xOf(left), y, xOf(right), y, paint);
        canvas.drawCircle(xOf(left), y, radius, paint);
        canvas.drawCircle(xOf(right), y, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float v = valueAt(event.getX());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The nearer thumb moves. When both are equally near, as when they overlap at 5000, a
            // touch at 3000 takes the left thumb and a touch at 7000 takes the right one.
            movingLeft = Math.abs(v - left) < Math.abs(v - right) || (v < left);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            // Each thumb is clamped by the other, so left never exceeds right.
            float newLeft = movingLeft ? Math.min(v, right) : left;
            float newRight = movingLeft ? right : Math.max(v, left);
            // Because values snap to steps, move events within one step change nothing and reach
            // no listener.
            if (newLeft != left || newRight != right) {
                left = newLeft;
                right = newRight;
                invalidate();
                if (listener != null) {
                    listener.onRangeChanged(this, left, right);
                }
            }
        }
        // Consuming every event keeps the move events coming after the down.
        return true;
    }
}
