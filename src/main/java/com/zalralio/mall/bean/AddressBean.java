/*
 * Adds no fields or methods, so instances carry only what ParentBean declares.
 */
package com.zalralio.mall.bean;

public class AddressBean extends ParentBean {
}
