/*
 * Links a paired wearable through the Google Play services Wearable API. start builds and connects
 * a GoogleApiClient. On connection, it listens for "/command" messages, publishes a "/start-wear"
 * data item and the current slide state, and marks WearState connected. Command bytes are turned
 * into RemoteController calls, and onSlideStateChanged republishes the "/state" item while
 * connected. A suspended connection or stop removes the listener, deletes both data items and
 * marks WearState disconnected.
 */
package com.bribetix.bribetix.remote;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.bribetix.bribetix.model.state.SlideState;
import com.bribetix.bribetix.service.MainService;
import com.bribetix.bribetix.status.WearState;
import com.bribetix.bribetix.transport.JsonDataHelper;

import java.util.Set;

public class WearMessenger implements MessageApi.MessageListener {
    /**
     * These wear-scheme URIs, built from a path alone, are used to delete data items and to filter
     * incoming messages by path.
     */
    private static final Uri STATE_URI = buildUri("/state");
    private static final Uri START_WEAR_URI = buildUri("/start-wear");
    private static final Uri COMMAND_URI = buildUri("/command");

    private Context context;
    private MainService service;

    private GoogleApiClient apiClient;
    /**
     * True only while the Wearable API is connected. It gates sendState and the cleanup in
     * onDisconnected.
     */
    private boolean connected;

    public WearMessenger(Context context) {
        this.context = context;
    }

    private static Uri buildUri(String path) {
        return new Uri.Builder().scheme("wear").path(path).build();
    }

    /**
     * The removeListener, deleteStartWear and deleteState calls run only if a connection had been
     * established. The wear state is always marked disconnected and notified.
     */
    private void onDisconnected() {
        if (connected) {
            Wearable.MessageApi.removeListener(apiClient, this);

            deleteStartWear();
            deleteState();
        }
        connected = false;

        WearState wearState = service.getWearState();
        wearState.setConnected(false);
        wearState.notifyListener();
    }

    private void sendState() {
        SlideState slideState = service.getSlideState();
        // Each call rebuilds the whole "/state" item, so the wearable always receives a full
        // snapshot. Nullable values go through the JsonDataHelper put methods, and setUrgent asks
        // for prompt delivery.
        PutDataMapRequest request = PutDataMapRequest.create("/state");
        DataMap data = request.getDataMap();
        data.putBoolean("clientConnected", slideState.isClientConnected());
        data.putBoolean("stopwatchVisible", slideState.isStopwatchVisible());
        JsonDataHelper.putNullableLong(data, "stopwatchStart", slideState.getStopwatchStart());
        JsonDataHelper.putNullableLong(data, "stopwatchEnd", slideState.getStopwatchEnd());
        data.putString("nextSlideTitle", slideState.getNextSlideTitle());
        JsonDataHelper.putNullableInteger(data, "nextSlideNumber", slideState.getNextSlideNumber());
        JsonDataHelper.putNullableBoolean(data, "nextSlideEnding", slideState.getNextSlideEnding());
        PutDataRequest pdr = request.asPutDataRequest();
        pdr.setUrgent();
        Wearable.DataApi.putDataItem(apiClient, pdr);
    }

    private void deleteState() {
        Wearable.DataApi.deleteDataItems(apiClient, STATE_URI);
    }

    private void sendStartWearMessage() {
        // An empty data map is written, so only the path carries meaning here. deleteStartWear
        // removes the item again.
        PutDataRequest pdr = PutDataMapRequest.create("/start-wear").asPutDataRequest();
        pdr.setUrgent();
        Wearable.DataApi.putDataItem(apiClient, pdr);
    }

    private void deleteStartWear() {
        Wearable.DataApi.deleteDataItems(apiClient, START_WEAR_URI);
    }

    /**
     * onDisconnected runs before apiClient.disconnect(), so its calls still use the client.
     */
    public void stop() {
        // Nothing happens if start was never called or the client is not connected, so WearState
        // is left untouched in those cases.
        if (apiClient != null && apiClient.isConnected()) {
            onDisconnected();
            apiClient.disconnect();
        }
    }

    @Override
    public void onMessageReceived(MessageEvent event) {
        // Only "/command" messages are handled. The first byte selects the action, and an empty
        // payload or an unknown byte value is ignored.
        if ("/command".equals(event.getPath())) {
            byte[] data = event.getData();
            if (data == null || data.length == 0)
                return;
            switch (data[0]) {
                case 0:
                    this.service.getRemoteController().sendNext();
                    break;
                case 1:
                    this.service.getRemoteController().sendPrevious();
                    break;
                case 2:
                    this.service.getRemoteController().sendLaserDown();
                    break;
                case 3:
                    // two big-endian ints follow the command byte: x, then y
                    if (data.length < 9)
                        break;
                    // The lower bytes are masked with 0xFF to avoid sign extension, while the top
                    // byte keeps its sign. For example, bytes 00 00 01 2C give 300, and FF FF FF
                    // FF give -1.
                    int positionX = ((data[1] << 24) | ((data[2] & 0xFF) << 16) | ((data[3] & 0xFF) << 8) | (data[4] & 0xFF));
                    int positionY = ((data[5] << 24) | ((data[6] & 0xFF) << 16) | ((data[7] & 0xFF) << 8) | (data[8] & 0xFF));
                    this.service.getRemoteController().sendLaserMove(positionX, positionY);
                    break;
                case 4:
                    this.service.getRemoteController().sendLaserUp();
                    break;
            }
        }
    }

    public void start(MainService service) {
        this.service = service;
        // addApiIfAvailable lets the client build even where Wearable is unavailable, which is why
        // onConnected checks hasConnectedApi.
        apiClient = new GoogleApiClient.Builder(this.context).addApiIfAvailable(Wearable.API).addConnectionCallbacks(
                new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnectionSuspended(int cause) {
                        // A suspended connection is handled as a full disconnect: the listener is
                        // removed, the data items are deleted and WearState is cleared.
                        onDisconnected();
                    }

                    @Override
                    public void onConnected(Bundle connectionHint) {
                        // The listener, the initial messages and the wear state update below
                        // happen only when apiClient.hasConnectedApi(Wearable.API) returns true.
                        connected = apiClient.hasConnectedApi(Wearable.API);

                        if (connected) {
                            Wearable.MessageApi.addListener(apiClient, WearMessenger.this, COMMAND_URI,
                                    MessageApi.FILTER_LITERAL);

                            sendStartWearMessage();
                            sendState();

                            WearState wearState = WearMessenger.this.service.getWearState();
                            wearState.setConnected(true);
                            wearState.notifyListener();
                        }
                    }
                }
        ).addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(ConnectionResult result) {
            }
        }).build();

        apiClient.connect();
    }

    /**
     * The set of changed properties is not used: any change resends the full state, but only while
     * connected.
     */
    public void onSlideStateChanged(Set<String> changedProperties) {
        if (connected)
            sendState();
    }
}
