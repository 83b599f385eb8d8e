/*
 * Stand-in for the IM SDK (io.rong): the app's receiver of IM push notifications. RongIM broadcasts a message that
 * came while the app was in the background; unless onNotificationMessageArrived answers true (handled), a
 * notification is shown, and tapping it comes back here as onNotificationMessageClicked.
 */
package io.rong.push.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    private static final String ACTION_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    private static final String ACTION_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";
    private static final String CHANNEL = "rong_push";

    public abstract boolean onNotificationMessageArrived(Context context, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushNotificationMessage message);

    public static Intent arrivedIntent(Context context, String receiverClass, String objectName, String pushContent) {
        return new Intent(ACTION_ARRIVED).setClassName(context, receiverClass)
                .putExtra("objectName", objectName).putExtra("pushContent", pushContent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PushNotificationMessage message = new PushNotificationMessage(intent.getStringExtra("objectName"), intent.getStringExtra("pushContent"));
        if (ACTION_CLICKED.equals(intent.getAction())) {
            // The boolean answer is dropped here; in RongIM a false answer lets the SDK handle the
            // click with its own default action.
            onNotificationMessageClicked(context, message);
            return;
        }
        if (onNotificationMessageArrived(context, message)) return;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "IM", NotificationManager.IMPORTANCE_DEFAULT));
            builder.setChannelId(CHANNEL);
        }
        PendingIntent click = PendingIntent.getBroadcast(context, 0, new Intent(intent).setAction(ACTION_CLICKED),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(CHANNEL.hashCode(), builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(message.getPushContent()).setContentIntent(click).setAutoCancel(true).build());
    }
}
