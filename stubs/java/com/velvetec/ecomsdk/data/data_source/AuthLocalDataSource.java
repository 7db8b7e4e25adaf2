// Stand-in for com.velvetec.ecomsdk.data.data_source.AuthLocalDataSource from the Velvetec
// ecommerce SDK (not served by Maven Central): the SDK's session token, kept in the app's shared
// preferences; the SDK's ApiInterceptor sends it as the Cookie header.
package com.velvetec.ecomsdk.data.data_source;

import android.content.Context;
import android.content.SharedPreferences;

public class AuthLocalDataSource {

    private static final String PREFERENCES = "com.velvetec.ecomsdk.auth";
    private static final String KEY_TOKEN = "token";

    private final SharedPreferences preferences;

    public AuthLocalDataSource(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** The stored token, or null when there is none. */
    public String getToken() {
        return preferences.getString(KEY_TOKEN, null);
    }
}
