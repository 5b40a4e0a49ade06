/*
 * Draws thin solid-colour separators between RecyclerView items in a vertical or horizontal list.
 * getItemOffsets reserves height dp of room after an item, and onDraw paints the drawable into
 * that room, picking drawVertical or drawHorizontal by mOrientation. isLastRaw decides which
 * positions get room, and drawVertical also uses it to skip the line; drawHorizontal paints after
 * every visible child.
 */
package com.zalralio.mall.inkotlin.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.widget.LinearLayout
import com.blankj.utilcode.utils.SizeUtils
import com.zalralio.mall.R

class DividerItemDecoration
/**
 * height is the divider thickness and paddingLength the inset at each end, both in dp; resId must
 * name a colour resource.
 */
constructor (private val context: Context, orientation: Int = VERTICAL_LIST, resId: Int = R.color.divider,private val height:Float = 0.5f,private val paddingLength:Int = 10): RecyclerView.ItemDecoration(){
    private var mOrientation: Int = orientation
    val TAG: String = "divider"
    private val mDivider: Drawable

    // Same as the primary constructor with paddingLength 0, so the line spans the full width or
    // height inside the parent's padding.
    constructor(context: Context, orientation: Int, resId: Int, height:Float): this(context,orientation,resId,height,0)

    // Runs after mOrientation is already set, so the setOrientation call only validates: any value
    // other than the two companion constants throws IllegalArgumentException during construction.
    init {
        mDivider = ColorDrawable(context.resources.getColor(resId))

        setOrientation(orientation)

    }

    fun setOrientation(orientation: Int) {
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw IllegalArgumentException("invalid orientation")
        }
        this.mOrientation = orientation
    }

    override fun onDraw(c: Canvas?, parent: RecyclerView?) {
        Log.v("recyclerview","onDraw()")
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(c, parent)
        } else {
            drawHorizontal(c, parent)
        }

    }

    fun drawVertical(c: Canvas?, parent: RecyclerView?) {
        // Line ends are inset by the parent's padding plus paddingLength dp; if dp2px turns 10 dp
        // into 30 px, a 1080 px parent with no padding gives left 30 and right 1050.
        val left = parent!!.paddingLeft +  SizeUtils.dp2px(context,paddingLength.toFloat())
        val right = parent!!.width - parent!!.paddingRight - SizeUtils.dp2px(context,paddingLength.toFloat())

        val childCount = parent!!.childCount
        for (i in 0..childCount - 1) {
            val child = parent!!.getChildAt(i)
            // By list position, as getItemOffsets reserves the room: none after the first and last.
            if (isLastRaw(parent.getChildLayoutPosition(child), parent.adapter.itemCount)) continue

            RecyclerView(parent!!.context)
            val params = child.getLayoutParams() as RecyclerView.LayoutParams
            // The line starts just below the child's bottom margin, inside the room getItemOffsets
            // added under it.
            val top = child.bottom + params.bottomMargin
            val bottom = top + SizeUtils.dp2px(context,height)
            mDivider.setBounds(left, top, right, bottom)
            mDivider.draw(c!!)
        }
    }

    fun drawHorizontal(c: Canvas?, parent: RecyclerView?) {
        val top = parent!!.getPaddingTop() + SizeUtils.dp2px(context,paddingLength.toFloat())
        val bottom = parent!!.getHeight() - parent!!.getPaddingBottom()- SizeUtils.dp2px(context,paddingLength.toFloat())

        val childCount = parent!!.childCount
        for (i in 0..childCount - 1) {
            val child = parent!!.getChildAt(i)
            val params = child.getLayoutParams() as RecyclerView.LayoutParams
            val left = child.right + params.rightMargin
            val right = left + SizeUtils.dp2px(context,height)
            mDivider.setBounds(left, top, right, bottom)
            mDivider.draw(c!!)
        }
    }

    // True for position 0 as well as the last position; with a single item, position 0 is both.
    // Example: itemCount 5 gives true for 0 and 4 only.
    internal fun isLastRaw(itemPosition: Int, childCount: Int): Boolean {
        return itemPosition == childCount - 1 || itemPosition == 0
    }

    override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView?) {
        // Uses the adapter's full item count, so the test is by list position, not by how many
        // children are visible.
        val childCount = parent!!.adapter.getItemCount()
        if (mOrientation == VERTICAL_LIST) {

            if (isLastRaw(itemPosition, childCount)) {//如果最后一行，则不需要绘制底部
                outRect.set(0, 0, 0, 0)
            } else {
                outRect.set(0, 0, 0, SizeUtils.dp2px(context,height))
            }

        } else {
            if (isLastRaw(itemPosition, childCount)) {
                outRect.set(0, 0, 0, 0)
            } else {
                outRect.set(0, 0, SizeUtils.dp2px(context,height), 0)
            }
        }
    }

    companion object {
        val HORIZONTAL_LIST = LinearLayout.HORIZONTAL
        val VERTICAL_LIST = LinearLayout.VERTICAL

        private val ATTRS = intArrayOf(android.R.attr.listDivider)
    }
}
