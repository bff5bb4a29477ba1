// Stand-in for the data layer's message API types (the watch's data layer is not served).
package com.google.android.gms.wearable;

public final class j {
    /** Listener for messages from the watch. */
    public interface a_2 {
        void a(k event);
    }
}
