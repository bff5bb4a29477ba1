// Stand-in for the data layer's connection result (the watch's data layer is not served).
package com.google.android.gms.common;

public final class ConnectionResult {
}
