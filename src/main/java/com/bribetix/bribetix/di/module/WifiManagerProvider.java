/*
 * Dagger factory that returns the AppModule's WifiManager. A null result becomes a
 * NullPointerException with a fixed message, and each get triggers a fresh getSystemService lookup
 * in the module.
 */
package com.bribetix.bribetix.di.module;

import android.net.wifi.WifiManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WifiManagerProvider implements Factory<WifiManager>  {
  private final AppModule module;

  public WifiManagerProvider(AppModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override 
  public WifiManager get() {  
    return Preconditions.checkNotNull(module.getWifiManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WifiManager> create(AppModule module) {  
    return new WifiManagerProvider(module);  
  }
}
