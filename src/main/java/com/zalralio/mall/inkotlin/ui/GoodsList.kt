/*
 * An activity that inherits everything from BaseActivity and adds nothing.
 */
package com.zalralio.mall.inkotlin.ui

import com.zalralio.mall.ui.base.BaseActivity

class GoodsList:BaseActivity()
