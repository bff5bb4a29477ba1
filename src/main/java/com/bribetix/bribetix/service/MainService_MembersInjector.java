/*
 * Dagger members injector for MainService. It holds one Provider per injected field and, on each
 * injectMembers call, fills remoteController, wearMessenger and stopwatchController from them. The
 * fields are package-private, which lets this class in the same package assign them directly.
 */
package com.bribetix.bribetix.service;

import com.bribetix.bribetix.remote.RemoteController;
import com.bribetix.bribetix.remote.StopwatchController;
import com.bribetix.bribetix.remote.WearMessenger;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainService_MembersInjector
    implements MembersInjector<MainService> {
  private final Provider<RemoteController> remoteControllerProvider;
  private final Provider<WearMessenger> wearMessengerProvider;
  private final Provider<StopwatchController> stopwatchControllerProvider;
  /**
   * The null checks run only when Java assertions are enabled, and otherwise a null provider fails
   * later in injectMembers.
   */
  public MainService_MembersInjector(
      Provider<RemoteController> remoteControllerProvider, Provider<WearMessenger> wearMessengerProvider, Provider<StopwatchController> stopwatchControllerProvider) {  assert remoteControllerProvider != null;
    this.remoteControllerProvider = remoteControllerProvider;
      assert wearMessengerProvider != null;
    this.wearMessengerProvider = wearMessengerProvider;
      assert stopwatchControllerProvider != null;
    this.stopwatchControllerProvider = stopwatchControllerProvider;
  }
  @Override
  public void injectMembers(MainService instance) {
    // Injecting into null fails at once instead of with a less clear NullPointerException on the
    // first assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks every provider anew, so whether instances are shared depends on the
    // provider's scope.
    instance.remoteController = remoteControllerProvider.get();
    instance.wearMessenger = wearMessengerProvider.get();
    instance.stopwatchController = stopwatchControllerProvider.get();
  }
  /**
   * Static factory that wraps the three providers in a new injector.
   */
  public static MembersInjector<MainService> create(
      Provider<RemoteController> remoteControllerProvider, Provider<WearMessenger> wearMessengerProvider, Provider<StopwatchController> stopwatchControllerProvider) {  return new MainService_MembersInjector(
        remoteControllerProvider, wearMessengerProvider, stopwatchControllerProvider);
  }
}
