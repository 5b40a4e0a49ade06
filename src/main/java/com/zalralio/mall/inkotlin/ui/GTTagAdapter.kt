/*
 * Adapts GTABean.Lable items to the tag cloud as TextViews. A checked label gets the shape_tag
 * drawable and the others a white background. The check state lives in the label objects, which
 * GTActivity flips before calling notifyDataSetChanged.
 */
package com.zalralio.mall.inkotlin.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.zalralio.mall.R
import com.zalralio.mall.inkotlin.bean.GTABean

class GTTagAdapter(val context :Context,val datas:List<GTABean.Lable>) :BaseAdapter(){

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A new view is inflated on every call and convertView is ignored; the item_tag root must
        // be a TextView or the cast throws.
        val view = LayoutInflater.from(context).inflate(R.layout.item_tag, null) as TextView
        val data  = getItem(position)
        view.text = data.name
        if (data.isChecked){
            view.background = context.resources.getDrawable(R.drawable.shape_tag)
        }else{
            view.setBackgroundColor(context.resources.getColor(R.color.white))
        }
        return view
    }

    override fun getItem(position: Int): GTABean.Lable {
        return datas[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return datas.size
    }
}
