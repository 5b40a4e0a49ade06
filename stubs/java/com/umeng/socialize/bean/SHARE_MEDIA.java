/* Plain stand-in for the Umeng share SDK's platform names (see ShareAction); not the SDK itself. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
