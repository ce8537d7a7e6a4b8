/*
 * Handles incoming Firebase data messages. Each one is stamped with the local time and, while an
 * employee id is stored in shared preferences, saved as a row in Database. A system notification
 * is posted only when the message's "employeeid" matches the stored "empid". sendNotification
 * builds that notification with a tap action that opens HomeActivity2 and, on Android 8.0 and
 * later, a high-importance channel.
 */
package com.application.bmc.nawanlabflm.Notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.application.bmc.nawanlabflm.Database;
import com.application.bmc.nawanlabflm.ExtraClass;
import com.application.bmc.nawanlabflm.HomeActivity2;
import com.application.bmc.nawanlabflm.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "StartingAndroid";
    String date;
    int day;
    int month;
    int year;
    int counter = 0;
    SharedPreferences sharedPreferences;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {


        Log.d(TAG, "ABC: " + remoteMessage.toString());
        Log.e(TAG, "From: " + remoteMessage.getFrom());
        Log.e(TAG, "Notification Message Body: " + remoteMessage.getData().get("body"));
        Log.d(TAG, "Notification Message Body: " + remoteMessage.getData().get("body"));


        Calendar calender = Calendar.getInstance();
        // Month/day/year with a 12-hour clock and an AM/PM marker; this string is stored as the
        // notification's date.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
        date = dateFormat.format(calender.getTime());
        Database db = new Database(getApplicationContext());

            sharedPreferences = getApplicationContext().getSharedPreferences(ExtraClass.MyPREFERENCES,
                    Context.MODE_PRIVATE);
        // With no "empid" stored, the message is dropped: nothing is saved and nothing is shown.
        if(sharedPreferences.getString("empid", null)!=null) {
            db.open();
            // Every field comes from the data payload; any missing key passes null to the insert.
            db.insertNotificationData("0", remoteMessage.getData().get("title"),
                    remoteMessage.getData().get("body"), date, remoteMessage.getData().get("notificationcode"),
                    remoteMessage.getData().get("salescallid"), remoteMessage.getData().get("ackrequired"), remoteMessage.getData().get("ackstatus"),remoteMessage.getData().get("employeeid"));
            db.close();
            Random r = new Random();
            // nextInt(8999) yields 0..8998, so the id falls in 1000..9998. A fresh id per message
            // lets notifications stack instead of replacing one another.
            int notificationId = r.nextInt(8999) + 1000;
            // Only show a notification when the message targets the logged-in employee
            if(sharedPreferences.getString("empid", "").equals(remoteMessage.getData().get("employeeid"))) {
                sendNotification(remoteMessage.getData().get("title"), remoteMessage.getData().get("body"), notificationId);
            }
        }



    }

    private void sendNotification(String messageTitle, String messageBody, int count) {

        Intent intent = new Intent(this, HomeActivity2.class);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, which is updated each time; FLAG_ONE_SHOT lets it fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        int notificationIcon = R.drawable.vikornoti;

        String channelId = "my_channel_01";

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(notificationIcon)
                .setContentTitle(messageTitle)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
                .setChannelId(channelId)
                .setDefaults(NotificationCompat.DEFAULT_ALL);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


        // Channels exist only from API 26. The id here must match setChannelId above, or the
        // notification is not shown on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, "my_channel_01",NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(count, notificationBuilder.build());
    }
}
