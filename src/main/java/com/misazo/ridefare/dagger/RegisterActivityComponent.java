/*
 * A PerActivity-scoped component that depends on PassengerApplicationComponent and combines three
 * modules. Its two inject methods fill the fields of the account-creation and credit-card
 * fragments.
 */
package com.misazo.ridefare.dagger;

import com.misazo.ridefare.fragment.CreateAccountFragment;
import com.misazo.ridefare.fragment.CreditCardFragment;

import dagger.Component;

@PerActivity
@Component(dependencies = PassengerApplicationComponent.class, modules = {ActivityModule.class, PassengerActivityModule.class, RegisterActivityModule.class})
public interface RegisterActivityComponent extends PassengerActivityComponent {
    void inject(CreateAccountFragment createAccountFragment);
    void inject(CreditCardFragment creditCardFragment);
}
