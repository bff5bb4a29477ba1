/*
 * Application entry point that builds the dependency graph and starts ad setup once per app
 * process, except in the LeakCanary analyzer process.
 */
package com.bribetix.bribetix;

import android.app.Application;
import android.content.Context;

import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.bribetix.bribetix.di.component.AppComponent;
import com.bribetix.bribetix.di.module.AppModule;
import com.bribetix.bribetix.transport.AdManager;

public class BribeTixApplication extends Application {
    private AppComponent appComponent;

    public AppComponent getAppComponent() {
        return appComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Context context = getApplicationContext();
        // The analyzer process skips all setup, so getAppComponent returns null there.
        if (!LeakCanary.isInAnalyzerProcess(this)) {
            RefWatcher refWatcher = LeakCanary.install(this);
            // The RefWatcher from LeakCanary.install is passed into AppModule, so the graph is
            // built with it.
            appComponent = AppComponent.builder()
                    .appModule(new AppModule(context, refWatcher))
                    .build();
            AdManager.initialize(context);
        }
    }
}
