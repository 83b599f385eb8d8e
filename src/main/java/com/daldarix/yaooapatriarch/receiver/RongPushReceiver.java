package com.daldarix.yaooapatriarch.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class RongPushReceiver extends PushMessageReceiver {

    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage pushNotificationMessage) {
        String objectName = pushNotificationMessage.getObjectName();
        // Only addNoticeMsg and addSchNoticeMsg return true, and every other object name returns
        // false.
        if (objectName.equals("addNoticeMsg") || objectName.equals("addSchNoticeMsg")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage pushNotificationMessage) {
        Intent intent = new Intent();
        // NEW_TASK is required because startActivity is called from a receiver's Context, not from
        // an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri.Builder builder = Uri.parse("rong://" + context.getPackageName()).buildUpon();
        builder.appendPath("conversationlist");
        intent.setData(builder.build());
        context.startActivity(intent);
        return false;
    }
}
