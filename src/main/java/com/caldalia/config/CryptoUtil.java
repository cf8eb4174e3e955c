package com.caldalia.config;

import android.util.Base64;

/**
 * Encoding of the user's auth key for the upload form ("ua").
 */
public class CryptoUtil {

    /**
     * Base64 text of the bytes, on one line (no wrapping), as a form value needs.
     */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
