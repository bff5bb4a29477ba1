/*
 * Keeps one version string under the "version" key of the default shared preferences. getVersion
 * returns null when nothing was saved, and setVersion writes asynchronously through apply.
 */
package com.bribetix.bribetix.remote;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class VersionStore {
    private SharedPreferences prefs;

    public VersionStore(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public String getVersion() {
        return prefs.getString("version", null);
    }

    public void setVersion(String version) {
        prefs.edit().putString("version", version).apply();
    }
}
