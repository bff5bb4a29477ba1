package com.bribetix.bribetix.transport;

import com.google.android.gms.wearable.i;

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
        return jsonObject.getInt(key);
    }

    public static Boolean getBooleanOrNull(JSONObject jsonObject, String key) throws JSONException {
        if (jsonObject.isNull(key)) {
            return null;
        }
        return jsonObject.getBoolean(key);
    }

    public static void putNullableLong(i dataMap, String key, Long value) {
        if (value == null) {
            dataMap.a(key, null);
        } else {
            dataMap.a(key, value.longValue());
        }
    }

    public static void putNullableInteger(i dataMap, String key, Integer value) {
        if (value == null) {
            dataMap.a(key, null);
        } else {
            dataMap.a(key, value.intValue());
        }
    }

    public static void putNullableBoolean(i dataMap, String key, Boolean value) {
        if (value == null) {
            dataMap.a(key, null);
        } else {
            dataMap.a(key, value.booleanValue());
        }
    }
}
