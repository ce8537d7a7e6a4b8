/*
 * Holds the app's shared settings: the service addresses, a preferences name and a flag, plus
 * static helpers for writing a daily log file to external storage, sending a report with file
 * attachments through a mail app, and checking Internet access. The addresses are mutable statics,
 * so useHost rewrites them for every later reader.
 */
package com.application.bmc.nawanlabflm;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ExtraClass {

    public static String url = "http://203.0.113.10/MobileServiceNEW/";
    public static String URL = "http://203.0.113.10/CRMNEW/Webservice/app_login.asmx?Wsdl";
    public static String urlCall = "http://203.0.113.10/CRMNEW/Webservice/";
    public static String urlCallForFileLoading = "http://203.0.113.10/CRMNEW/";
    public static boolean isOk;
    public static String MyPREFERENCES = "appsetForNawanFlm";

    /**
     * Points the four service addresses at another host (host or host:port), keeping their paths.
     */
    public static void useHost(String host) {
        url = url.replaceFirst("//[^/]+/", "//" + host + "/");
        URL = URL.replaceFirst("//[^/]+/", "//" + host + "/");
        urlCall = urlCall.replaceFirst("//[^/]+/", "//" + host + "/");
        urlCallForFileLoading = urlCallForFileLoading.replaceFirst("//[^/]+/", "//" + host + "/");
    }

    /**
     * Appends the text to one file per calendar day under the NawanFlm folder, adding no newline,
     * so callers must end their own lines. It returns the file path on success, null if the folder
     * can't be created, and an empty string if the write fails.
     */
    public static String Log(String strLog) {
        File fileDir = new File(Environment.getExternalStorageDirectory() + "/NawanFlm");
        FileWriter out;
        if (!fileDir.exists() && !fileDir.mkdirs()) {
            return null;
        }

        String date = new SimpleDateFormat("ddMMyyyy").format(new Date());
        String filename = "Logs_" + date + ".log";
        File file = new File(fileDir.getPath() + File.separator + filename);
        try {
            out = new FileWriter(file, true);
            out.append(strLog);
            out.flush();
            out.close();
            return file.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * It returns true even when the mail app is missing: the NameNotFoundException is caught and
     * no chooser is shown. An ActivityNotFoundException from startActivity is not caught and goes
     * to the caller.
     */
    public static boolean sendReport(Context context, String subject, String message, List uriImageList) throws ActivityNotFoundException {
        Intent emailIntent = null;
        String email = "reports@mailbox.example";
        String emailCC = "support@mailbox.example";

        PackageManager pm = context.getPackageManager();

        try {
            emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            emailIntent.setType("message/rfc822");
            // throws NameNotFoundException when Gmail is not installed
            pm.getPackageInfo("com.google.android.gm", PackageManager.GET_META_DATA);
            emailIntent.setPackage("com.google.android.gm");

            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
            emailIntent.putExtra(Intent.EXTRA_CC, new String[]{emailCC});

            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

            emailIntent.putExtra(Intent.EXTRA_TEXT, message);
            //has to be an ArrayList
            if (uriImageList != null) {
                ArrayList<Uri> uris = new ArrayList<>();
                //convert from paths to Android friendly Parcelable Uri"s
                for (int i = 0; i < uriImageList.size(); i++) {
                    // Each element's toString() is taken as a file path. Paths to files that don't
                    // exist are skipped without notice, so the list of attachments may end up
                    // empty.
                    File fileIn = new File(uriImageList.get(i).toString());
                    if (fileIn.exists()) {
                        Uri u = Uri.fromFile(fileIn);
                        uris.add(u);
                    }

                }

                emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            }
            context.startActivity(Intent.createChooser(emailIntent, "Send Log File"));

        } catch (PackageManager.NameNotFoundException e) {

        }
        return true;
    }

    //check internet connectivity by reaching google.com
    public static boolean isInternetWorking() {
        boolean success = false;
        try {
            // Must run off the main thread, since Android rejects network calls there. Only a 200
            // response counts as working, and any IOException yields false.
            URL url = new URL("https://google.com");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10000);
            connection.connect();
            success = connection.getResponseCode() == 200;
            connection.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return success;

    }

}
