// Stand-in for Umeng share's com.umeng.socialize.common.QueuedWork (obfuscated as c.a_2): its thread pool
// switch.
package com.umeng.socialize.c;

public class a_2 {
    public static boolean a;
}
