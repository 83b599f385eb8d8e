// Stand-in for Umeng share's com.umeng.socialize.UMShareListener (share progress callbacks).
package com.umeng.socialize;

import com.umeng.socialize.b.c_2;

public interface UMShareListener {
    void onStart(c_2 platform);

    void onResult(c_2 platform);

    void onError(c_2 platform, Throwable t);

    void onCancel(c_2 platform);
}
