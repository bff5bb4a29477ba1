/*
 * Dagger factory whose get builds a new DeviceName on each call; create always returns the one
 * shared factory instance.
 */
package com.bribetix.bribetix.connection;

import dagger.internal.Factory;

public final class DeviceNameFactory implements Factory<DeviceName>  {
  private static final DeviceNameFactory INSTANCE = new DeviceNameFactory();

  @Override 
  public DeviceName get() {  
    return new DeviceName();
  }

  public static Factory<DeviceName> create() {  
    return INSTANCE;  
  }
}
