/*
 * Dagger factory that creates a new VersionStore on each get, using the Context the provider
 * returns at that time. The constructor asserts that the provider is non-null when assertions are
 * on, and create wraps the constructor.
 */
package com.bribetix.bribetix.remote;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VersionStoreFactory implements Factory<VersionStore> {
    private final Provider<Context> contextProvider;

    public VersionStoreFactory(Provider<Context> contextProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public VersionStore get() {
        return new VersionStore(contextProvider.get());
    }

    public static Factory<VersionStore> create(Provider<Context> contextProvider) {
        return new VersionStoreFactory(contextProvider);
    }
}
