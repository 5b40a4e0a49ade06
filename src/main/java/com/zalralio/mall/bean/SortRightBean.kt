package com.zalralio.mall.bean

import com.zalralio.mall.inkotlin.bean.Bean

/** The second-level classes of a first-level tour class. */
class SortRightBean : Bean() {
    var data = listOf<SortRightData>()

    class SortRightData : SortLeftBean.SortLeftData()
}
