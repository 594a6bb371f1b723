/*
 * Keeps one copy-on-write listener set per push event; screens add and remove themselves, and
 * GCMService calls the matching fire method. Each fire method posts a Runnable to a main-looper
 * Handler, and that Runnable walks the set as it stands when it runs, not when fire was called.
 * registerGCM is separate: it starts RegistrationIntentService and waits for a single local
 * broadcast to report the outcome.
 */
package com.misazo.ridefare.gcm;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.misazo.ridefare.entities.NotificationItem;
import com.misazo.ridefare.entities.TripDetailsResponse;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Registers the device for pushes and hands each push event to its listeners on the main thread.
 */
public class PushManager {

    /**
     * At most one of these two methods is called per registerGCM call, and neither if no result
     * broadcast ever arrives.
     */
    public interface RegistrationListener {
        void onRegistrationSucceeded();

        void onRegistrationFailed();
    }

    public interface TripAcceptedListener {
        void onTripAccepted(TripDetailsResponse tripInfo);
    }

    public interface DriverEnRouteListener {
        void onDriverEnRoute(TripDetailsResponse tripInfo);
    }

    public interface DriverArrivedListener {
        void onDriverArrived(TripDetailsResponse tripInfo);
    }

    public interface TripStartedListener {
        void onTripStarted(TripDetailsResponse tripInfo);
    }

    public interface TripDestinationChangedListener {
        void onTripDestinationChanged(TripDetailsResponse tripInfo);
    }

    public interface TripCancelledListener {
        void onTripCancelled(TripDetailsResponse tripInfo);
    }

    public interface TripCompletedListener {
        void onTripCompleted(TripDetailsResponse tripInfo);
    }

    /**
     * The only listener given a String instead of trip details; GCMService passes the push's Body,
     * which may be null.
     */
    public interface TripNoShowListener {
        void onTripNoShow(String message);
    }

    public interface TripExpiredListener {
        void onTripExpired(TripDetailsResponse tripInfo);
    }

    /**
     * Receives the NotificationItem that Gson built from an engagement push's bundle.
     */
    public interface EngagementNotificationListener {
        void onEngagementNotificationReceived(NotificationItem item);
    }

    /**
     * Bound to the main looper when PushManager is constructed, so fire methods may be called from
     * any thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * CopyOnWriteArraySet lets a listener add or remove itself during a fire loop without
     * ConcurrentModificationException; the running loop keeps the snapshot it started with. Adding
     * the same listener twice still calls it once, and calls follow the order listeners were
     * added.
     */
    private final Set<TripAcceptedListener> mTripAcceptedListeners = new CopyOnWriteArraySet<>();
    private final Set<DriverEnRouteListener> mDriverEnRouteListeners = new CopyOnWriteArraySet<>();
    private final Set<DriverArrivedListener> mDriverArrivedListeners = new CopyOnWriteArraySet<>();
    private final Set<TripStartedListener> mTripStartedListeners = new CopyOnWriteArraySet<>();
    private final Set<TripDestinationChangedListener> mTripDestinationChangedListeners = new CopyOnWriteArraySet<>();
    private final Set<TripCancelledListener> mTripCancelledListeners = new CopyOnWriteArraySet<>();
    private final Set<TripCompletedListener> mTripCompletedListeners = new CopyOnWriteArraySet<>();
    private final Set<TripNoShowListener> mTripNoShowListeners = new CopyOnWriteArraySet<>();
    private final Set<TripExpiredListener> mTripExpiredListeners = new CopyOnWriteArraySet<>();
    private final Set<EngagementNotificationListener> mEngagementNotificationListeners = new CopyOnWriteArraySet<>();

    /**
     * Starts RegistrationIntentService, which gets the push token and subscribes it with the
     * server; its answer reaches the listener once.
     */
    public void registerGCM(Activity activity, final RegistrationListener listener) {
        // Local broadcasts stay inside this process; any local broadcast with the
        // REGISTRATION_COMPLETE action reaches this receiver.
        final LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(activity);
        broadcastManager.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Unregistering first makes the receiver one-shot, so each registerGCM call
                // reports at most once even if more broadcasts follow.
                broadcastManager.unregisterReceiver(this);
                // A broadcast without the extra counts as failure through the false default.
                if (intent.getBooleanExtra(RegistrationIntentService.REGISTRATION_SUCCEEDED, false)) {
                    listener.onRegistrationSucceeded();
                } else {
                    listener.onRegistrationFailed();
                }
            }
        }, new IntentFilter(RegistrationIntentService.REGISTRATION_COMPLETE));
        // The receiver is registered before the service starts, so a fast result cannot arrive
        // unheard.
        activity.startService(new Intent(activity, RegistrationIntentService.class));
    }

    /**
     * Removal goes by equals, so a listener must be removed with the same instance that was added;
     * removing one never added does nothing.
     */
    public void addTripAcceptedListener(TripAcceptedListener listener) {
        mTripAcceptedListeners.add(listener);
    }

    public void removeTripAcceptedListener(TripAcceptedListener listener) {
        mTripAcceptedListeners.remove(listener);
    }

    public void addDriverEnRouteListener(DriverEnRouteListener listener) {
        mDriverEnRouteListeners.add(listener);
    }

    public void removeDriverEnRouteListener(DriverEnRouteListener listener) {
        mDriverEnRouteListeners.remove(listener);
    }

    public void addDriverArrivedListener(DriverArrivedListener listener) {
        mDriverArrivedListeners.add(listener);
    }

    public void removeDriverArrivedListener(DriverArrivedListener listener) {
        mDriverArrivedListeners.remove(listener);
    }

    public void addTripStartedListener(TripStartedListener listener) {
        mTripStartedListeners.add(listener);
    }

    public void removeTripStartedListener(TripStartedListener listener) {
        mTripStartedListeners.remove(listener);
    }

    public void addTripDestinationChangedListener(TripDestinationChangedListener listener) {
        mTripDestinationChangedListeners.add(listener);
    }

    public void removeTripDestinationChangedListener(TripDestinationChangedListener listener) {
        mTripDestinationChangedListeners.remove(listener);
    }

    public void addTripCancelledListener(TripCancelledListener listener) {
        mTripCancelledListeners.add(listener);
    }

    public void removeTripCancelledListener(TripCancelledListener listener) {
        mTripCancelledListeners.remove(listener);
    }

    public void addTripCompletedListener(TripCompletedListener listener) {
        mTripCompletedListeners.add(listener);
    }

    public void removeTripCompletedListener(TripCompletedListener listener) {
        mTripCompletedListeners.remove(listener);
    }

    public void addTripNoShowListener(TripNoShowListener listener) {
        mTripNoShowListeners.add(listener);
    }

    public void removeTripNoShowListener(TripNoShowListener listener) {
        mTripNoShowListeners.remove(listener);
    }

    public void addTripExpiredListener(TripExpiredListener listener) {
        mTripExpiredListeners.add(listener);
    }

    public void removeTripExpiredListener(TripExpiredListener listener) {
        mTripExpiredListeners.remove(listener);
    }

    public void addEngagementNotificationListener(EngagementNotificationListener listener) {
        mEngagementNotificationListeners.add(listener);
    }

    public void removeEngagementNotificationListener(EngagementNotificationListener listener) {
        mEngagementNotificationListeners.remove(listener);
    }

    /**
     * Returns at once; listeners run later on the main thread, and any removed before the Runnable
     * runs are skipped.
     */
    public void fireTripAccepted(final TripDetailsResponse tripInfo) {
        post(new Runnable() {
            @Override
            public void run() {
                // With no listeners the event is simply lost; nothing is kept for listeners added
                // afterwards.
                for (TripAcceptedListener listener : mTripAcceptedListeners) {
                    listener.onTripAccepted(tripInfo);
                }
            }
        });
    }

    public void fireDriverEnRoute(final TripDetailsResponse tripInfo) {
        post(new Runnable() {
            @Override
            public void run() {
                for (DriverEnRouteListener listener : mDriverEnRouteListeners) {
                    listener.onDriverEnRoute(tripInfo);
                }
            }
        });
    }

    public void fireDriverArrived(final TripDetailsResponse tripInfo) {
        post(new Runnable() {
            @Override
            public void run() {
                for (DriverArrivedListener listener : mDriverArrivedListeners) {
                    listener.onDriverArrived(tripInfo);
                }
            }
        });
    }

    public void fireTripStarted(final TripDetailsResponse tripInfo) {
        post(new Runnable() {
            @Override
            public void run() {
                for (TripStartedListener listener : mTripStartedListeners) {
                    listener.onTripStarted(tripInfo);
                }
            }
        });
    }

    public void fireTripDestinationChanged(final TripDetailsResponse tripInfo) {
        post(new Runnable() {
            @Override
            public void run() {
                for (TripDestinationChangedListener listener : mTripDestinationChangedListeners) {
                    listener.onTripDestinationChanged(tripInfo);
                }
            }
        });
    }

    /**
     * The same tripInfo object goes to every listener, so a change made by one is seen by those
     * called after it.
     */
    public void fireTripCancelled(final TripDetailsResponse tripInfo) {
        post(new Runnable() {
            @Override
            public void run() {
                for (TripCancelledListener listener : mTripCancelledListeners) {
                    // If a listener throws, the rest of this loop is skipped and the exception
                    // surfaces on the main thread.
                    listener.onTripCancelled(tripInfo);
                }
            }
        });
    }

    public void fireTripCompleted(final TripDetailsResponse tripInfo) {
        post(new Runnable() {
            @Override
            public void run() {
                for (TripCompletedListener listener : mTripCompletedListeners) {
                    listener.onTripCompleted(tripInfo);
                }
            }
        });
    }

    public void fireTripNoShow(final String message) {
        post(new Runnable() {
            @Override
            public void run() {
                for (TripNoShowListener listener : mTripNoShowListeners) {
                    listener.onTripNoShow(message);
                }
            }
        });
    }

    public void fireTripExpired(final TripDetailsResponse tripInfo) {
        post(new Runnable() {
            @Override
            public void run() {
                for (TripExpiredListener listener : mTripExpiredListeners) {
                    listener.onTripExpired(tripInfo);
                }
            }
        });
    }

    /**
     * GCMService calls this for every engagement push, whether or not an activity is visible.
     */
    public void fireEngagementNotification(final NotificationItem item) {
        post(new Runnable() {
            @Override
            public void run() {
                for (EngagementNotificationListener listener : mEngagementNotificationListeners) {
                    listener.onEngagementNotificationReceived(item);
                }
            }
        });
    }

    /**
     * Pushes arrive on a worker thread, while listeners change screens, so every event is handed
     * on from the main thread.
     */
    private void post(Runnable event) {
        // Runnables posted through the same Handler run in posting order, behind work already
        // queued on the main looper.
        mMainHandler.post(event);
    }
}
