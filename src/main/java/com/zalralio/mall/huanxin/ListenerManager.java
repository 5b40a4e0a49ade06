/*
 * Keeps IListener callbacks in one shared list and hands each broadcast action and payload to
 * every registered listener, in the order they registered. Registering the same listener twice has
 * no extra effect.
 */
package com.zalralio.mall.huanxin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ListenerManager {
    public static ListenerManager instance;
    private List<IListener> iListenerList = new CopyOnWriteArrayList<>();

    public static ListenerManager getInstance(){
        if (instance==null){
            instance=new ListenerManager();
        }
        return instance;
    }

    public void registerListener(IListener iListener){
        if (!iListenerList.contains(iListener)){
            iListenerList.add(iListener);
        }
    }

    public void unRegisterListener(IListener iListener){
        if (iListenerList.contains(iListener)){
            iListenerList.remove(iListener);
        }
    }

    /**
     * The copy-on-write list iterates over a snapshot, so a listener may unregister itself inside
     * notifyEvent without breaking this loop.
     */
    public void sendBroadCast(String action,Object obj){
        for (IListener iListener:iListenerList){
            iListener.notifyEvent(action,obj);
        }
    }
}
