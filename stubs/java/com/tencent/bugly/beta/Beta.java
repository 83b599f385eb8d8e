// Stand-in for com.tencent.bugly.beta.Beta: installs Bugly's Tinker hot-patch support; here no patch
// is fetched or applied, so the result listener is never called.
package com.tencent.bugly.beta;

import com.tencent.bugly.beta.tinker.TinkerLoadReporter;
import com.tencent.bugly.beta.tinker.TinkerManager;
import com.tencent.bugly.beta.tinker.TinkerPatchListener;
import com.tencent.bugly.beta.tinker.TinkerPatchReporter;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.loader.app.DefaultApplicationLike;

public class Beta {
    public static void installTinker(DefaultApplicationLike applicationLike, TinkerLoadReporter loadReporter,
                                     TinkerPatchReporter patchReporter, TinkerPatchListener patchListener,
                                     TinkerManager.TinkerPatchResultListener patchResultListener,
                                     UpgradePatch upgradePatch) {
    }
}
