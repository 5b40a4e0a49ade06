package com.zalralio.mall.bean

import com.zalralio.mall.inkotlin.bean.Bean

/** One page of goods or tours found by a word (home.php goods_search / lvyou_search). */
class SearchBean : Bean() {
    var data = listOf<SearchData>()

    class SearchData : GoodsListBean.GoodsListData()
}
