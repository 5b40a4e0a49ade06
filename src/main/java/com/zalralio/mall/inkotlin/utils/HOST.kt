/*
 * Holds server base URLs in a companion object whose setters are private. The init block runs
 * after the property initializers and rebuilds URL and the three image folders from URL_TEST, so
 * changing URL_TEST there moves them all; URL_RELEASE feeds none of them.
 */
package com.zalralio.mall.inkotlin.utils

class HOST {
    companion object {
        var AD_IMG_URL = "http://www.shop.example/Public/Uploads/ad/"
            private set
        var URL_TEST: String = "http://www.shop.example/"
            private set
        var URL_RELEASE: String = "http://www.shop.example/"
            private set


        var URL: String = "http://www.shop.example/api2/"
            private set
        var GOODS_IMG_URL = "http://www.shop.example/Public/Uploads/goods/"
            private set
        var CLASS_IMG_URL = "http://www.shop.example/Public/Uploads/class/"
            private set

        init {
            URL_TEST = "http://www.shop.example/"
            URL_RELEASE = "http://www.shop.example/"
            URL = URL_TEST + "api2/"
            GOODS_IMG_URL = URL_TEST + "Public/Uploads/goods/"
            CLASS_IMG_URL = URL_TEST + "Public/Uploads/class/"
            AD_IMG_URL = URL_TEST + "Public/Uploads/ad/"
        }

    }
}
