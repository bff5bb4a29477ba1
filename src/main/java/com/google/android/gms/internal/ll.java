/*
 * Static helpers that wrap a View with a global-layout or scroll-changed listener in an lm or ln
 * and call a on it.
 */
package com.google.android.gms.internal;

import android.view.View;
import android.view.ViewTreeObserver;

@azd
public final class ll {

    public static void a(View view, ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener) {
        new lm(view, onGlobalLayoutListener).a();
    }

    public static void a(View view, ViewTreeObserver.OnScrollChangedListener onScrollChangedListener) {
        new ln(view, onScrollChangedListener).a();
    }
}
