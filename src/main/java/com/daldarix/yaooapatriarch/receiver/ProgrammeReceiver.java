/*
 * Turns a received broadcast into a notification. onReceive reads a title and a body from the
 * intent's extras under the two key constants and passes them to the notification helper, and
 * tapping the notification opens MainActivity.
 */
package com.daldarix.yaooapatriarch.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.daldarix.yaooapatriarch.MainActivity;
import com.daldarix.yaooapatriarch.utils.NotifycationUtils;

public class ProgrammeReceiver extends BroadcastReceiver {
    /**
     * Senders must put the title under this key and the body under ALARM_CONTENT_KEY as String
     * extras, because onReceive reads only these two.
     */
    public final static String TITLE_KEY = "KEY_TITLE";
    public final static String ALARM_CONTENT_KEY = "KEY_ALARM_CONTENT";

    private String TAG = "ProgrammeReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "onReceive: ");
        NotifycationUtils.showNotification(context, intent.getExtras().getString(TITLE_KEY), intent.getExtras().getString(ALARM_CONTENT_KEY), null, new Intent(context, MainActivity.class), true, true, 406);
    }
}
