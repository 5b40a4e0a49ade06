/*
 * Shows a small drop-down menu under a given view, with entries for two message lists and customer
 * service. showDialog inflates the menu and marks entries that have unread items with dots. It
 * wires each entry to start an activity and close the menu, then animates and shows it.
 * setPopupAnimation only runs the opening animation on the content view.
 */
package com.zalralio.mall.inkotlin.utils

import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.Interpolator
import android.view.animation.ScaleAnimation
import android.widget.PopupWindow
import android.widget.TextView
import com.blankj.utilcode.utils.SizeUtils
import com.zalralio.mall.R
import com.zalralio.mall.huanxin.LoginActivity
import com.zalralio.mall.inkotlin.ui.MessageActivity
import com.zalralio.mall.utils.KV

class MessageWindows {

    fun showDialog(context: Context, dropDownView: View, sysMsg: Int, cueMsg: Int) {
        val popupWindow = LayoutInflater.from(context).inflate(R.layout.popup_window_change, null)
        //第一个参数：弹出框的内容 view
        //第二个参数:是弹出框的宽
        //第三个参数：是弹出框的高
        var mPop = PopupWindow(popupWindow,
                SizeUtils.dp2px(context, 140f), ViewGroup.LayoutParams.WRAP_CONTENT)
        var tv = popupWindow.findViewById<TextView>(R.id.text)
        var tv1 = popupWindow.findViewById<TextView>(R.id.text1)
        var tv2 = popupWindow.findViewById<TextView>(R.id.text2)
        var sysDot = popupWindow.findViewById<View>(R.id.sysDot)
        var cueDot = popupWindow.findViewById<View>(R.id.cueDot)
        // A dot appears only for a positive count, and zero or a negative count leaves the
        // layout's default visibility.
        if (sysMsg > 0) {
            sysDot.visibility = View.VISIBLE
        }
        if (cueMsg > 0) {
            cueDot.visibility = View.VISIBLE
        }
        // Both message entries open the same activity and differ only in the URL's action value
        // and the title passed as data.
        tv.setOnClickListener {
            context.startActivity(Intent(context, MessageActivity::class.java)
                    .putExtra(KV.URL, "http://www.mall.example/index.php/Api/ReturnGoods/message/action/1")
                    .putExtra(KV.DATA, "系统消息"))
            mPop.dismiss()
        }
        tv1.setOnClickListener {
            context.startActivity(Intent(context, MessageActivity::class.java)
                    .putExtra(KV.URL, "http://www.mall.example/index.php/Api/ReturnGoods/message/action/2")
                    .putExtra(KV.DATA, "提示消息"))
            mPop.dismiss()
        }

        // This entry opens the login screen with a bundle naming the message target and agent,
        // instead of opening a message list.
        tv2.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("message_to", 1)
            bundle.putString("extra_agent_info", "示例店铺客服")
            context.startActivity(Intent(context,LoginActivity::class.java).putExtras(bundle))
            mPop.dismiss()
        }

        //获取弹出框的焦点，点击屏幕其他地方，弹出框会消失
        mPop.setFocusable(true)
        setPopupAnimation(popupWindow)

        // Together with focusability and a non-null background, this lets a tap outside the menu
        // dismiss it.
        mPop.setOutsideTouchable(true)
        mPop.setBackgroundDrawable(BitmapDrawable())

        mPop.showAsDropDown(dropDownView)
    }


    /**
     * 设置弹窗动画
     */
    private fun setPopupAnimation(paramView: View) {
        val localAlphaAnimation = AlphaAnimation(0.0F, 1.0F)
        localAlphaAnimation.interpolator = object : Interpolator {
            override fun getInterpolation(paramFloat: Float): Float {
                // Returns ten times the input progress, so an input of 0.05 maps to 0.5.
                return 10 * paramFloat

            }

        }
        localAlphaAnimation.duration = 800L
        // Pivot type 1 is relative to self, with the pivot at the right edge and the top, so the
        // content grows out of its top-right corner over 300 ms.
        val localScaleAnimation = ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, 1, 1.0F, 1, 0.0F)
        localScaleAnimation.duration = 300L
        val localAnimationSet = AnimationSet(true)
        localAnimationSet.addAnimation(localScaleAnimation)
        localAnimationSet.addAnimation(localAlphaAnimation)
        paramView.startAnimation(localAnimationSet)
    }
}
