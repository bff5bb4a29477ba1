/*
 * Bridges a presentation client on a socket with the app's shared state. start wires listeners
 * onto service discovery, network changes, the socket server and a heartbeat watchdog, then opens
 * the server. The service is registered only once both a local address and the port reported by
 * the server are known. Address changes drive an unregister-then-register cycle through the
 * discovery callbacks. Client connects and disconnects update SlideState, and "/presentation"
 * messages update PresentationState, each followed by notifyListener. stop tears down the
 * watchdog, the socket, the discovery locks and the network receiver.
 */
package com.bribetix.bribetix.remote;

import android.util.SparseArray;

import com.bribetix.bribetix.connection.DeviceName;
import com.bribetix.bribetix.connection.NetworkChangeReceiver;
import com.bribetix.bribetix.connection.ServiceDiscovery;
import com.bribetix.bribetix.model.state.PresentationState;
import com.bribetix.bribetix.model.state.SlideItem;
import com.bribetix.bribetix.model.state.SlideState;
import com.bribetix.bribetix.model.util.ObjectUtil;
import com.bribetix.bribetix.service.MainService;
import com.bribetix.bribetix.transport.Base64Bitmap;
import com.bribetix.bribetix.transport.JsonDataHelper;
import com.bribetix.bribetix.transport.Logger;
import com.bribetix.bribetix.transport.PeriodicTicker;
import com.bribetix.bribetix.transport.SocketServer;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Advertises the local socket server through service discovery, sends remote commands as JSON
 * {"path", "data"} messages and applies incoming "/presentation" updates to the presentation state.
 */
public class RemoteController {
    private static final String TAG = Logger.getTag(RemoteController.class);

    private final ServiceDiscovery serviceDiscovery;
    private final NetworkChangeReceiver network;

    private final DeviceName deviceInfo;

    /**
     * deviceName, address and port are the three inputs to registerService. address and port stay
     * null until known, and port returns to null when the server stops.
     */
    private String deviceName;
    private InetAddress address;
    private Integer port;
    private SocketServer socket;

    /**
     * Sends a heartbeat on each tick and drops the client on timeout. It runs only while a client
     * is connected: it is started in onClientConnected, stopped in onClientDisconnected and reset
     * by every incoming message.
     */
    private PeriodicTicker watchdog;

    /**
     * Set when the address changes while discovery is in a state other than REGISTERED, FAILED or
     * UNREGISTERED. The next onServiceRegistered then unregisters once, so that onUnregistered
     * registers again with the new address.
     */
    private boolean pendingRegister;

    private MainService service;
    /**
     * Once true, onUnregistered no longer calls registerIfReady.
     */
    private boolean stopped;

    public RemoteController(ServiceDiscovery serviceDiscovery, NetworkChangeReceiver network, DeviceName deviceInfo) {
        this.serviceDiscovery = serviceDiscovery;
        this.network = network;
        this.deviceInfo = deviceInfo;
    }

    private void sendPath(String path) {
        sendPathWithData(path, null);
    }

    /**
     * The message is a JSON object with "path" and, only when data is non-null, "data". For
     * example, sendLaserMove(10, 20) sends path "/laser-move" with data {x: 10, y: 20}. socket is
     * created in start, so sending needs start to have run first. A JSONException is only printed
     * and the message is not sent.
     */
    private void sendPathWithData(String path, JSONObject data) {
        try {
            JSONObject message = new JSONObject();
            message.put("path", path);
            if (data != null)
                message.put("data", data);
            socket.send(message.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs both an address and an opened port. It is called from onPortOpened, onUnregistered and
     * the network listener, so whichever of these fills the last piece triggers registration.
     */
    private void registerIfReady() {
        if (address != null && port != null)
            serviceDiscovery.registerService(address, deviceName, port);
    }

    private void unregister() {
        serviceDiscovery.unregisterService();
    }

    private void sendHeartbeat() {
        sendPath("/heartbeat");
    }

    /**
     * Marks stopped first so a late onUnregistered callback cannot register again during teardown.
     */
    public void stop() {
        stopped = true;
        if (watchdog != null)
            watchdog.stop();
        if (socket != null)
            socket.stop();
        // releaseLocks balances the acquireLocks call made in start.
        serviceDiscovery.releaseLocks();
        network.unregister();
    }

    public void sendLaserMove(int x, int y) {
        try {
            JSONObject data = new JSONObject();
            data.put("x", x);
            data.put("y", y);
            sendPathWithData("/laser-move", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The watchdog is built before socket.start because the client and message callbacks call it.
     * network.register comes after its listener is set so that change events reach the listener.
     */
    public void start(MainService service) {
        this.service = service;

        serviceDiscovery.setListener(new ServiceDiscovery.Listener() {
            @Override
            public void onUnregistered() {
                if (!stopped)
                    registerIfReady();
            }

            @Override
            public void onServiceRegistered(javax.jmdns.ServiceInfo serviceInfo) {
                // Completes a deferred re-registration: the registration that just finished used
                // the old address, so it is undone and onUnregistered registers again with the
                // current one.
                if (pendingRegister) {
                    pendingRegister = false;
                    unregister();
                }
            }

            @Override
            public void onServiceFailed(javax.jmdns.ServiceInfo serviceInfo) {
            }
        });

        serviceDiscovery.acquireLocks();

        network.setListener(new NetworkChangeReceiver.Listener() {
            @Override
            public void onNetworkChanged() {
                // An unchanged address, including null followed by null, returns early so that a
                // network event without a real change does not cycle registration.
                InetAddress newAddress = network.getLocalInetAddress();
                if (ObjectUtil.areEqual(newAddress, address))
                    return;
                address = newAddress;
                // A lost address is recorded but nothing is unregistered. A later non-null address
                // is then seen as a change and runs the logic below.
                if (address == null)
                    return;
                ServiceDiscovery.State registrationState = serviceDiscovery.getState();
                // REGISTERED or FAILED: unregister now, and registration happens again through
                // onUnregistered. UNREGISTERED: register directly. Any other state: defer through
                // pendingRegister.
                if (registrationState == ServiceDiscovery.State.REGISTERED || registrationState == ServiceDiscovery.State.FAILED)
                    unregister();
                else if (registrationState == ServiceDiscovery.State.UNREGISTERED)
                    registerIfReady();
                else
                    pendingRegister = true;
            }
        });
        network.register();

        // These are the initial values, so if an address is already known here, onPortOpened can
        // register straight away.
        deviceName = deviceInfo.getDeviceName();
        address = network.getLocalInetAddress();

        // Registration uses the port reported to onPortOpened, not this constructor argument.
        socket = new SocketServer(37000);

        socket.setListener(new SocketServer.ServerListener() {
            @Override
            public void onClientRejected(String clientAddress) {
            }

            @Override
            public void onServerStopped() {
                // Clearing port keeps registerIfReady from registering a server that has stopped.
                port = null;
                unregister();
            }

            @Override
            public void onPortOpened(int portNumber) {
                port = portNumber;
                registerIfReady();
            }

            @Override
            public void onClientConnected(String clientAddress) {
                watchdog.start();

                SlideState slideState = RemoteController.this.service.getSlideState();
                slideState.setClientConnected(true);
                slideState.notifyListener();
            }

            @Override
            public void onClientDisconnected() {
                watchdog.stop();

                SlideState slideState = RemoteController.this.service.getSlideState();
                slideState.setClientConnected(false);
                slideState.notifyListener();
            }

            @Override
            public void onMessageReceived(String message) {
                // The watchdog is reset before parsing, so any message counts as a sign of life,
                // even one that fails to parse.
                watchdog.reset();

                try {
                    JSONObject notification = new JSONObject(message);
                    String path = notification.getString("path");
                    // "data" is optional. A message with another path, or without data, has no
                    // effect beyond the watchdog reset.
                    JSONObject data = notification.has("data") ? notification.getJSONObject("data") : null;
                    if ("/presentation".equals(path) && data != null) {
                        PresentationState presentation = RemoteController.this.service.getPresentationState();
                        SparseArray<SlideItem> slides = presentation.getSlides();

                        // Each field is applied only when its key is present, so a message can
                        // update part of the state and leave other fields as they were.
                        if (data.has("application"))
                            presentation.setApplication(JsonDataHelper.getStringOrNull(data, "application"));
                        if (data.has("title"))
                            presentation.setTitle(JsonDataHelper.getStringOrNull(data, "title"));

                        if (data.has("slideCount")) {
                            presentation.setSlideCount(JsonDataHelper.getIntegerOrNull(data, "slideCount"));

                            // Slides whose key is at or above the new count are dropped; for
                            // example, keys 0..9 with slideCount 5 lose keys 5..9. A null count
                            // removes every slide. Keys are collected first so that removals do
                            // not shift the SparseArray indices while the loop walks them.
                            List<Integer> indicesToRemove = new ArrayList<>();
                            for (int i = 0; i < slides.size(); i++) {
                                int key = slides.keyAt(i);
                                if (presentation.getSlideCount() == null || key >= presentation.getSlideCount())
                                    indicesToRemove.add(key);
                            }

                            // markChanged("slides") runs at most once here, and only if at least
                            // one slide was removed.
                            boolean first = true;
                            for (int key : indicesToRemove) {
                                slides.remove(key);
                                if (first) {
                                    presentation.markChanged("slides");
                                    first = false;
                                }
                            }
                        }
                        if (data.has("slide")) {
                            presentation.setSlide(JsonDataHelper.getIntegerOrNull(data, "slide"));
                        }
                        if (data.has("slides")) {
                            JSONObject jsonSlides = data.getJSONObject("slides");
                            boolean first = true;
                            for (Iterator<String> it = jsonSlides.keys(); it.hasNext(); ) {
                                String key = it.next();
                                JSONObject jsonSlide = jsonSlides.getJSONObject(key);

                                // Keys of "slides" are decimal slide indices. A slide not yet in
                                // the SparseArray is created, so this section can also add slides.
                                int slideIndex = Integer.parseInt(key);
                                SlideItem slide = slides.get(slideIndex);
                                if (slide == null) {
                                    slide = new SlideItem();
                                    slides.put(slideIndex, slide);
                                }

                                if (jsonSlide.has("title"))
                                    slide.setTitle(JsonDataHelper.getStringOrNull(jsonSlide, "title"));

                                if (jsonSlide.has("number"))
                                    slide.setNumber(JsonDataHelper.getIntegerOrNull(jsonSlide, "number"));

                                if (jsonSlide.has("imageString")) {
                                    // The thumbnail follows imageString: a null string clears it,
                                    // and any other string is decoded from Base64.
                                    String imageString = JsonDataHelper.getStringOrNull(jsonSlide, "imageString");
                                    slide.setImageString(imageString);
                                    if (imageString == null)
                                        slide.setThumbnail(null);
                                    else {
                                        slide.setThumbnail(Base64Bitmap.decodeBase64(imageString));
                                    }
                                }

                                if (jsonSlide.has("notes"))
                                    slide.setNotes(JsonDataHelper.getStringOrNull(jsonSlide, "notes"));

                                if (jsonSlide.has("ending"))
                                    slide.setEnding(JsonDataHelper.getBooleanOrNull(jsonSlide, "ending"));

                                // Marked once whenever "slides" has at least one entry, even if
                                // that entry changed no field.
                                if (first) {
                                    presentation.markChanged("slides");
                                    first = false;
                                }
                            }
                        }
                        // Runs once per "/presentation" message with data, after all fields are
                        // applied, whether or not anything changed.
                        presentation.notifyListener();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        watchdog = new PeriodicTicker();
        watchdog.setListener(new PeriodicTicker.TickListener() {
            @Override
            public void onTick() {
                sendHeartbeat();
            }

            @Override
            public void onTimeout() {
                Logger.logMessage(TAG, "Disconnected due to watchdog timeout");
                // Only the client connection is closed here, unlike stop(), which stops the whole
                // server and so leaves port and registration in place.
                socket.stopClient();
            }
        });

        socket.start();
    }

    public String getHostAddress() {
        // Reads the address from the receiver rather than the cached field, so the result reflects
        // the current network even before a change event arrives.
        InetAddress address = network.getLocalInetAddress();
        return address == null ? null : address.getHostAddress();
    }

    /**
     * Null until the server reports an open port, and null again after it stops.
     */
    public Integer getPort() {
        return port;
    }

    public void closeSocket() {
        socket.stopClient();
    }

    public void sendStartStop() {
        sendPath("/start-stop");
    }

    public void sendBlackout() {
        sendPath("/blackout");
    }

    public void sendNext() {
        sendPath("/next");
    }

    public void sendPrevious() {
        sendPath("/previous");
    }

    public void sendLaserDown() {
        try {
            JSONObject data = new JSONObject();
            // The laser-down command always carries demo set to true.
            data.put("demo", true);
            sendPathWithData("/laser-down", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void sendLaserUp() {
        sendPath("/laser-up");
    }
}
