// Stand-in for com.tencent.bugly.beta.tinker.TinkerPatchReporter (a Tinker reporter/listener Bugly installs; nothing
// is reported here).
package com.tencent.bugly.beta.tinker;

import android.content.Context;

public class TinkerPatchReporter {
    public TinkerPatchReporter(Context context) {
    }
}
