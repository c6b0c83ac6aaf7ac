/*
 * Checks the notification posted when MainActivity opens: its title, its text and the activity it
 * opens, and that after Version2Notification.cancel a new open posts nothing. The second test
 * fires the notification's delete intent and looks for the resulting analytics event among log
 * lines tagged FirebaseAnalytics.
 */
package com.lorlavel.android;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import com.lorlavel.android.notification.Version2Notification;
import com.lorlavel.android.ui.MainActivity;
import com.lorlavel.android.utils.AppUpdateNotificationDismissedReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Version2NotificationTest extends AppTestBase {

    /**
     * Robolectric's shadow of the system NotificationManager records posted notifications, which
     * lets the tests count and read them.
     */
    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void firstOpenPostsTheNotificationOnceAndCancelRemovesIt() {
        Robolectric.setupActivity(MainActivity.class);
        assertEquals(1, notifications().size());
        Notification notification = notifications().getAllNotifications().get(0);
        assertEquals(context().getString(R.string.version2_not_title), shadowOf(notification).getContentTitle().toString());
        // startsWith is used because the content text is the big-text string followed by more text
        // that begins as shown, and the rest of it is not checked.
        assertTrue(shadowOf(notification).getContentText().toString().startsWith(
                context().getString(R.string.version2_not_bigtext) + "This is just the start"));
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // After cancel, the count after a second setup must be 0, so cancel must remove the
        // notification and keep the next open from posting it again.
        Version2Notification.cancel(context());
        Robolectric.setupActivity(MainActivity.class);
        assertEquals(0, notifications().size());
    }

    @Test
    public void dismissingTheNotificationReachesTheReceiver() throws Exception {
        Robolectric.setupActivity(MainActivity.class);
        PendingIntent dismissed = notifications().getAllNotifications().get(0).deleteIntent;
        assertEquals(AppUpdateNotificationDismissedReceiver.class.getName(),
                shadowOf(dismissed).getSavedIntent().getComponent().getClassName());

        // send() delivers the saved broadcast to the receiver, and the analytics log line is
        // awaited because it may appear only after delivery.
        dismissed.send();
        waitFor(() -> ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(log -> log.msg.startsWith("notification_dismissed")));
    }
}
