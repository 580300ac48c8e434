/*
 * Stand-in for Umeng share's platform list (com.umeng.socialize.bean), not served by any repository
 * reachable here: the platforms the app shares to.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, SINA, QQ, QZONE
}
