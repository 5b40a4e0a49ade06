package com.zalralio.mall.event;

/**
 * The user or the user's cart changed (a login, an add to cart): screens showing them reload.
 */
public class LoginEvent {
}
