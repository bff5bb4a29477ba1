// Stand-in for the data layer's put-data request (the data layer needs Google Play services).
package com.google.android.gms.wearable;

public final class PutDataRequest {
    public final String path;
    public final DataMap data;
    public boolean urgent;

    PutDataRequest(String path, DataMap data) {
        this.path = path;
        this.data = data;
    }

    public PutDataRequest setUrgent() {
        urgent = true;
        return this;
    }
}
