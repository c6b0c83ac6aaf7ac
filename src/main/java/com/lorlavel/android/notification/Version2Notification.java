package com.lorlavel.android.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.lorlavel.android.R;
import com.lorlavel.android.ui.MainActivity;
import com.lorlavel.android.utils.AppUpdateNotificationDismissedReceiver;

/**
 * Helper class for showing and canceling version 2 notifications.
 * <p>
 * This class makes heavy use of the {@link NotificationCompat.Builder} helper
 * class to create notifications in a backward-compatible way.
 */
public class Version2Notification {
  /**
   * The unique identifier for this type of notification.
   */
  private static final String NOTIFICATION_TAG = "Version2";

  /**
   * Shows the notification, or updates a previously shown notification of
   * this type.
   *
   * @see #cancel(Context)
   */
  public static void notify(final Context context) {
    final String title = context.getString(R.string.version2_not_title);
    // The extra sentence is appended to the resource text with no separator, so the resource
    // string must supply its own trailing space.
    final String bigtext = context.getString(R.string.version2_not_bigtext) + "This is just the start, and we'd love to hear your feature requests. Check it out!";

    // DEFAULT_ALL uses the default sound, vibration and lights. The delete intent broadcasts to
    // AppUpdateNotificationDismissedReceiver when the user swipes the notification away.
    // FLAG_UPDATE_CURRENT on the content intent replaces the extras of an existing matching
    // PendingIntent.
    final NotificationCompat.Builder builder = new NotificationCompat.Builder(context)

            // Set required fields, including the small icon, the
            // notification title, and text.
            .setDefaults(Notification.DEFAULT_ALL)
            .setSmallIcon(R.drawable.notification_icon)
            .setContentTitle(title)
            .setContentText(bigtext)

            .setDeleteIntent(PendingIntent.getBroadcast(context, 0, new Intent(context, AppUpdateNotificationDismissedReceiver.class), 0))

            // Set the pending intent to be initiated when the user touches
            // the notification.
            .setContentIntent(
                    PendingIntent.getActivity(
                            context,
                            0,
                            new Intent(context, MainActivity.class),
                            PendingIntent.FLAG_UPDATE_CURRENT))
            // Show expanded text content on devices running Android 4.1 or
            // later.
            .setStyle(new NotificationCompat.BigTextStyle()
                    .bigText(bigtext))
            // Automatically dismiss the notification when it is touched.
            .setAutoCancel(true);

    notify(context, builder.build());
  }

  @TargetApi(Build.VERSION_CODES.ECLAIR)
  private static void notify(final Context context, final Notification notification) {
    final NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    // The numeric ID is derived from the tag's hashCode, and the tag itself is not passed. A
    // repeated notify therefore replaces the shown notification instead of stacking another.
    nm.notify(NOTIFICATION_TAG.hashCode(), notification);
  }

  /**
   * Cancels any notifications of this type previously shown using
   * {@link #notify(Context)}.
   */
  @TargetApi(Build.VERSION_CODES.ECLAIR)
  public static void cancel(final Context context) {
    final NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    // This must use the same hashCode ID as notify, or the notification is not removed.
    nm.cancel(NOTIFICATION_TAG.hashCode());
  }
}
