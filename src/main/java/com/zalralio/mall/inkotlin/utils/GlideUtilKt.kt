package com.zalralio.mall.inkotlin.utils

import java.math.BigDecimal

fun Double.toBigDecimal(): BigDecimal = BigDecimal(this)
