/*
 * Dagger factory for NetworkManager. Each get() builds a new instance with the no-argument
 * constructor and then runs the members injector on it, so field injection happens only after the
 * constructor body has finished. The factory itself returns a fresh instance on every call.
 */
package com.misazo.ridefare.service;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class NetworkManager_Factory implements Factory<NetworkManager> {
  private final MembersInjector<NetworkManager> membersInjector;

  public NetworkManager_Factory(MembersInjector<NetworkManager> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public NetworkManager get() {
    NetworkManager instance = new NetworkManager();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<NetworkManager> create(MembersInjector<NetworkManager> membersInjector) {
    return new NetworkManager_Factory(membersInjector);
  }
}
