package com.zalralio.mall.ui

/**
 * The second level of a first-level goods class, in groups under a tag. class_icon is a path on
 * the image host.
 */
class SortMenuBean {
    var data = listOf<SortMenuData>()

    class SortMenuData {
        var tag_name = ""
        var classes = listOf<SortContentData>()
    }

    class SortContentData {
        var class_id = ""
        var class_name = ""
        var class_icon = ""
    }
}
