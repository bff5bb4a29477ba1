// Stand-in for the data layer's connection result (the data layer needs Google Play services).
package com.google.android.gms.common;

public final class ConnectionResult {
}
