/*
 * Saves each refreshed Firebase instance ID token to the app's private shared preferences under
 * "firebaseToken", where other code can read it, and logs it. A helper logs a given token and
 * shows it in a short toast.
 */
package com.application.bmc.nawanlabflm.Notification;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.application.bmc.nawanlabflm.ExtraClass;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService{

    private static final String TAG = "MyFirebaseIIDService";


    SharedPreferences sharedPreferences;


    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        SharedPreferences prefs = getSharedPreferences(ExtraClass.MyPREFERENCES,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor =prefs.edit();
        editor.putString("firebaseToken", refreshedToken);
        // commit() writes synchronously, so the token is stored before the callback returns.
        editor.commit();
        Log.e(TAG, "Refreshed token: " + refreshedToken);
        Log.d(TAG, "Refreshed token: " + refreshedToken);

    }

    private void sendRegistrationToServer(String refreshedToken) {

        Log.d(TAG, "Token: " + refreshedToken);
        Log.e(TAG, "Token: " + refreshedToken);
        Toast.makeText(this,""+refreshedToken,Toast.LENGTH_SHORT ).show();
    }

}
