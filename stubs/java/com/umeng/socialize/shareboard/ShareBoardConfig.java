// Stand-in for Umeng share's com.umeng.socialize.shareboard.ShareBoardConfig (its
// members e, f and d obfuscated): the look of the share board, which is never shown here.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    public static final int e = 1;

    public void f(int value) {
    }

    public void setCancelButtonText(String cancelText) {
    }

    public void d(boolean visible) {
    }
}
