package com.zalralio.mall.inkotlin.utils

/** A tab of the mall home was chosen; position is the tab's index. */
class TabEvent(val position: Int)
