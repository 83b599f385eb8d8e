// Stand-in for Umeng share's com.umeng.socialize.Config (its debug switch).
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG;
}
