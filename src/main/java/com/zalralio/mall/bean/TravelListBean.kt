package com.zalralio.mall.bean

import com.zalralio.mall.inkotlin.bean.Bean

/** One page of the tours of a class (tour.php one_level_tour / goods_list), shaped like GoodsListBean. */
class TravelListBean : Bean() {
    var data = listOf<TravelListData>()

    class TravelListData : GoodsListBean.GoodsListData()
}
