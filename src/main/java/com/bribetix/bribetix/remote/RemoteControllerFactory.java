/*
 * Dagger factory that builds a new RemoteController on every get call, taking a ServiceDiscovery,
 * NetworkChangeReceiver and DeviceName from their providers at that moment. The constructor
 * asserts that each provider is non-null, which only takes effect when assertions are enabled.
 * create is a static shorthand for the constructor.
 */
package com.bribetix.bribetix.remote;

import com.bribetix.bribetix.connection.DeviceName;
import com.bribetix.bribetix.connection.NetworkChangeReceiver;
import com.bribetix.bribetix.connection.ServiceDiscovery;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteControllerFactory implements Factory<RemoteController> {
    private final Provider<ServiceDiscovery> serviceDiscoveryProvider;
    private final Provider<NetworkChangeReceiver> networkProvider;
    private final Provider<DeviceName> deviceInfoProvider;

    public RemoteControllerFactory(
            Provider<ServiceDiscovery> serviceDiscoveryProvider,
            Provider<NetworkChangeReceiver> networkProvider,
            Provider<DeviceName> deviceInfoProvider) {
        assert serviceDiscoveryProvider != null;
        this.serviceDiscoveryProvider = serviceDiscoveryProvider;
        assert networkProvider != null;
        this.networkProvider = networkProvider;
        assert deviceInfoProvider != null;
        this.deviceInfoProvider = deviceInfoProvider;
    }

    @Override
    public RemoteController get() {
        // The argument order matches the RemoteController constructor: discovery, network, device
        // name.
        return new RemoteController(
                serviceDiscoveryProvider.get(), networkProvider.get(), deviceInfoProvider.get());
    }

    public static Factory<RemoteController> create(
            Provider<ServiceDiscovery> serviceDiscoveryProvider,
            Provider<NetworkChangeReceiver> networkProvider,
            Provider<DeviceName> deviceInfoProvider) {
        return new RemoteControllerFactory(serviceDiscoveryProvider, networkProvider, deviceInfoProvider);
    }
}
