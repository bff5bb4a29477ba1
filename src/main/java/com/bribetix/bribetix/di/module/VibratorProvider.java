/*
 * Dagger factory that returns the AppModule's Vibrator. A null result becomes a
 * NullPointerException with a fixed message, and each get asks the module again.
 */
package com.bribetix.bribetix.di.module;

import android.os.Vibrator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VibratorProvider implements Factory<Vibrator>  {
  private final AppModule module;

  public VibratorProvider(AppModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override 
  public Vibrator get() {  
    return Preconditions.checkNotNull(module.getVibrator(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Vibrator> create(AppModule module) {  
    return new VibratorProvider(module);  
  }
}
