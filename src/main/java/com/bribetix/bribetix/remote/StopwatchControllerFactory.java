/*
 * Dagger factory that returns a new StopwatchController on each get. Because it needs no
 * providers, instance hands out one shared factory.
 */
package com.bribetix.bribetix.remote;

import dagger.internal.Factory;

public final class StopwatchControllerFactory implements Factory<StopwatchController> {

    private static final StopwatchControllerFactory INSTANCE = new StopwatchControllerFactory();

    public StopwatchControllerFactory() {}

    @Override
    public StopwatchController get() {
        return new StopwatchController();
    }

    public static Factory<StopwatchController> instance() {
        return INSTANCE;
    }
}
