/*
 * Plain stand-in for the Umeng share SDK (com.umeng.socialize), which is not rebuilt here: on
 * open() it shares nothing and tells the listeners so (onError); text, title, image and link are
 * dropped.
 */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private SHARE_MEDIA[] platforms = new SHARE_MEDIA[0];
    private UMShareListener[] listeners = new UMShareListener[0];

    public ShareAction(Activity activity) {
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.platforms = platforms;
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withTitle(String title) {
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        return this;
    }

    public ShareAction setListenerList(UMShareListener... listeners) {
        this.listeners = listeners;
        return this;
    }

    /** No share service here: each listener hears that nothing was shared. */
    public void open() {
        SHARE_MEDIA platform = platforms.length > 0 ? platforms[0] : null;
        for (UMShareListener l : listeners) {
            l.onError(platform, new UnsupportedOperationException("no share service in this build"));
        }
    }
}
