// Stand-in for the data layer's API client (the watch's data layer is not served): connecting
// reports connected to the callbacks on the main thread; no device is reached.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class e {
    private final List<Object> apis;
    private final List<b> callbacks;
    private boolean connected;

    private e(List<Object> apis, List<b> callbacks) {
        this.apis = apis;
        this.callbacks = callbacks;
    }

    /** Connects; the callbacks learn of it on the main thread. */
    public void b() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                connected = true;
                for (b callback : callbacks) {
                    callback.a((Bundle) null);
                }
            }
        });
    }

    /** Disconnects. */
    public void c() {
        connected = false;
    }

    /** Whether the client is connected. */
    public boolean d() {
        return connected;
    }

    /** Whether the client is connected with the given API. */
    public boolean a(Object api) {
        return connected && apis.contains(api);
    }

    /** Connection callbacks: a(Bundle) on connect, a(int) when the connection is suspended. */
    public interface b {
        void a(Bundle connectionHint);

        void a(int cause);
    }

    /** Listener for a failed connection. */
    public interface c {
        void a(com.google.android.gms.common.a_2 result);
    }

    /** Builder of the client. */
    public static final class a_2 {
        private final List<Object> apis = new ArrayList<>();
        private final List<b> callbacks = new ArrayList<>();

        public a_2(Context context) {
        }

        public a_2 a(Object api, Scope... scopes) {
            apis.add(api);
            return this;
        }

        public a_2 a(b callback) {
            callbacks.add(callback);
            return this;
        }

        public a_2 a(c listener) {
            return this;
        }

        public e b() {
            return new e(apis, callbacks);
        }
    }
}
