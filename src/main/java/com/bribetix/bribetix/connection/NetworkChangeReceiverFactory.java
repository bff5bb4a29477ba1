/*
 * Dagger factory that builds a NetworkChangeReceiver from a context, a ConnectivityManager and a
 * WifiManager taken from their providers, then runs the members injector over it before returning
 * it. Each get builds a new receiver and reads every provider again. AppComponent wraps this
 * factory in DoubleCheck and passes a no-op injector, so there only one receiver is built and
 * nothing beyond the constructor is injected.
 */
package com.bribetix.bribetix.connection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class NetworkChangeReceiverFactory implements Factory<NetworkChangeReceiver>  {
  private final MembersInjector<NetworkChangeReceiver> membersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  private final Provider<WifiManager> wifiManagerProvider;

  public NetworkChangeReceiverFactory(MembersInjector<NetworkChangeReceiver> membersInjector, Provider<Context> contextProvider, Provider<ConnectivityManager> connectivityManagerProvider, Provider<WifiManager> wifiManagerProvider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert connectivityManagerProvider != null;
    this.connectivityManagerProvider = connectivityManagerProvider;
    assert wifiManagerProvider != null;
    this.wifiManagerProvider = wifiManagerProvider;
  }

  @Override 
  public NetworkChangeReceiver get() {  
    // Providers are read in constructor-argument order: context, connectivity manager, then Wi-Fi
    // manager.
    return MembersInjectors.injectMembers(
        membersInjector, new NetworkChangeReceiver(contextProvider.get(), connectivityManagerProvider.get(), wifiManagerProvider.get()));
  }

  public static Factory<NetworkChangeReceiver> create(MembersInjector<NetworkChangeReceiver> membersInjector, Provider<Context> contextProvider, Provider<ConnectivityManager> connectivityManagerProvider, Provider<WifiManager> wifiManagerProvider) {  
    return new NetworkChangeReceiverFactory(membersInjector, contextProvider, connectivityManagerProvider, wifiManagerProvider);  
  }
}
