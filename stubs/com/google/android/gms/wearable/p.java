// Stand-in for the data layer's entry points (the watch's data layer is not served): data items
// and message listeners are kept in this process, where the watch's part reads and calls them.
package com.google.android.gms.wearable;

import android.net.Uri;

import com.google.android.gms.common.api.e;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class p {
    /** The data items. */
    public static final DataItems a = new DataItems();
    /** The message listeners. */
    public static final MessageListeners c = new MessageListeners();
    /** The API a client asks for. */
    public static final Object f = new Object();

    public static final class DataItems {
        /** The items put, by path. */
        public final Map<String, o> items = new HashMap<>();

        /** Puts an item. */
        public void a(e client, o request) {
            items.put(request.path, request);
        }

        /** Deletes the items at the URI's path. */
        public void a(e client, Uri uri) {
            items.remove(uri.getPath());
        }
    }

    public static final class MessageListeners {
        /** The listeners added. */
        public final List<j.a_2> listeners = new ArrayList<>();

        /** Adds a listener for the messages under the URI. */
        public void a(e client, j.a_2 listener, Uri uri, int filterType) {
            listeners.add(listener);
        }

        /** Removes a listener. */
        public void a(e client, j.a_2 listener) {
            listeners.remove(listener);
        }
    }
}
