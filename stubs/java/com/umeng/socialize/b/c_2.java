// Stand-in for Umeng share's com.umeng.socialize.bean.SHARE_MEDIA (obfuscated as b.c_2): the platforms.
package com.umeng.socialize.b;

public enum c_2 {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
