/*
 * Names the injection targets shared by the passenger screens, built from activity and application
 * bindings; MainActivityComponent extends it with more targets.
 */
package com.misazo.ridefare.dagger;

import com.misazo.ridefare.activity.MainActivity;
import com.misazo.ridefare.activity.RegisterActivity;
import com.misazo.ridefare.controls.PickupDropoffControl;
import com.misazo.ridefare.controls.ScheduleFareRequestDialogFragment;
import com.misazo.ridefare.controls.WeekdayPicker;
import com.misazo.ridefare.fragment.BaseFragment;
import com.misazo.ridefare.fragment.ContactDriverDialogFragment;

import dagger.Component;

/**
 * Each inject method fills the fields of one type. A call with a subtype uses the overload for the
 * declared parameter type, so only the fields known to that type are set.
 */
@PerActivity
@Component(dependencies = PassengerApplicationComponent.class,
        modules = {ActivityModule.class, PassengerActivityModule.class})
public interface PassengerActivityComponent {
    void inject(MainActivity activity);
    void inject(RegisterActivity registerActivity);
    void inject(PickupDropoffControl pickupDropoffControl);
    void inject(ScheduleFareRequestDialogFragment scheduleFareRequestDialogFragment);
    void inject(WeekdayPicker weekdayPicker);
    void inject(BaseFragment baseFragment);
    void inject(ContactDriverDialogFragment contactDriverDialogFragment);
}
