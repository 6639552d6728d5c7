/* Plain stand-in for Umeng's share platform names (no share service here); the ones the app names. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ,
    QZONE,
    WEIXIN,
    WEIXIN_CIRCLE
}
