package com.zalralio.mall.inkotlin.utils

fun <T> joker(init: ClownBuilder<T>.() -> Unit):Clown<T> {
    val builder = ClownBuilder<T>()
    builder.init()
    builder.build();
    return builder.clown
}
