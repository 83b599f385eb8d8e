package com.daldarix.yaooapatriarch.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * No code of its own; all behaviour comes from WXCallbackActivity.
 */
public class WXEntryActivity extends WXCallbackActivity {
}
