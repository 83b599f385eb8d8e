// Stand-in for Umeng share's com.umeng.socialize.shareboard.ShareBoardConfig (obfuscated as shareboard.c_2):
// the look of the share board, which is never shown here.
package com.umeng.socialize.shareboard;

public class c_2 {
    public static final int e = 1;

    public void f(int value) {
    }

    public void b(String cancelText) {
    }

    public void d(boolean visible) {
    }
}
