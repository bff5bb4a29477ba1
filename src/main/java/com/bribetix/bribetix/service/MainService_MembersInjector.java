package com.bribetix.bribetix.service;

import com.bribetix.bribetix.remote.RemoteController;
import com.bribetix.bribetix.remote.StopwatchController;
import com.bribetix.bribetix.remote.WearMessenger;

/**
 * Fills MainService's three injected fields, taking one value from each provider per injection.
 */
public final class MainService_MembersInjector
    implements a.a_2<MainService> {
  private final javax.a.a_2<RemoteController> serviceComponentProvider;
  private final javax.a.a_2<WearMessenger> stateStoreProvider;
  private final javax.a.a_2<StopwatchController> deviceStoreProvider;
  /**
   * These asserts run only when assertions are enabled; otherwise null providers are not caught
   * here.
   */
  public MainService_MembersInjector(
      javax.a.a_2<RemoteController> serviceComponentProvider, javax.a.a_2<WearMessenger> stateStoreProvider, javax.a.a_2<StopwatchController> deviceStoreProvider) {  assert serviceComponentProvider != null;
    this.serviceComponentProvider = serviceComponentProvider;
      assert stateStoreProvider != null;
    this.stateStoreProvider = stateStoreProvider;
      assert deviceStoreProvider != null;
    this.deviceStoreProvider = deviceStoreProvider;
  }
  @Override
  public void a(MainService instance) {
    // A null target fails immediately instead of at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.serviceComponent = serviceComponentProvider.b();
    instance.stateStore = stateStoreProvider.b();
    instance.deviceStore = deviceStoreProvider.b();
  }
  public static a.a_2<MainService> create(
      javax.a.a_2<RemoteController> serviceComponentProvider, javax.a.a_2<WearMessenger> stateStoreProvider, javax.a.a_2<StopwatchController> deviceStoreProvider) {  return new MainService_MembersInjector(
        serviceComponentProvider, stateStoreProvider, deviceStoreProvider);
  }
}
