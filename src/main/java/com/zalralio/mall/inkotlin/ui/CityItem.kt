/*
 * Binds a non-header City row in a list and shows a sort header above the first city of each run
 * that shares a sort value, with a divider line on the other rows. Tapping a row hands the city
 * name back to the calling Activity as the "loc" result extra and closes it. setData must be given
 * the same list the adapter shows before any row is bound, because convert reads the previous item
 * from cityData by adapter position.
 */
package com.zalralio.mall.inkotlin.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView

import com.zalralio.mall.R
import com.zalralio.mall.inkotlin.adapter.base.ViewHolder
import com.zalralio.mall.inkotlin.adapter.wrapper.ItemDelegate
import com.zalralio.mall.inkotlin.bean.City

class CityItem : ItemDelegate<City>() {
    lateinit var cityData: List<City>

    fun setData(data: List<City>) {
        cityData = data
    }

    override fun convert(h: ViewHolder, t: City, p: Int) {
        val sortName = h.getView<TextView>(R.id.sort)
        val cityName = h.getView<TextView>(R.id.name)
        val cur_sort = t.sort
        val pre_sort: String
        if (p == 0) {
            // Position 0 has no earlier row to compare with.
            pre_sort = ""
        } else {
            // Example: at p = 3 the header appears only if cityData[2].sort differs from this
            // city's sort. Indexes must line up with the adapter's full list, header items
            // included.
            pre_sort = cityData[p - 1].sort
        }

        // Show the letter header only for the first city of each sort group
        if (cur_sort != pre_sort) {
            sortName.visibility = View.VISIBLE
            sortName.text = cur_sort
            h.getView<View>(R.id.line).visibility = View.GONE
        } else {
            sortName.visibility = View.GONE
            h.getView<View>(R.id.line).visibility = View.VISIBLE
        }

        cityName.text = t.name
        h.getConvertView().setOnClickListener {
            val intent = Intent()
            intent.putExtra("loc", t.name)
            // The cast needs the list to be hosted in an Activity. setResult followed by finish
            // delivers the name to the caller's onActivityResult.
            val activity = mContext as Activity
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_choose_city
    }

    /**
     * This delegate binds only City items whose isHeader is false.
     */
    override fun isForViewType(item: City, position: Int): Boolean {
        return !item.isHeader
    }
}
