// Stand-in for Umeng share's com.umeng.socialize.weixin.view.WXCallbackActivity,
// the activity WeChat returns to after a share. No share is made here, so it just closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
