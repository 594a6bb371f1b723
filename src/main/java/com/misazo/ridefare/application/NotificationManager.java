/*
 * Builds and posts status-bar notifications that open SplashActivity when tapped, through the
 * platform notification service passed to the constructor. There are three paths: plain messages,
 * optionally keyed by a trip and with a raw sound; engagement items whose intent carries
 * GO_TO_NOTIFICATIONS; and trip pushes that carry the trip status. Each path picks the
 * notification id that decides which earlier notification gets replaced, and all share the same
 * vibration pattern, auto-cancel and icon. dismissNotification cancels by that same id.
 */
package com.misazo.ridefare.application;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;
import android.support.v4.app.NotificationCompat;

import com.misazo.logservice.Logger;
import com.misazo.logservice.interfaces.ILogger;
import com.misazo.ridefare.R;
import com.misazo.ridefare.activity.SplashActivity;
import com.misazo.ridefare.entities.NotificationItem;
import com.misazo.ridefare.entities.TripDetailsResponse;

public class NotificationManager {
    public static final String TAG = NotificationManager.class.getSimpleName();
    public static final String TRIP_STATUS_TAG = "trip_status";
    public static final String ENGAGEMENT_NOTIFICATION_BUNDLE = "ENGAGEMENT_NOTIFICATION_BUNDLE";
    public static final String GO_TO_NOTIFICATIONS            = "GO_TO_NOTIFICATIONS";

    private       android.app.NotificationManager mNotificationManager;
    private       Context                         mContext;
    /**
     * In the Android vibration format this means wait 500 ms, vibrate 500 ms, then pause 500 ms.
     */
    private final long[]                          VIBRATE_PATTERN = { 500, 500, 500 };
    private       ILogger                         iLogger         = new Logger(NotificationManager.class);


    public NotificationManager(Context context, android.app.NotificationManager notificationManager) {
        mNotificationManager = notificationManager;
        mContext = context;
    }

    /**
     * Posts under id 0 with no sound, so each call replaces the previous id-0 notification.
     */
    public void sendNotification(String message) {
        sendNotification(message, null, 0);
    }

    public void sendNotification(String message, @RawRes int soundResId) {
        sendNotification(message, null, soundResId);
    }

    public void sendNotification(String message, TripDetailsResponse tripDetailsResponse, @RawRes int soundResId) {
        // With a trip, the trip id narrowed by intValue() becomes the notification id, so messages
        // for the same trip replace each other. Without a trip, all messages share id 0.
        int notificationId = (tripDetailsResponse != null) ? tripDetailsResponse.getTripId().intValue() : 0;

        Intent         appIntent      = new Intent(mContext, SplashActivity.class);
        // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier action-less PendingIntent for
        // SplashActivity with code 0, so taps on older notifications that hold it no longer open
        // the app.
        PendingIntent  pendingIntent  = PendingIntent.getActivity(mContext, 0, appIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext).setContentTitle(mContext.getString(R.string.app_name))
                                                                                     .setContentText(message)
                                                                                     .setTicker(message)
                                                                                     .setVibrate(VIBRATE_PATTERN)
                                                                                     .setAutoCancel(true)
                                                                                     .setSmallIcon(R.drawable.notification_icon)
                                                                                     .setContentIntent(pendingIntent);
        if (soundResId != 0) {
            Uri sound = Uri.parse("android.resource://" + mContext.getPackageName() + "/" + soundResId);
            builder.setSound(sound);
        }


        mNotificationManager.notify(notificationId, builder.build());
    }

    public void handleEngagementNotification(NotificationItem item) {

        Bundle bundle = new Bundle();
        bundle.putBoolean(GO_TO_NOTIFICATIONS, true);

        Intent intent = new Intent(mContext, SplashActivity.class);
        intent.putExtra(ENGAGEMENT_NOTIFICATION_BUNDLE, bundle);
        intent.setAction(GO_TO_NOTIFICATIONS);
        // NEW_TASK lets the activity start from a non-activity context, and CLEAR_TASK combined
        // with it drops the app's existing task so the splash screen starts fresh.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int          id                 = 0;


        // Extras do not tell PendingIntents apart, but the action does, so this stays separate from
        // the code-0 SplashActivity intent from sendNotification.
        PendingIntent        pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder;

        // The hashCode of the id string keys the notification, so the same item id replaces its
        // own earlier notification. A null id falls back to 0, which is shared with
        // sendNotification calls that have no trip.
        if (item.getId() != null) {
            id = item.getId().hashCode();
        }

        String title = item.getTitle();
        String body  = item.getBody();

        // A missing title falls back to the app name and a missing body to an empty string, so the
        // builder never gets null text.
        if (title == null) {
            title = mContext.getString(R.string.app_name);
        }

        if (body == null) {
            body = "";
        }


        builder = new NotificationCompat.Builder(mContext)
                .setContentTitle(title)
                .setContentText(body)
                .setVibrate(VIBRATE_PATTERN)
                .setTicker(body)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentIntent(pendingIntent);

        /* dismiss previous notification with same id */
        mNotificationManager.cancel(id);
        mNotificationManager.notify(id, builder.build());
    }

    public void handleTripPush(String title, String body, TripDetailsResponse tripResponse) {
        handleTripPush(title, body, tripResponse, null);
    }

    public void handleTripPush(String title,
                               String body,
                               TripDetailsResponse tripResponse,
                               @Nullable @RawRes Integer soundResId) {

        // tripResponse must be non-null, because its status is read here and its id below. The
        // status is placed in the nested bundle under TRIP_STATUS_TAG.
        Bundle bundle = new Bundle();
        bundle.putSerializable(TRIP_STATUS_TAG, tripResponse.getTripStatus());
        Intent intent = new Intent(mContext, SplashActivity.class);
        intent.putExtra(ENGAGEMENT_NOTIFICATION_BUNDLE, bundle);
        int                 id            = tripResponse.getTripId().intValue();
        // Using the trip id as the request code gives each trip its own PendingIntent, and
        // FLAG_UPDATE_CURRENT swaps in the latest extras for a repeat push on the same trip. For
        // example, two pushes for trip 17 share code 17, and the second push's status wins.
        PendingIntent       pendingIntent = PendingIntent.getActivity(mContext, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder;
        // A null soundResId yields a null URI, which setSound below accepts to mean no custom
        // sound.
        Uri                 sound         = soundResId != null ? Uri.parse("android.resource://" + mContext.getPackageName() + "/" + soundResId) : null;

        if (title == null) {
            title = mContext.getString(R.string.app_name);
        }

        if (body == null) {
            body = "";
        }


        builder = new NotificationCompat.Builder(mContext)
                .setContentTitle(title)
                .setContentText(body)
                .setVibrate(VIBRATE_PATTERN)
                .setTicker(body)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.notification_icon)
                .setSound(sound)
                .setContentIntent(pendingIntent);

        /* dismiss previous notification with same id */
        mNotificationManager.cancel(id);
        mNotificationManager.notify(id, builder.build());
    }

    /**
     * Removes whatever notification was posted under id, such as a trip id used by handleTripPush.
     */
    public void dismissNotification(int id) {
        mNotificationManager.cancel(id);
    }
}
