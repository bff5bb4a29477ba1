/*
 * Decodes a Base64 string to bytes, then to a Bitmap; BitmapFactory returns null if the bytes form
 * no supported image.
 */
package com.bribetix.bribetix.transport;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class Base64Bitmap {
    public static Bitmap decodeBase64(String imageDataString) {
        byte[] imageData =
                android.util.Base64.decode(imageDataString.getBytes(), android.util.Base64.NO_WRAP);
        return BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
    }
}
