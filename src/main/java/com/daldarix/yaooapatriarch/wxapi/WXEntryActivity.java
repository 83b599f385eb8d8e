package com.daldarix.yaooapatriarch.wxapi;

import com.umeng.socialize.h.b.a_2;

/**
 * No code of its own; all behaviour comes from a_2.
 */
public class WXEntryActivity extends a_2 {
}
