// Stand-in for the data layer's entry points (the data layer needs Google Play services): data
// items and message listeners are kept in this process, where the watch's part reads and calls
// them.
package com.google.android.gms.wearable;

public final class Wearable {
    public static final DataApi DataApi = new DataApi();
    public static final MessageApi MessageApi = new MessageApi();
    /** The API a client asks for. */
    public static final Object API = new Object();
}
