// Stand-in for the data layer's put-data-map request (the watch's data layer is not served).
package com.google.android.gms.wearable;

public final class n {
    private final String path;
    private final i dataMap = new i();

    private n(String path) {
        this.path = path;
    }

    /** A request for the given path. */
    public static n a(String path) {
        return new n(path);
    }

    /** The data map to fill. */
    public i a() {
        return dataMap;
    }

    /** The put-data request carrying the map. */
    public o b() {
        return new o(path, dataMap);
    }
}
