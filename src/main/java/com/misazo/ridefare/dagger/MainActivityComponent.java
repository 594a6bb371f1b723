/*
 * Declares the injector for the main screen. It takes the same activity and application bindings
 * as PassengerActivityComponent, adds MainActivityModule, and lists the fragments of that screen
 * that can be injected. As an interface, it only states which targets are supported; the
 * implementing component sets their fields.
 */
package com.misazo.ridefare.dagger;

import com.misazo.ridefare.controls.ScheduleFareRequestDialogFragment;
import com.misazo.ridefare.fragment.CancelledFareFragment;
import com.misazo.ridefare.fragment.CreditCardFragment;
import com.misazo.ridefare.fragment.EnRouteFragment;
import com.misazo.ridefare.fragment.HelpDetailsFragment;
import com.misazo.ridefare.fragment.HelpFragment;
import com.misazo.ridefare.fragment.HistoryFragment;
import com.misazo.ridefare.fragment.MainNavigationDrawerFragment;
import com.misazo.ridefare.fragment.PaymentFragment;
import com.misazo.ridefare.fragment.PreferredDriversFragment;
import com.misazo.ridefare.fragment.ProfileFragment;
import com.misazo.ridefare.fragment.ProfilePhotoConfirmationFragment;
import com.misazo.ridefare.fragment.ReferralsFragment;
import com.misazo.ridefare.fragment.RequestFareFragment;
import com.misazo.ridefare.fragment.ScheduleFragment;
import com.misazo.ridefare.fragment.ShareFragment;
import com.misazo.ridefare.fragment.SupportFragment;
import com.misazo.ridefare.fragment.VersionFragment;
import com.misazo.ridefare.fragment.YouHaveArrivedDialogFragment;

import dagger.Component;

/**
 * Per-activity scope means scoped bindings are shared within one component instance. The
 * dependency on PassengerApplicationComponent lets this component use only the objects that
 * component exposes through its provide methods.
 */
@PerActivity
@Component(dependencies = PassengerApplicationComponent.class,
        modules = {ActivityModule.class, PassengerActivityModule.class, MainActivityModule.class})
public interface MainActivityComponent extends PassengerActivityComponent {
    void inject(MainNavigationDrawerFragment mainNavigationDrawerFragment);
    void inject(ScheduleFragment scheduleFragment);
    // Redeclared with the same signature as the parent, so it stays one method that injects the
    // dialog fragment with this component's bindings.
    @Override
    void inject(ScheduleFareRequestDialogFragment scheduleFareRequestDialogFragment);
    void inject(RequestFareFragment requestFareFragment);
    void inject(CancelledFareFragment cancelledFareFragment);
    void inject(EnRouteFragment enRouteFragment);
    void inject(ProfileFragment profileFragment);
    void inject(ProfilePhotoConfirmationFragment profilePhotoConfirmationFragment);
    // Not declared on the parent interface, so a reference typed as PassengerActivityComponent
    // cannot inject a CreditCardFragment through this method.
    void inject(CreditCardFragment creditCardFragment);
    void inject(ReferralsFragment referralsFragment);
    void inject(HelpFragment helpFragment);
    void inject(HelpDetailsFragment helpDetailsFragment);
    void inject(ShareFragment shareFragment);
    void inject(YouHaveArrivedDialogFragment youHaveArrivedDialogFragment);
    void inject(PreferredDriversFragment preferredDriversFragment);
    void inject(SupportFragment supportFragment);
    void inject(VersionFragment versionFragment);
    void inject(HistoryFragment historyFragment);
    void inject(PaymentFragment paymentFragment);
}
