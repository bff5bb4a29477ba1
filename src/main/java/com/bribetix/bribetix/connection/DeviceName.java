/*
 * Picks a readable name for this device: the default Bluetooth adapter's name when an adapter
 * exists, otherwise one built from the build manufacturer and model.
 */
package com.bribetix.bribetix.connection;

import android.bluetooth.BluetoothAdapter;
import android.os.Build;

public class DeviceName {
    /**
     * @return The Bluetooth adapter name, or manufacturer and model when there is no adapter.
     */
    public String getDeviceName() {
        BluetoothAdapter myDevice = BluetoothAdapter.getDefaultAdapter();
        String name;
        if (myDevice != null) {
            name = myDevice.getName();
        } else {
            final String manufacturer = Build.MANUFACTURER;
            final String model = Build.MODEL;
            // The check is case-sensitive and avoids repeating the maker: manufacturer Maker with
            // model Maker Z2 gives Maker Z2, while model Z2 gives Maker Z2.
            if (model.startsWith(manufacturer)) {
                name = model;
            } else {
                name = manufacturer + " " + model;
            }
        }

        return name;
    }
}
