/*
 * Renders the header row of a city list for City items flagged isHeader. It shows the current
 * location and a three-column grid of hot city names. Tapping a name returns it as the "loc" extra
 * with RESULT_OK and finishes the activity.
 */
package com.zalralio.mall.inkotlin.ui

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView

import com.zalralio.mall.R
import com.zalralio.mall.inkotlin.adapter.base.ViewHolder
import com.zalralio.mall.inkotlin.adapter.wrapper.ItemDelegate
import com.zalralio.mall.inkotlin.bean.City
import com.zalralio.mall.inkotlin.utils.joker

class CityHeader : ItemDelegate<City>() {
    override fun isForViewType(item: City, position: Int): Boolean {
        return item.isHeader
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_city_header
    }

    override fun convert(holder: ViewHolder, t: City, position: Int) {
        holder.setText(R.id.ich_tv_loc,"当前城市：${t.loc}")
        val clown = joker<String> {
            itemResource = R.layout.item_hot_city
            layoutManager = GridLayoutManager(this@CityHeader.mContext, 3)
            // Inside this block, t is the hot city string and shadows the outer City.
            convert { h, t, position ->
                h.setText(R.id.ihc_tv, t)
                // mContext is cast to Activity, so this delegate only works with an Activity
                // context.
                h.convertView.setOnClickListener {
                    val intent = Intent()
                    intent.putExtra("loc", t)
                    (this@CityHeader.mContext as Activity).setResult(Activity.RESULT_OK, intent)
                    (this@CityHeader.mContext as Activity).finish()
                }
            }
        }
        // build attaches the configured list to ich_rv, and then handleData hands it the hot city
        // names.
        clown.build(mContext!!, holder.getView(R.id.ich_rv) as RecyclerView)
        clown.handleData(t.hotCitys)
    }

}
