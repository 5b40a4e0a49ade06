package com.zalralio.mall.bean

import com.zalralio.mall.inkotlin.bean.Bean

/**
 * One page of the goods of a class (goods.php one_level_goods / goods_list). A page shorter than
 * ten is the last one.
 */
class GoodsListBean : Bean() {
    var data = listOf<GoodsListData>()

    /** A goods or tour in a list; pic_url is relative to HOST.GOODS_IMG_URL. */
    open class GoodsListData {
        var id = ""
        var title = ""
        var price_new = ""
        var fanli_jifen = ""
        var pic_url = ""
    }
}
