/*
 * Signs a user in from a username and password form by sending the credentials, device details,
 * app version, a timestamp and a GPS fix to a SOAP login service, then stores the returned profile
 * in shared preferences and opens HomeActivity2. onCreate builds a Google API client and location
 * request when Play services are available. onStart connects the client, onConnected starts fused
 * location updates that keep mLastLocation current, and onStop removes them. A login click checks
 * the fields, the network and the location, then checkForLogin runs the SOAP call on a worker
 * thread. That thread reports failures through two main-thread Handlers that show an alert dialog,
 * and on success it opens the home screen itself.
 */
package com.application.bmc.nawanlabflm;

import android.Manifest.permission;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.application.bmc.nawanlabflm.NetworkUtils.ConnectionDetector;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.firebase.iid.FirebaseInstanceId;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Acts as its own Google API connection and failure callback, fused location listener and login
 * button click handler, so all these events arrive on this one instance.
 */
public class Login extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener, View.OnClickListener {

    public static final String MyPREFERENCES = "appsetForPharma";
    Button loginb, subl;
    EditText loginid, pass;
    /**
     * Mirrors the remember checkbox and is saved as isLoginChecked on a successful login; it stays
     * false until the box is ticked.
     */
    Boolean iskeepLogin = false;
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;
    CheckBox remember;
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    String VersionName = "not available";

    private static String NAMESPACE = "http://www.soapservice.example/";
    private static String METHOD_NAME = "AllowLoginForPlanWithExtraDetails";
    private static String SOAP_ACTION = NAMESPACE + METHOD_NAME;


    String deviceId, deviceMan, deviceName;
    int sdkVersion;

    /**
     * Starts as the token saved under firebaseToken, is replaced by the current Firebase Instance
     * ID token on each login click, and is saved back only on success.
     */
    String fcmToken = "";
    String loginDateTime;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Holds the newest fix from onLocationChanged or getLastLocation; the login click will not go
     * on while it is null.
     */
    private Location mLastLocation;
    /**
     * Copied from mLastLocation on a login click and sent as the location property; both stay 0
     * until then.
     */
    double latitude = 0, longitude = 0;

    private LocationRequest mLocationRequest;
    private static final String TAG = Login.class.getSimpleName();

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;
    // Location updates intervals in milliseconds, displacement in meters
    private static int UPDATE_INTERVAL = 7000;
    private static int FATEST_INTERVAL = 2500;
    private static int DISPLACEMENT = 3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        loginb = (Button) findViewById(R.id.loginb);

        loginid = (EditText) findViewById(R.id.loginid);
        pass = (EditText) findViewById(R.id.password);

        remember = (CheckBox) findViewById(R.id.remember);

        // Opens the preferences file named by ExtraClass.MyPREFERENCES, the same file Splash reads
        // to decide whether to skip this screen.
        sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        fcmToken = sharedpreferences.getString("firebaseToken", "");
        // The API client and location request exist only when Play services are available;
        // otherwise both stay null, and onStart, onStop and the login click skip them.
        if (checkPlayServices()) {

            // Building the GoogleApi client
            buildGoogleApiClient();

            createLocationRequest();
        }


        remember.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (remember.isChecked())
                    iskeepLogin = true;
                else iskeepLogin = false;
            }
        });

        // app version
        Context context = getApplicationContext();
        PackageManager manager = context.getPackageManager();
        String packageName = context.getPackageName();
        try {
            // The manifest's versionName for this package; if the lookup fails, VersionName keeps
            // its default text and that text is sent as AppVersion.
            VersionName = manager.getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        deviceName = Build.MODEL;

        deviceMan = Build.MANUFACTURER;

        sdkVersion = Build.VERSION.SDK_INT;

        loginb.setOnClickListener(this);

        // Permission Settings
        if (ActivityCompat.checkSelfPermission(Login.this, permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(Login.this, permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(Login.this, permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(Login.this, permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // With all four permissions granted, onCreate ends here and no request is shown.
            return;
        }
        // Otherwise asks for fine location and both storage permissions under request code 20;
        // startLocationUpdates later checks a wider set, including camera, before it requests
        // updates.
        String[] permissionList = new String[]{permission.ACCESS_FINE_LOCATION, permission.READ_EXTERNAL_STORAGE, permission.WRITE_EXTERNAL_STORAGE};
        ActivityCompat.requestPermissions(Login.this, permissionList, 20);


    }

    @Override
    public void onClick(View v) {

        // Checks run in order: login id, then password, then connectivity, then a location fix;
        // the first one that fails shows its message and stops the login.
        switch (v.getId()) {
            case R.id.loginb:
                if (!loginid.getText().toString().equals("")) {
                    if (!pass.getText().toString().equals("")) {

                        cd = new ConnectionDetector(this);
                        // ConnectionDetector decides whether a network is available; without one
                        // the user sees the Login Failed dialog with an internet message.
                        isInternetPresent = cd.isConnectingToInternet();

                        if (isInternetPresent) {
                            // This needs mGoogleApiClient and mLocationRequest, which are built
                            // only when Play services passed the check in onCreate, a connected
                            // client and the location permission; without them there is no fix.
                            if (mGoogleApiClient != null && mGoogleApiClient.isConnected()
                                    && ActivityCompat.checkSelfPermission(this, permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
                                // Replaces any fix that onLocationChanged delivered, and replaces
                                // it with null when the provider has no last location.
                                mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                            }
                            fcmToken = FirebaseInstanceId.getInstance().getToken();
                            if (mLastLocation != null) {

                                // Login time from the device clock in the default locale, 12-hour
                                // with an AM/PM marker, sent as CreateDateTime.
                                SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
                                String formattedDate = df.format(Calendar.getInstance().getTime());
                                loginDateTime = formattedDate;

                                latitude = mLastLocation.getLatitude();
                                longitude = mLastLocation.getLongitude();

                                // Runs only when there is a fix; the coordinates, time and token
                                // are all in fields before the worker thread starts.
                                checkForLogin();
                            } else {
                                Toast.makeText(this, "Gps Location Required", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            showDialog("Internet Connection Required");

                        }

                    } else {
                        Toast.makeText(this, " Enter your Password ", Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Toast.makeText(this, " Enter your Logins ID ", Toast.LENGTH_SHORT).show();

                }
                break;

            default:
                break;
        }
    }


    /**
     * Shows a blocking progress dialog, then sends the login request on a new thread and acts on
     * the string reply: known status codes become Handler messages, a profile reply is stored and
     * opens HomeActivity2, and any exception posts a generic error.
     */
    private void checkForLogin() {
        // Indeterminate progress dialog; the worker thread dismisses it after the call, whether
        // the call succeeded or threw.
        final ProgressDialog progressDialog = ProgressDialog.show(Login.this, "Checking",
                "Please wait...", true);
        Thread thread = new Thread() {
            public void run() {
                {
                    try {
                        // The username is trimmed of surrounding spaces, while the password is
                        // sent exactly as typed.
                        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                        request.addProperty("userName", loginid.getText().toString().trim());
                        request.addProperty("Password", pass.getText().toString());
                        request.addProperty("AppVersion", VersionName);
                        // Latitude and longitude joined by a comma, for example 12.5 and 74.25
                        // give "12.5,74.25".
                        request.addProperty("location", latitude + "," + longitude);
                        request.addProperty("MacAddress", deviceId);
                        request.addProperty("CreateDateTime", loginDateTime);
                        // Model, manufacturer and SDK level joined with spaces, for example model
                        // M, maker X and SDK 28 give "M X 28".
                        request.addProperty("ModelNumber", deviceName + " " + deviceMan + " " + sdkVersion);

                        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                                SoapEnvelope.VER11);
                        // Switches ksoap2 to the encoding used by .NET SOAP services.
                        envelope.dotNet = true;
                        envelope.setOutputSoapObject(request);
                        // Posts to ExtraClass.URL with a timeout of 120000 ms, that is two
                        // minutes; a slower reply throws and ends in the generic error.
                        HttpTransportSE androidHttpTransport = new HttpTransportSE(
                                ExtraClass.URL, 120000);
                        List<HeaderProperty> headerList = new ArrayList<HeaderProperty>();
                        headerList.add(new HeaderProperty("Connection", "close"));
                        androidHttpTransport.call(SOAP_ACTION,
                                envelope, headerList);

                        // The reply must be a single primitive; any other response type throws
                        // ClassCastException and is reported as the generic error.
                        SoapPrimitive resultsRequestSOAP = (SoapPrimitive) envelope
                                .getResponse();

                        // A null response falls through with no message, so the progress dialog
                        // simply closes.
                        if (resultsRequestSOAP != null) {
                            String s = resultsRequestSOAP.toString();
                            // These six strings are status codes; any other reply is treated as
                            // the tilde-separated profile.
                            if (s.equals("NotAllowed") || s.equals("onlyrole6allowed") || s.equals("notactive") ||
                                    s.equals("ERROR_FLM_OR_RSM_LOGIN_ONLY") || s.equals("ERROR_WRONG_CREDENTIALS") ||
                                    s.equals("DeviceAlreadyRegistered")) {
                                // Maps codes to mHandler messages: both credential failures to 0,
                                // onlyrole6allowed to 1, ERROR_FLM_OR_RSM_LOGIN_ONLY to 5,
                                // DeviceAlreadyRegistered to 6, and notactive to 2.
                                if (s.equals("NotAllowed") || s.equals("ERROR_WRONG_CREDENTIALS")) {
                                    mHandler.sendEmptyMessage(0);
                                } else if (s.equals("onlyrole6allowed")) {
                                    mHandler.sendEmptyMessage(1);
                                } else if (s.equals("ERROR_FLM_OR_RSM_LOGIN_ONLY")) {
                                    mHandler.sendEmptyMessage(5);
                                } else if (s.equals("DeviceAlreadyRegistered")) {
                                    mHandler.sendEmptyMessage(6);
                                } else {
                                    mHandler.sendEmptyMessage(2);
                                }
                            } else {
                                // The reply is empid~lvlId~mobile~username~serverDateTime. A reply
                                // with these five fields goes through the device-date check: field
                                // 4 is the server date-time, and only its text before the first
                                // space is parsed as MM/dd/yyyy. Any other field count skips the
                                // check.
                                if (s.split("~").length == 5) {
                                    String serverDateTime = s.split("~")[4];

                                    // Formats today's device date in the same MM/dd/yyyy pattern
                                    // and parses it back, which drops the time of day so both
                                    // dates sit at local midnight.
                                    SimpleDateFormat df1 = new SimpleDateFormat("MM/dd/yyyy");
                                    String formattedDate1 = df1.format(Calendar.getInstance().getTime());

                                    // Compare server date with device date in whole days
                                    Date serverDate = df1.parse(serverDateTime.split(" ")[0]);
                                    Date phoneDate = df1.parse(formattedDate1);
                                    // Dividing each millisecond value by 86,400,000 gives a whole
                                    // day number, so the same date on both sides yields 0 and a
                                    // server date one day after the phone's yields 1.
                                    long diff = serverDate.getTime() / (24 * 60 * 60 * 1000) - phoneDate.getTime() / (24 * 60 * 60 * 1000);
                                    int days = (int) diff;

                                    // Only an exact date match saves the session; any difference,
                                    // ahead or behind, shows the clock error through message 3.
                                    if (days == 0) {

                                        // A local editor shadows the field; fields 0 to 4 of the
                                        // reply become empid, lvlId, mobileNumber, username and
                                        // serverDateTime.
                                        SharedPreferences.Editor editor = sharedpreferences.edit();
                                        editor.putBoolean("isLoginChecked", iskeepLogin);
                                        editor.putString("LoginId", loginid.getText().toString());
                                        editor.putString("empid", s.split("~")[0]);
                                        editor.putString("lvlId", s.split("~")[1]);
                                        editor.putString("mobileNumber", s.split("~")[2]);

                                        editor.putString("username", s.split("~")[3]);
                                        editor.putString("serverDateTime", s.split("~")[4]);
                                        // isft marks a fresh login; Splash removes it on its next
                                        // run.
                                        editor.putBoolean("isft", true);


                                        editor.putString("firebaseToken", fcmToken);
                                        // commit writes synchronously on this worker thread, so
                                        // the stored values are in place before HomeActivity2 is
                                        // started.
                                        editor.commit();
                                        Intent i = new Intent(Login.this, HomeActivity2.class);
                                        startActivity(i);
                                        finish();
                                    } else {
                                        mHandler.sendEmptyMessage(3);
                                    }

                                } else {

                                    // Replies with a field count other than five skip the date
                                    // check but store the same keys; fields 0 to 4 are still read,
                                    // so a reply with fewer than five fields throws and ends in
                                    // the generic error.
                                    SharedPreferences.Editor editor = sharedpreferences.edit();
                                    editor.putBoolean("isLoginChecked", iskeepLogin);
                                    editor.putString("LoginId", loginid.getText().toString());
                                    editor.putString("empid", s.split("~")[0]);
                                    editor.putString("lvlId", s.split("~")[1]);
                                    editor.putString("mobileNumber", s.split("~")[2]);

                                    editor.putString("username", s.split("~")[3]);
                                    editor.putString("serverDateTime", s.split("~")[4]);
                                    editor.putBoolean("isft", true);


                                    editor.putString("firebaseToken", fcmToken);
                                    editor.commit();
                                    Intent i = new Intent(Login.this, HomeActivity2.class);
                                    startActivity(i);
                                    finish();
                                }
                            }
                        }

                    } catch (Exception ex) {
                        // Any failure, whether network, timeout, cast, date parse or index,
                        // becomes message 1 on mHandlerError with the text Error Occurred.
                        Message msg = Message.obtain();
                        Bundle b = new Bundle();
                        b.putString("error", "Error Occurred");
                        msg.setData(b);
                        msg.what = 1;
                        mHandlerError.sendMessage(msg);
                    }
                    // Sits after the try and catch so the dialog closes on every path, including a
                    // successful handoff to HomeActivity2.
                    progressDialog.dismiss();

                }
            }

        };
        thread.start();
    }

    /**
     * Created with the activity on the main thread, so handleMessage runs there and can show
     * dialogs for the worker thread; it reacts only to what 1 and reads the text from the error
     * key.
     */
    Handler mHandlerError = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Bundle b = msg.getData();
                String message = b.getString("error");
                showDialog(message);

            }

        }

    };

    /**
     * Builds the alert used for every login error here; the title is always Login Failed, and Try
     * Again only closes the dialog.
     */
    void showDialog(String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Login Failed");
        builder.setMessage(message);

        builder.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder.show();


    }

    /**
     * Main-thread receiver of the worker's status codes: 0 bad credentials, 1 only SPO, 2 inactive
     * user, 3 wrong device date, 4 no location, 5 only AM, 6 blocked device; any other code shows
     * nothing.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {

                showDialog("Invalid UserId or Password");
                return;
            } else if (msg.what == 1) {

                showDialog("Only SPO Allowed");
                return;
            } else if (msg.what == 2) {

                showDialog("UserId is not Active Contact Administrator");
                return;
            } else if (msg.what == 3) {

                showDialog("Your Device Clock Date is Not Correct Please Change Your Date Time Setting to Current Date");
                return;
            } else if (msg.what == 3) {

                showDialog("Your Device Clock Date is Not Correct Please Change Your Date Time Setting to Current Date");
                return;
            } else if (msg.what == 4) {

                showDialog("Couldn't get the location. Make sure location is enabled on the device");
                return;
            } else if (msg.what == 5) {

                showDialog("Only AM Allowed");
                return;
            } else if (msg.what == 6) {

                showDialog("Not allowed to login from this device");
                return;
            }

        }

    };

    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
    }

    /**
     * Creating location request object
     */
    protected void createLocationRequest() {
        // High-accuracy updates aimed at every 7 s, accepted no faster than every 2.5 s, and sent
        // only after the device moves at least 3 m.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FATEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setSmallestDisplacement(DISPLACEMENT);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStart connects again, and onConnected asks for updates again.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The result is ignored here, but the check can still show the resolution dialog or finish
        // the activity when Play services are missing.
        checkPlayServices();
    }

    /**
     * Method to verify google play services on the device
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(this);
        // Any result code other than SUCCESS counts as unavailable.
        if (resultCode != ConnectionResult.SUCCESS) {
            // For a recoverable problem, Play services' own resolution dialog is shown, and it
            // cannot be closed with Back or an outside tap.
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {

                Dialog dialog = GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } else {
                Toast.makeText(getApplicationContext(),
                        "This device is not supported.", Toast.LENGTH_LONG)
                        .show();
                // For an unrecoverable problem the activity closes, since a login needs a location
                // fix.
                finish();
            }
            return false;
        }
        return true;
    }


    @Override
    public void onConnected(@Nullable Bundle bundle) {
        startLocationUpdates();

    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects right away after a suspension; onConnected then requests updates again.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Only logs the error code; the client stays disconnected and no location updates arrive.
        Log.i("", "Connection failed: ConnectionResult.getErrorCode() = "
                + connectionResult.getErrorCode());
    }

    /**
     * Every update replaces the stored fix, which the next login click sends.
     */
    @Override
    public void onLocationChanged(Location location) {
        // Assign the new location
        mLastLocation = location;

    }

    /**
     * Starts fused updates only when all five permissions, camera and storage among them, are
     * granted; otherwise it asks for four of them with request code 20 and leaves updates off.
     */
    protected void startLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(this, permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
            return;
        }
        String[] permissionList = new String[]{permission.ACCESS_FINE_LOCATION, permission.READ_EXTERNAL_STORAGE, permission.WRITE_EXTERNAL_STORAGE, permission.CAMERA};
        ActivityCompat.requestPermissions(Login.this, permissionList, 20);


    }
}
