/*
 * Extends Bean and declares an empty nested Data type with no fields.
 */
package com.zalralio.mall.inkotlin.bean

class VipBean : Bean() {

    class Data
}
