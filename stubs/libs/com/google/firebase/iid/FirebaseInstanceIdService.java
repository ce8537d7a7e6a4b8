// Stand-in for Firebase Instance ID (a push service): the platform delivers a token event as an
// intent with the action com.google.firebase.INSTANCE_ID_EVENT and the new token in "token".
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    public static final String ACTION = "com.google.firebase.INSTANCE_ID_EVENT";

    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION.equals(intent.getAction())) {
            if (intent.getStringExtra("token") != null) {
                FirebaseInstanceId.getInstance().setToken(intent.getStringExtra("token"));
            }
            onTokenRefresh();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
