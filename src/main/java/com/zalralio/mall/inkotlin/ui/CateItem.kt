/*
 * Binds each home-list row after the first as a category section. The row shows the category title
 * and image and a horizontal strip of its goods, and a tap on the row opens CateActivity. The
 * nested Adapter binds each good, opens GoodsActivity on tap and posts add-to-cart requests whose
 * response goes to the cb callback held by CateItem.
 */
package com.zalralio.mall.inkotlin.ui

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.zalralio.mall.R
import com.zalralio.mall.inkotlin.adapter.CommonAdapter
import com.zalralio.mall.inkotlin.adapter.base.ViewHolder
import com.zalralio.mall.inkotlin.adapter.wrapper.ItemDelegate
import com.zalralio.mall.inkotlin.bean.HomeMallBean
import com.zalralio.mall.inkotlin.utils.HOST
import com.zalralio.mall.model.MallAndTravelModel
import com.zhy.http.okhttp.callback.StringCallback

class CateItem(var cb: StringCallback) : ItemDelegate<HomeMallBean>() {
    override fun isForViewType(item: HomeMallBean, position: Int): Boolean {
        // Position 0 is never claimed here, so another delegate must handle the first row.
        return position > 0
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_mall_home
    }

    class Adapter(val cateItem: CateItem, context: Context,
                  layoutId: Int,
                  datas: List<HomeMallBean.Goods>) : CommonAdapter<HomeMallBean.Goods>(context, layoutId, datas) {

        /**
         * Price text is the yen sign followed by the raw price, for example "￥12.5".
         */
        override fun convert(h: com.zhy.adapter.recyclerview.base.ViewHolder, t: HomeMallBean.Goods, position: Int) {
            h.setText(R.id.imci_tv_name, t.title)
            h.setText(R.id.imic_tv_price, "￥${t.price}")
            Glide.with(mContext)
                    .load(HOST.GOODS_IMG_URL + t.imgUrl)
                    .into(h.getView<ImageView>(R.id.omci_iv))
            // The 1 passed with the goods id is forwarded to GoodsActivity.start unchanged.
            h.convertView.setOnClickListener { GoodsActivity.start(mContext, 1, t.id) }
            h.getView<View>(R.id.add_shopcar).setOnClickListener {
                // The cart request uses the first taocan's spec title, price and fanli_jifen. If
                // taocan is null or empty, it uses an empty title with the goods' own price and
                // fanli_jifen.
                var guige_title = ""
                var guige_price_new = t.price
                var guige_fanli_jifen = t.fanli_jifen
                if (t.taocan != null && t.taocan!!.size > 0) {
                    val g_guige = t.taocan!![0]
                    guige_title = g_guige.guige_title
                    guige_price_new = g_guige.guige_price_new
                    guige_fanli_jifen = g_guige.guige_fanli_jifen
                }
                // Quantity is always "1", and a null shoper_id is sent as an empty string.
                MallAndTravelModel.addShopCar(cateItem.cb, t.id, t.shoper_id ?: "", guige_title, guige_price_new, guige_fanli_jifen, "1",
                        t.imgUrl, t.title)
            }
        }


    }

    override fun convert(holder: ViewHolder, t: HomeMallBean, position: Int) {
        holder.setText(R.id.imh_tv_title, "-- ${t.cates.title} --")
        Glide.with(mContext)
                .load(HOST.CLASS_IMG_URL + t.cates.imgUrl)
                .into(holder.getView(R.id.imh_iv) as ImageView)
        val goods = t.cates.goods
        // A new Adapter is built on every bind, so the strip always shows the goods of the
        // category currently bound.
        val adapter = Adapter(this, mContext!!, R.layout.item_mall_cate_item, goods)
        val rv = holder.getView(R.id.imh_rv) as RecyclerView
        rv.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rv.adapter = adapter
        // Unlike CateHolder, this intent carries no "out" extra.
        holder.convertView.setOnClickListener { v ->
            val intent = Intent(mContext, CateActivity::class.java)
            intent.putExtra("id", t.cates.id)
            intent.putExtra("name", t.cates.title)
            mContext?.startActivity(intent) }
    }

}
