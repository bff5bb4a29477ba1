/*
 * Dagger factory that returns the AppModule's Context. A null Context becomes a
 * NullPointerException with a fixed message, and each get reads the module again.
 */
package com.bribetix.bribetix.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextProvider implements Factory<Context>  {
  private final AppModule module;

  public ContextProvider(AppModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override 
  public Context get() {  
    return Preconditions.checkNotNull(module.getContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(AppModule module) {  
    return new ContextProvider(module);  
  }
}
