// Stand-in for FlycoTabLayout's com.flyco.tablayout.listener.OnTabSelectListener (members obfuscated).
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    /** onTabSelect: a tab other than the current one was tapped. */
    void a(int position);

    /** onTabReselect: the current tab was tapped again. */
    void b(int position);
}
