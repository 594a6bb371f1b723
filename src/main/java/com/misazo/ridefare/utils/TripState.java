/*
 * Holds the app's trip status, the current trip's details and a stack of past trips. getInstance
 * lazily creates one shared instance. init registers it with PushManager, so pushes for accepted,
 * started, en-route, completed and cancelled trips update the status and details; isInitialized
 * reports whether init has run. Cancellation and submitFeedback push a trip onto the stack and
 * clear the current one. Completion keeps the details, which lets feedbackRequired return true.
 */
package com.misazo.ridefare.utils;

import com.misazo.ridefare.entities.TripDetailsResponse;
import com.misazo.ridefare.entities.TripStatus;
import com.misazo.ridefare.gcm.PushManager;

import java.util.Stack;

/**
 * Saves latest state of trip
 */
public class TripState implements
        PushManager.TripAcceptedListener,
        PushManager.TripCompletedListener,
        PushManager.TripCancelledListener,
        PushManager.TripStartedListener,
        PushManager.DriverEnRouteListener {

    /**
     * Shared instance, created on the first getInstance call.
     */
    private static TripState tripState;
    private TripStatus tripStatus;
    private TripDetailsResponse currentTripDetails;
    /**
     * Last-in-first-out history fed by onTripCancelled and submitFeedback; popLastTrip returns the
     * newest entry.
     */
    private Stack<TripDetailsResponse> previousTripDetails;
    boolean initialized;


    public TripState() {
        tripStatus = TripStatus.NONE;
        previousTripDetails = new Stack<>();
        initialized = false;
    }

    public static TripState getInstance() {
        if (tripState == null)
            tripState = new TripState();

        return tripState;
    }

    public void init(PushManager pushManager) {
        pushManager.addTripCompletedListener(this);
        pushManager.addTripAcceptedListener(this);
        pushManager.addTripStartedListener(this);
        pushManager.addTripCancelledListener(this);
        pushManager.addDriverEnRouteListener(this);
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setTripStatus(TripStatus tripStatus) {
        this.tripStatus = tripStatus;
    }

    public TripStatus getTripStatus() {
        return this.tripStatus;
    }

    public TripDetailsResponse getCurrentTripDetails() {
        return currentTripDetails;
    }

    public void setCurrentTripDetails(TripDetailsResponse currentTripDetails) {
        this.currentTripDetails = currentTripDetails;
    }

    /**
     * ACCEPTED and REQUESTED do not count as in-trip; only arrival, en route and in progress do.
     */
    public boolean inTrip() {
        return tripStatus == TripStatus.DRIVER_ARRIVED ||
                tripStatus == TripStatus.EN_ROUTE ||
                tripStatus == TripStatus.IN_PROGRESS;
    }

    public void clearTrip() {
        // Resets the current trip only; the history stack is left as it is.
        currentTripDetails = null;
        tripStatus = TripStatus.NONE;
    }

    public void submitFeedback() {
        tripStatus = TripStatus.FINALIZED;
        // The current details go onto the stack before being cleared; if they are null, a null
        // entry is pushed.
        pushTripToStack(currentTripDetails);
        currentTripDetails = null;
    }

    public boolean feedbackRequired() {
        // Example: after onTripCompleted the status is ENDED and the details are kept, so this is
        // true unless the details report ACCEPTED. After onTripCancelled or submitFeedback the
        // details are null, so it is false.
        return currentTripDetails != null &&
                currentTripDetails.getTripStatus() != TripStatus.ACCEPTED &&
                !inTrip() &&
                tripStatus != TripStatus.REQUESTED;
    }

    public TripDetailsResponse popLastTrip() {
        // Throws EmptyStackException when no trip has been pushed.
        return previousTripDetails.pop();
    }

    public void pushTripToStack(TripDetailsResponse tripDetailsResponse) {
        previousTripDetails.push(tripDetailsResponse);
    }

    @Override
    public void onTripAccepted(TripDetailsResponse tripInfo) {
        tripStatus = TripStatus.ACCEPTED;
        currentTripDetails = tripInfo;
    }

    @Override
    public void onTripCancelled(TripDetailsResponse tripInfo) {
        tripStatus = TripStatus.CANCELLED;
        // The trip pushed is the one from the push message, not the stored current details.
        pushTripToStack(tripInfo);
        currentTripDetails = null;
    }

    @Override
    public void onTripCompleted(TripDetailsResponse tripInfo) {
        tripStatus = TripStatus.ENDED;
        currentTripDetails = tripInfo;
    }

    @Override
    public void onTripStarted(TripDetailsResponse tripInfo) {
        tripStatus = TripStatus.IN_PROGRESS;
        currentTripDetails = tripInfo;
    }

    @Override
    public void onDriverEnRoute(TripDetailsResponse tripInfo) {
        tripStatus = TripStatus.EN_ROUTE;
        currentTripDetails = tripInfo;
    }
}
