// Stand-in for the data layer's message event (the watch's data layer is not served).
package com.google.android.gms.wearable;

public class k {
    private final String path;
    private final byte[] data;

    public k(String path, byte[] data) {
        this.path = path;
        this.data = data;
    }

    /** The message's path. */
    public String a() {
        return path;
    }

    /** The message's bytes. */
    public byte[] b() {
        return data;
    }
}
