// Stand-in for com.tencent.bugly.beta.tinker.TinkerManager: only its patch result listener type.
package com.tencent.bugly.beta.tinker;

import com.tencent.tinker.lib.service.PatchResult;

public class TinkerManager {
    public interface TinkerPatchResultListener {
        void onPatchResult(PatchResult patchResult);
    }
}
