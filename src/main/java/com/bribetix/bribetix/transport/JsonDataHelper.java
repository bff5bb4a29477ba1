/*
 * Null-aware conversions between org.json values and Wearable DataMap entries. The getters return
 * null when the key is absent or holds JSON null; otherwise they return the typed value, or throw
 * JSONException if it can't be coerced. The put methods store present values with the matching
 * typed DataMap setter.
 */
package com.bribetix.bribetix.transport;

import com.google.android.gms.wearable.DataMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonDataHelper {

    public static String getStringOrNull(JSONObject jsonObject, String key) throws JSONException {
        if (jsonObject.isNull(key)) {
            return null;
        }
        return jsonObject.getString(key);
    }

    public static Integer getIntegerOrNull(JSONObject jsonObject, String key) throws JSONException {
        if (jsonObject.isNull(key)) {
            return null;
        }
        // getInt coerces numbers and numeric strings, so 7.9 and "7" both give 7.
        return jsonObject.getInt(key);
    }

    public static Boolean getBooleanOrNull(JSONObject jsonObject, String key) throws JSONException {
        if (jsonObject.isNull(key)) {
            return null;
        }
        return jsonObject.getBoolean(key);
    }

    public static void putNullableLong(DataMap dataMap, String key, Long value) {
        if (value == null) {
            // DataMap has no null for primitive slots, so an absent value is stored as a null
            // String under the key.
            dataMap.putString(key, null);
        } else {
            dataMap.putLong(key, value);
        }
    }

    public static void putNullableInteger(DataMap dataMap, String key, Integer value) {
        if (value == null) {
            dataMap.putString(key, null);
        } else {
            dataMap.putInt(key, value);
        }
    }

    public static void putNullableBoolean(DataMap dataMap, String key, Boolean value) {
        if (value == null) {
            dataMap.putString(key, null);
        } else {
            dataMap.putBoolean(key, value);
        }
    }
}
