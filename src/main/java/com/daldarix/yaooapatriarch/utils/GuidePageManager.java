/*
 * Records which guide pages have been shown as boolean flags, one per key, in a private
 * SharedPreferences file named after the app's package. A key that was never set reads as not
 * shown.
 */
package com.daldarix.yaooapatriarch.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 引导页辅助工具
 */

public class GuidePageManager {

    private GuidePageManager() {
    }

    public static boolean hasNotShowed(Activity context, String key) {
        return !hasShowedGuidePage(context, key);
    }

    public static void setHasShowedGuidePage(Context context, String key, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(key, value);
        // commit writes synchronously, so the flag is saved before this method returns.
        edit.commit();
    }

    private static boolean hasShowedGuidePage(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, false);
    }
}
