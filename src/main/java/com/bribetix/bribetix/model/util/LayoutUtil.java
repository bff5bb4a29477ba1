package com.bribetix.bribetix.model.util;

import android.view.ViewTreeObserver;

public final class LayoutUtil {

    /**
     * Removes the given global layout listener from the observer.
     */
    public static void removeOnGlobalLayoutListener(ViewTreeObserver observer,
                                                    ViewTreeObserver.OnGlobalLayoutListener listener) {
        observer.removeOnGlobalLayoutListener(listener);
    }
}
