// Stand-in for Umeng share's com.umeng.socialize.PlatformConfig (share platform keys); there is no share
// target here, so the keys are not kept.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
