/*
 * Dagger factory that constructs a new WearMessenger on each get call, using the Context supplied
 * by its provider. The constructor asserts that the provider is non-null when assertions are
 * enabled, and create is a static shorthand.
 */
package com.bribetix.bribetix.remote;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WearMessengerFactory implements Factory<WearMessenger> {
    private final Provider<Context> contextProvider;

    public WearMessengerFactory(Provider<Context> contextProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public WearMessenger get() {
        return new WearMessenger(contextProvider.get());
    }

    public static Factory<WearMessenger> create(Provider<Context> contextProvider) {
        return new WearMessengerFactory(contextProvider);
    }
}
