/*
 * Static facade that forwards ad setup and banner loading to one AdStrategyImpl instance, created
 * when the class loads, so callers need no instance of their own.
 */
package com.bribetix.bribetix.transport;

import android.content.Context;

import com.bribetix.bribetix.ui.main.MainActivity;

public final class AdManager {
    private static final AdStrategy delegate = new AdStrategyImpl();

    public static void initialize(Context context) {
        delegate.initialize(context);
    }

    public static void loadBanner(MainActivity activity) {
        delegate.loadBanner(activity);
    }

    public interface AdStrategy {
        void initialize(Context context);

        void loadBanner(MainActivity activity);
    }
}
