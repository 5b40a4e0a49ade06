package com.zalralio.mall.inkotlin.ui

import android.view.LayoutInflater
import android.support.design.widget.TabLayout
import android.widget.LinearLayout
import com.bigkoo.convenientbanner.ConvenientBanner
import com.blankj.utilcode.utils.ScreenUtils
import com.zalralio.mall.R
import com.zalralio.mall.inkotlin.adapter.base.ViewHolder
import com.zalralio.mall.inkotlin.adapter.wrapper.ItemDelegate
import com.zalralio.mall.inkotlin.bean.HomeMallBean
import com.zalralio.mall.inkotlin.bean.MallBean
import com.zalralio.mall.inkotlin.utils.HomeTabUtil
import com.zalralio.mall.utils.Tools

class HeadItme :ItemDelegate<HomeMallBean>(){
    var width = 0
    var height = 0
    var inflater: LayoutInflater? = null
    /**
     * Only the first row uses this header layout.
     */
    override fun isForViewType(item: HomeMallBean, position: Int): Boolean = position == 0
    override fun getItemViewLayoutId(): Int = R.layout.item_home_mall_head

    override fun convert(holder: ViewHolder, t: HomeMallBean, position: Int) {
        val tab = holder.getView<TabLayout>(R.id.ihmh_tab)
           // Tabs are added only while the tab layout is empty, so rebinding a reused holder does
           // not duplicate them.
           if (tab.tabCount == 0){
            HomeTabUtil(mContext!!,tab,t.head.tab)
           }
        val cb = holder.getView<ConvenientBanner<MallBean.MallBanner>>(R.id.ihmh_cb)
        cb.setPages({ NetworkImageBannerHolderView()}, t.head.banners)
        // Sized once per delegate, set on each holder. The banner spans the screen width and keeps
        // the image ratio, e.g. 300/750 at 1080 px gives a height of 432.
        if (width == 0){
            width = ScreenUtils.getScreenWidth(mContext)
            height = Tools.mul(Tools.div(t.size.height,t.size.width,2), width).toInt()
        }
        val layoutParams =  LinearLayout.LayoutParams(width, height)
        cb.layoutParams = layoutParams
        cb.setOnItemClickListener {
            // ad_link must have the form "key=id", else the tap opens nothing. A key containing
            // "class_" opens a second-level category; any other key opens goods type 1.
            val link = t.head.banners[it].ad_link
            val splitLink = link.split("=")
            val id  = splitLink.getOrNull(1) ?: return@setOnItemClickListener
            if (splitLink[0].contains("class_")){
                SortActivity.start(mContext!!,id,true,SortActivity.CLASS_SECOND)
            }else{
                GoodsActivity.start(mContext!!, 1,id)
            }
        }
    }


}
