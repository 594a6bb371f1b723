package com.misazo.sharedcomponents.interfaces;

import rx.Observable;
import rx.Subscription;

/**
 * Keeps added observables and subscriptions alive, with one overload for each type.
 */
public interface ISubscription
{
    /*
          Keep the observable alive
       */
    void add(Observable observable);

    /*
        Keep the subscription alive
     */
    void add(Subscription subscription);

}
