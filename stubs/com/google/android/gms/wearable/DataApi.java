// Stand-in for the data layer's data API (the data layer needs Google Play services): the data
// items are kept in this process, where the watch's part reads them.
package com.google.android.gms.wearable;

import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public final class DataApi {
    /** The items put, by path. */
    public final Map<String, PutDataRequest> items = new HashMap<>();

    public void putDataItem(GoogleApiClient client, PutDataRequest request) {
        items.put(request.path, request);
    }

    /** Deletes the items at the URI's path. */
    public void deleteDataItems(GoogleApiClient client, Uri uri) {
        items.remove(uri.getPath());
    }
}
