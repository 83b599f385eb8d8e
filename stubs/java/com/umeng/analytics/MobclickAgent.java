// Stand-in for Umeng analytics' com.umeng.analytics.MobclickAgent (page tracking sent to Umeng); here
// nothing is tracked or sent.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }
}
