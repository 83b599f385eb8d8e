// Stand-in for com.tencent.bugly.Bugly: crash and upgrade reporting to a remote service; here it
// reports nothing and opens no connection.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static void init(Context context, String appId, boolean isDebug) {
    }
}
