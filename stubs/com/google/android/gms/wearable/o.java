// Stand-in for the data layer's put-data request (the watch's data layer is not served).
package com.google.android.gms.wearable;

public final class o {
    public final String path;
    public final i data;
    public boolean urgent;

    o(String path, i data) {
        this.path = path;
        this.data = data;
    }

    /** Marks the request urgent. */
    public o e() {
        urgent = true;
        return this;
    }
}
