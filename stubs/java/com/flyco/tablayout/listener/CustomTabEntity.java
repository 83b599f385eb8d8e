// Stand-in for FlycoTabLayout's com.flyco.tablayout.listener.CustomTabEntity (members obfuscated): one tab.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    /** getTabTitle. */
    String a();

    /** getTabSelectedIcon. */
    int b();

    /** getTabUnselectedIcon. */
    int c();
}
