/*
 * Api.b subclass whose a method builds an abt from the context, looper, settings and both
 * connection callbacks; the options argument is not passed on.
 */
package com.google.android.gms.b;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ax;
import com.google.android.gms.internal.abt;

final class m extends Api.b {
    m() {
    }

    @Override
    public final Api.f a(Context context, Looper looper, ax settings, Object options,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        return new abt(context, looper, settings, connectionCallbacks, connectionFailedListener);
    }
}
