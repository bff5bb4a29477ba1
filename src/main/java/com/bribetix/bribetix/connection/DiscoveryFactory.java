/*
 * Dagger factory that builds a ServiceDiscovery around the WifiManager read from its provider.
 * Each get builds a new instance and reads the provider again; in AppComponent it is wrapped in
 * DoubleCheck, so only one is built there.
 */
package com.bribetix.bribetix.connection;

import android.net.wifi.WifiManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DiscoveryFactory implements Factory<ServiceDiscovery>  {
  private final Provider<WifiManager> wifiManagerProvider;

  public DiscoveryFactory(Provider<WifiManager> wifiManagerProvider) {  
    // The assert checks only when assertions are enabled; otherwise a null provider fails at the
    // first get.
    assert wifiManagerProvider != null;
    this.wifiManagerProvider = wifiManagerProvider;
  }

  @Override 
  public ServiceDiscovery get() {  
    return new ServiceDiscovery(wifiManagerProvider.get());
  }

  public static Factory<ServiceDiscovery> create(Provider<WifiManager> wifiManagerProvider) {  
    return new DiscoveryFactory(wifiManagerProvider);  
  }
}
