// Stand-in for Firebase Instance ID (a push service): keeps this install's token in the app's
// private preferences; a token event replaces it.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.application.bmc.nawanlabflm.Application.MainApplication;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences store() {
        return MainApplication.getAppContext().getSharedPreferences("firebase_iid", Context.MODE_PRIVATE);
    }

    /** This install's token, made once on first use. */
    public String getToken() {
        String token = store().getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            setToken(token);
        }
        return token;
    }

    void setToken(String token) {
        store().edit().putString("token", token).commit();
    }
}
