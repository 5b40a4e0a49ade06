/*
 * Fills each grid cell of the home travel category list with a (label, icon resource) pair and
 * sends taps to a screen chosen by the cell's position. Positions 0, 5 and 6 start activities
 * directly, 1, 4 and 7 open SortActivity with fixed or stored arguments, and 2 and 3 open
 * WebActivity only for logged-in users, otherwise LoginUtil. Any other position shows a toast.
 */
package com.zalralio.mall.inkotlin.ui

import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.zalralio.mall.R
import com.zalralio.mall.inkotlin.adapter.CommonAdapter
import com.zalralio.mall.inkotlin.utils.LoginUtil
import com.zalralio.mall.utils.SharedPreferencesUtil
import com.zalralio.mall.utils.UserCenter
import com.zhy.adapter.recyclerview.base.ViewHolder

class HomeTravelCateAdapter(context: Context, res: Int, datas: List<Pair<String, Int>>) :
    CommonAdapter<Pair<String, Int>>(context, res, datas) {
    override fun convert(holder: ViewHolder, t: Pair<String, Int>, position: Int) {
        holder.setText(R.id.ic_tv, t.first)
        holder.setImageResource(R.id.ic_iv, t.second)
        holder.convertView.setOnClickListener {
            // Routing follows the adapter position, not the pair's content, so reordering datas
            // changes which screen each label opens.
            when (position) {
                0 -> mContext.startActivity(Intent(mContext, GTActivity::class.java))
                // The category argument is read from SharedPreferences under the key "ziyou".
                1 -> SortActivity.start(
                    mContext, SharedPreferencesUtil.getString("ziyou"),
                    false, isZY = true
                )
                2 ->
                    if (UserCenter.getInstance().isLoggin)
                        WebActivity.go(mContext, 0)
                    else
                        LoginUtil().go(mContext)
                3 ->
                    if (UserCenter.getInstance().isLoggin)
                        WebActivity.go(mContext, 1)
                    else
                        LoginUtil().go(mContext)
                4 -> SortActivity.start(mContext, "1171", false, SortActivity.CLASS_SECOND)
                5 -> mContext.startActivity(Intent(mContext, ThemeActivity::class.java))
                6 -> mContext.startActivity(Intent(mContext, TimeLimitedActivity::class.java))
                7 -> SortActivity.start(mContext, "1043", false, SortActivity.CLASS_SECOND)
                else -> Toast.makeText(mContext, "该模块正在开发敬请期待", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
