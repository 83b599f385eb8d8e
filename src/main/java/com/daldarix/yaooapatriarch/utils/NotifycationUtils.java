/*
 * Posts a system notification that can open an Intent. The sound and vibration defaults come from
 * two flags, an optional custom sound resource can be set, and the screen is briefly woken.
 * showNotification builds the notification, and getDefault turns the flags into Notification
 * defaults or into the sentinel -999 for none.
 */
package com.daldarix.yaooapatriarch.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;

import com.daldarix.yaooapatriarch.R;

import java.util.Random;

/**
 * 通知管理工具
 */
public class NotifycationUtils {
    /**
     * Fixed notification ID; posting again with the same ID replaces the earlier notification.
     */
    public static final int REPLY_NOTIFY_ID = 19382;

    private NotifycationUtils() {
    }

    public static void showNotification(Context context, String title, CharSequence text,String audioUrl , Intent intent, boolean isShake, boolean isSound, int notifyId) {
        if (intent != null) {
            // Flags are reset to 0 and the notification ID is stored under "KEY_NOTIFYCATION_ID"
            // so that the opened screen can read which notification launched it.
            intent.setFlags(0);
            intent.putExtra("KEY_NOTIFYCATION_ID",notifyId);
        }
        //requestCode 随机即可
        int requestCode = new Random().nextInt();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.app_icon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_icon))
                .setContentTitle(title)
                .setAutoCancel(true)
                .setContentText(text);
        // A random requestCode makes it unlikely that an earlier PendingIntent with an equal
        // Intent is returned with stale extras; without an intent, tapping the notification only
        // dismisses it.
        if (intent != null)
            builder.setContentIntent(PendingIntent.getActivity(context, requestCode
                    , intent, 0));
        int aDefault = getDefault(isSound, isShake);
        // -999 means neither sound nor vibration, so setDefaults is skipped.
        if (aDefault != -999)
            builder.setDefaults(aDefault);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = builder.build();

        if (audioUrl !=null && audioUrl.trim().length()>0) {
            // 自定义提示音
            notification.sound = Uri.parse("android.resource://"+audioUrl);
        }
        //点亮屏幕
        PowerManager pm=(PowerManager)context.getSystemService(Context.POWER_SERVICE);
        // The timed acquire releases the wake lock automatically after 3000 ms.
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
        wakeLock.acquire(3000);
        notificationManager.notify(notifyId, notification);

    }

    /**
     * Example: isSound true and isShake false gives DEFAULT_SOUND; both false gives -999.
     */
    private static int getDefault(boolean isSound, boolean isShake) {
        int defaults = -999;
        if (isSound && isShake) {//声音和震动都打开
            defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
        } else if (isSound) {//只有声音打开
            defaults = Notification.DEFAULT_SOUND;
        } else if (isShake) {//只有震动打开
            defaults = Notification.DEFAULT_VIBRATE;
        } else {//声音和震动都关闭
            defaults = -999;
        }
        return defaults;
    }
}
