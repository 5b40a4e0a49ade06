/*
 * Groups category rows, banner lists, bottom ads and a banner size under a non-null data object.
 * Every list starts empty rather than null, so callers can iterate without null checks.
 */
package com.zalralio.mall.inkotlin.bean

class MallBannerBean : Bean() {
    var data = MallBannerData()
    var time = ""

    class MallBannerData {
        /**
         * A list of lists, so categories arrive grouped into rows.
         */
        var cate = emptyList<List<Cate>>()
        var tourCate = emptyList<Cate>()
        var recommend = emptyList<Banner>()
        var tourism = emptyList<Banner>()
        var banner = emptyList<BottomBanner>()
        var bannerSize = Size()
        var genId = ""
        var zyId = ""
    }

    class Cate {
        var id = ""
        var class_name = ""
        var pic_url = ""
    }

    class Banner {
        /**
         * 抢购时的截止时间
         */
        var endTime = 0L
        var id = ""
        var pic_url = ""
        var price_new = ""
        var home_tuijian = ""
        var xianshi_status = ""
        /**
         * 剩余时间 s
         */
        var t = "0"
        var xianshi_start = ""
        var xianshi_over = ""
        var kucun = ""
        /**
         * Turns the remaining seconds in t into an absolute millisecond deadline, so t must be set
         * first. For example, t = "90" at 1000 ms gives 91000. A non-numeric t throws
         * NumberFormatException.
         */
        fun initEndTime() {
            endTime = System.currentTimeMillis() + t.toLong() * 1000
        }
    }

    class BottomBanner {
        var id = ""
        var title = ""
        var ad_link = ""
        var pic_url = ""
    }

    class Size {
        var width = 0
        var height = 0
    }
}
