package com.zalralio.mall.inkotlin.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.zalralio.mall.R

/**
 * The word tags of a TagCloudLayout (the hot search words): one item_tag each, the checked one on
 * the shape_tag background, a disabled one greyed out.
 */
class GoodsConfigTagAdapter(val activity: Activity, val datas: ArrayList<ConfigTagBean>) : BaseAdapter() {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = activity.layoutInflater.inflate(R.layout.item_tag, parent, false) as TextView
        val tag = getItem(position)
        view.text = tag.text
        view.isEnabled = tag.enable
        if (tag.checked) view.setBackgroundResource(R.drawable.shape_tag)
        return view
    }

    override fun getItem(position: Int): ConfigTagBean = datas[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getCount(): Int = datas.size
}
