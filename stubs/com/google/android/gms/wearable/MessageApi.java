// Stand-in for the data layer's message API (the data layer needs Google Play services): the
// message listeners are kept in this process, where the watch's part calls them.
package com.google.android.gms.wearable;

import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

public final class MessageApi {
    /** The filter type for messages on the URI's exact path. */
    public static final int FILTER_LITERAL = 0;

    /** The listeners added. */
    public final List<MessageListener> listeners = new ArrayList<>();

    /** Adds a listener for the messages under the URI. */
    public void addListener(GoogleApiClient client, MessageListener listener, Uri uri, int filterType) {
        listeners.add(listener);
    }

    public void removeListener(GoogleApiClient client, MessageListener listener) {
        listeners.remove(listener);
    }

    /** Listener for messages from the watch. */
    public interface MessageListener {
        void onMessageReceived(MessageEvent event);
    }
}
