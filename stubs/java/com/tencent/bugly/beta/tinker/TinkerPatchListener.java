// Stand-in for com.tencent.bugly.beta.tinker.TinkerPatchListener (a Tinker reporter/listener Bugly installs; nothing
// is reported here).
package com.tencent.bugly.beta.tinker;

import android.content.Context;

public class TinkerPatchListener {
    public TinkerPatchListener(Context context) {
    }
}
