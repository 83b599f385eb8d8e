/*
 * Stand-in for the IM SDK (io.rong): what a push notification carries to the app's PushMessageReceiver.
 */
package io.rong.push.notification;

public class PushNotificationMessage {
    private final String objectName;
    private final String pushContent;

    public PushNotificationMessage(String objectName, String pushContent) {
        this.objectName = objectName;
        this.pushContent = pushContent;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getPushContent() {
        return pushContent;
    }
}
