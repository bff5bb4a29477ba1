/*
 * Holds whether a wearable is connected and, through the observable base class, signals
 * "wearConnected" only when that value actually flips.
 */
package com.bribetix.bribetix.status;

import com.bribetix.bribetix.model.util.ObservableState;

public class WearState extends ObservableState {
    private boolean connected;

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        if (connected != this.connected) {
            this.connected = connected;
            markChanged("wearConnected");
        }
    }
}
