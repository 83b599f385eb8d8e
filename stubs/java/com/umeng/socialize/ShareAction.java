// Stand-in for Umeng share's com.umeng.socialize.ShareAction. There is no share target here: open()
// reports to the listener that the share was not completed (cancelled).
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.b.c_2;
import com.umeng.socialize.media.j;

public class ShareAction {
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction withMedia(j web) {
        return this;
    }

    public ShareAction setDisplayList(c_2... platforms) {
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void open(com.umeng.socialize.shareboard.c_2 config) {
        if (listener != null) {
            listener.onCancel(null);
        }
    }
}
