/*
 * Dagger factory that returns the AppModule's ConnectivityManager. It turns a null result into a
 * NullPointerException with a fixed message instead of passing null on, and each get asks the
 * module again.
 */
package com.bribetix.bribetix.di.module;

import android.net.ConnectivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConnectivityManagerProvider implements Factory<ConnectivityManager>  {
  private final AppModule module;

  public ConnectivityManagerProvider(AppModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override 
  public ConnectivityManager get() {  
    return Preconditions.checkNotNull(module.getConnectivityManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConnectivityManager> create(AppModule module) {  
    return new ConnectivityManagerProvider(module);  
  }
}
