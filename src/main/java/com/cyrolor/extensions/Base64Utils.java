/*
 * Serializes any object to JSON with Gson and Base64-encodes it; decoding returns only the JSON
 * text, not an object.
 */
package com.cyrolor.extensions;

import android.util.Base64;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

public class Base64Utils {
    public static String encodeBase64(Object object) {
        Gson gson = new Gson();
        String json = gson.toJson(object);
        // DEFAULT flags wrap output with line breaks, which decode accepts.
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
    }

    public static String decodeBase64(String base64String) {
        byte[] bytes = Base64.decode(base64String, Base64.DEFAULT);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
