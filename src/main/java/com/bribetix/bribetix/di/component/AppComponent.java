/*
 * Wires the app's dependency graph. initialize builds one provider per dependency from the
 * AppModule and wraps every one in DoubleCheck, so each dependency is created on first use and
 * then shared. The two inject methods fill a MainService or a MainActivity through members
 * injectors built from those providers. A component is obtained only through Builder, which
 * refuses to build without an AppModule.
 */
package com.bribetix.bribetix.di.component;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Vibrator;

import com.bribetix.bribetix.connection.DeviceName;
import com.bribetix.bribetix.connection.DeviceNameFactory;
import com.bribetix.bribetix.connection.DiscoveryFactory;
import com.bribetix.bribetix.connection.NetworkChangeReceiver;
import com.bribetix.bribetix.connection.NetworkChangeReceiverFactory;
import com.bribetix.bribetix.connection.ServiceDiscovery;
import com.bribetix.bribetix.di.module.AppModule;
import com.bribetix.bribetix.di.module.ConnectivityManagerProvider;
import com.bribetix.bribetix.di.module.ContextProvider;
import com.bribetix.bribetix.di.module.VibratorProvider;
import com.bribetix.bribetix.di.module.WifiManagerProvider;
import com.bribetix.bribetix.remote.RemoteController;
import com.bribetix.bribetix.remote.RemoteControllerFactory;
import com.bribetix.bribetix.remote.StopwatchController;
import com.bribetix.bribetix.remote.StopwatchControllerFactory;
import com.bribetix.bribetix.remote.VersionStore;
import com.bribetix.bribetix.remote.VersionStoreFactory;
import com.bribetix.bribetix.remote.WearMessenger;
import com.bribetix.bribetix.remote.WearMessengerFactory;
import com.bribetix.bribetix.service.MainService;
import com.bribetix.bribetix.service.MainService_MembersInjector;
import com.bribetix.bribetix.ui.main.MainActivity;
import com.bribetix.bribetix.ui.main.MainActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppComponent implements AppInjector {
    /**
     * Set in initialize and used by inject(MainService); the activity injector below works the
     * same way for MainActivity.
     */
    private MembersInjector<MainService> serviceInjector;
    private MembersInjector<MainActivity> activityInjector;

    private AppComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        // Order matters: Java passes a field's current value, so each provider must be assigned
        // before a later create call takes it. A provider still null at that point would be stored
        // as null.
        this.wifiManagerProvider = DoubleCheck.provider(WifiManagerProvider.create(builder.appModule));
        this.serviceDiscoveryProvider = DoubleCheck.provider(DiscoveryFactory.create(wifiManagerProvider));
        this.contextProvider = DoubleCheck.provider(ContextProvider.create(builder.appModule));
        this.connectivityManagerProvider = DoubleCheck.provider(ConnectivityManagerProvider.create(builder.appModule));
        // The no-op injector leaves the receiver with only what its constructor received; it
        // shares the one WifiManager with ServiceDiscovery.
        this.networkChangeReceiverProvider = DoubleCheck.provider(NetworkChangeReceiverFactory.create(MembersInjectors.<NetworkChangeReceiver>noOp(), contextProvider, connectivityManagerProvider, wifiManagerProvider));
        this.deviceNameProvider = DoubleCheck.provider(DeviceNameFactory.create());
        // RemoteController gets the shared ServiceDiscovery, NetworkChangeReceiver and DeviceName
        // providers.
        this.remoteControllerProvider = DoubleCheck.provider(RemoteControllerFactory.create(serviceDiscoveryProvider, networkChangeReceiverProvider, deviceNameProvider));
        this.wearMessengerProvider = DoubleCheck.provider(WearMessengerFactory.create(contextProvider));
        this.stopwatchControllerProvider = DoubleCheck.provider(StopwatchControllerFactory.instance());
        // The injector receives providers rather than instances, and DoubleCheck creates nothing
        // until its first get.
        this.serviceInjector =
                MainService_MembersInjector.create(remoteControllerProvider, wearMessengerProvider, stopwatchControllerProvider);
        this.versionStoreProvider = DoubleCheck.provider(VersionStoreFactory.create(contextProvider));
        this.vibratorProvider = DoubleCheck.provider(VibratorProvider.create(builder.appModule));
        this.activityInjector =
                MainActivity_MembersInjector.create(versionStoreProvider, vibratorProvider);
    }

    @Override
    public void inject(MainService service) {
        serviceInjector.injectMembers(service);
    }

    @Override
    public void inject(MainActivity activity) {
        activityInjector.injectMembers(activity);
    }

    public static final class Builder {
        private AppModule appModule;

        private Builder() {
        }

        public AppComponent build() {
            // Checked here rather than in appModule, so forgetting that call fails at build with
            // an IllegalStateException naming AppModule.
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            return new AppComponent(this);
        }

        public Builder appModule(AppModule module) {
            // checkNotNull throws NullPointerException for a null module, so appModule is either
            // unset or non-null.
            this.appModule = Preconditions.checkNotNull(module);
            return this;
        }
    }

    private Provider<WifiManager> wifiManagerProvider;

    private Provider<ServiceDiscovery> serviceDiscoveryProvider;

    private Provider<Context> contextProvider;

    private Provider<ConnectivityManager> connectivityManagerProvider;

    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;

    private Provider<DeviceName> deviceNameProvider;

    private Provider<RemoteController> remoteControllerProvider;

    private Provider<WearMessenger> wearMessengerProvider;

    private Provider<StopwatchController> stopwatchControllerProvider;

    private Provider<VersionStore> versionStoreProvider;

    private Provider<Vibrator> vibratorProvider;
}
