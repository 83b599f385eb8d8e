// Stand-in for Umeng share's com.umeng.socialize.media.UMImage (obfuscated as media.g): a share thumbnail.
package com.umeng.socialize.media;

import android.content.Context;

public class g {
    public g(Context context, int resId) {
    }

    public g(Context context, String url) {
    }
}
