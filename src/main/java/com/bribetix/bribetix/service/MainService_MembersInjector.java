package com.bribetix.bribetix.service;

import com.bribetix.bribetix.remote.RemoteController;
import com.bribetix.bribetix.remote.StopwatchController;
import com.bribetix.bribetix.remote.WearMessenger;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills MainService's three injected fields, taking one value from each provider per injection.
 */
public final class MainService_MembersInjector
    implements MembersInjector<MainService> {
  private final Provider<RemoteController> serviceComponentProvider;
  private final Provider<WearMessenger> stateStoreProvider;
  private final Provider<StopwatchController> deviceStoreProvider;
  /**
   * These asserts run only when assertions are enabled; otherwise null providers are not caught
   * here.
   */
  public MainService_MembersInjector(
      Provider<RemoteController> serviceComponentProvider, Provider<WearMessenger> stateStoreProvider, Provider<StopwatchController> deviceStoreProvider) {  assert serviceComponentProvider != null;
    this.serviceComponentProvider = serviceComponentProvider;
      assert stateStoreProvider != null;
    this.stateStoreProvider = stateStoreProvider;
      assert deviceStoreProvider != null;
    this.deviceStoreProvider = deviceStoreProvider;
  }
  @Override
  public void injectMembers(MainService instance) {
    // A null target fails immediately instead of at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.serviceComponent = serviceComponentProvider.get();
    instance.stateStore = stateStoreProvider.get();
    instance.deviceStore = deviceStoreProvider.get();
  }
  public static MembersInjector<MainService> create(
      Provider<RemoteController> serviceComponentProvider, Provider<WearMessenger> stateStoreProvider, Provider<StopwatchController> deviceStoreProvider) {  return new MainService_MembersInjector(
        serviceComponentProvider, stateStoreProvider, deviceStoreProvider);
  }
}
