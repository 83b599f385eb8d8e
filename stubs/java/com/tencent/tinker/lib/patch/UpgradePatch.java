// Stand-in for Tinker's com.tencent.tinker.lib.patch.UpgradePatch (the patch processor handed to
// Beta.installTinker; no patch is ever applied here).
package com.tencent.tinker.lib.patch;

public class UpgradePatch {
}
