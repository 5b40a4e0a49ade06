/*
 * Receiver for ListenerManager broadcasts; each call brings an action string and an untyped
 * payload.
 */
package com.zalralio.mall.huanxin;

public interface IListener {
    public void notifyEvent(String action,Object obj);
}
