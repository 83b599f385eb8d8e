// Stand-in for Umeng share's com.umeng.socialize.weixin.view.WXCallbackActivity (obfuscated as h.b.a_2),
// the activity WeChat returns to after a share. No share is made here, so it just closes.
package com.umeng.socialize.h.b;

import android.app.Activity;
import android.os.Bundle;

public class a_2 extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
