/*
 * Tests the sign-in screen by typing credentials, pressing Login and waiting for the first
 * outcome: the next activity, an alert or a toast. Cases cover a stored session, rejected
 * accounts, empty fields, no GPS fix, no network, a service clock two days ahead, and the location
 * listener's lifecycle. Each test prepares the device before building Login, and the login field
 * keeps the last activity built so later checks can read its dialogs and preferences.
 */
package com.application.bmc.nawanlabflm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import com.google.firebase.iid.FirebaseInstanceId;

import crmservice.CrmService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Clock;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {

    /**
     * Set by signIn, so dialogMessage and the preference checks read the activity of the latest
     * attempt.
     */
    private Login login;

    /** Types the credentials, presses Login and waits for the answer: the next screen, a dialog or a toast. */
    private Intent signIn(String id, String password, boolean remember) throws Exception {
        // setup takes Login to resumed, so its location client can connect before the button is
        // pressed.
        login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.loginid)).setText(id);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.remember.setChecked(remember);
        // Only a toast shown after this count counts as an answer, so toasts from earlier attempts
        // are ignored.
        int toasts = ShadowToast.shownToastCount();
        login.findViewById(R.id.loginb).performClick();
        // Polls up to 100 times at 100 ms, idling the main looper each round. A ProgressDialog is
        // not taken as an answer, so the wait continues past it.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(login).peekNextStartedActivity();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (next != null || (dialog != null && !(dialog instanceof ProgressDialog)) || ShadowToast.shownToastCount() > toasts) {
                return next;
            }
            Thread.sleep(100);
        }
        // Also returns null after about ten seconds with no answer, just as it does for a dialog
        // or toast.
        return null;
    }

    private String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        // The text shown by the most recent alert; this fails if no alert was shown.
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void signInStoresTheSessionAndOpensHome() throws Exception {
        StartApp.prepareDevice(true);
        // With remember set, the session keys below must all be stored.
        Intent next = signIn("bilal", "am@123", true);
        assertEquals(HomeActivity2.class.getName(), next.getComponent().getClassName());
        SharedPreferences prefs = login.getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        assertEquals("200", prefs.getString("empid", null));
        assertEquals("rl5", prefs.getString("lvlId", null));
        assertEquals("03002220000", prefs.getString("mobileNumber", null));
        assertEquals("Bilal Khan", prefs.getString("username", null));
        // Server time must look like "MM/dd/yyyy hh:mm:ss" plus AM or PM.
        assertTrue(prefs.getString("serverDateTime", "").matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d [AP]M"));
        assertTrue(prefs.getBoolean("isLoginChecked", false));
        assertTrue(prefs.getBoolean("isft", false));
        assertEquals("bilal", prefs.getString("LoginId", null));
        // The stored token must equal the instance token at assertion time.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), prefs.getString("firebaseToken", null));
    }

    @Test
    public void eachRejectionShowsItsDialog() throws Exception {
        StartApp.prepareDevice(true);
        // Each row gives a login id, a password and the exact dialog message expected.
        String[][] cases = {
                {"bilal", "wrong", "Invalid UserId or Password"},
                {"nobody", "am@123", "Invalid UserId or Password"},
                {"imran", "spo@305", "UserId is not Active Contact Administrator"},
                {"farah", "ops@900", "Only AM Allowed"},
                {"kamran", "spo@303", "Not allowed to login from this device"}};
        for (String[] c : cases) {
            // No next screen may start; the id labels whichever case fails.
            assertNull(c[0], signIn(c[0], c[1], false));
            assertEquals(c[0], c[2], dialogMessage());
        }
        // After all five rejections, nothing has been written to the preferences.
        assertTrue(login.getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void emptyFieldsAskForThem() throws Exception {
        StartApp.prepareDevice(true);
        // The empty id is checked before the password, and both toast texts have leading and
        // trailing spaces.
        assertNull(signIn("", "am@123", false));
        assertEquals(" Enter your Logins ID ", ShadowToast.getTextOfLatestToast());
        assertNull(signIn("bilal", "", false));
        assertEquals(" Enter your Password ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutGpsFixLocationIsRequired() throws Exception {
        StartApp.prepareDevice(false);
        assertNull(signIn("bilal", "am@123", false));
        assertEquals("Gps Location Required", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutNetworkInternetIsRequired() throws Exception {
        StartApp.prepareDevice(true);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what ConnectionDetector reports as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertNull(signIn("bilal", "am@123", false));
        assertEquals("Internet Connection Required", dialogMessage());
    }

    @Test
    public void serverDateUnlikeTheDeviceShowsTheClockDialog() throws Exception {
        StartApp.prepareDevice(true);
        // A second service on a free port whose clock runs two days ahead makes the server date
        // disagree with the device date.
        ExtraClass.useHost(new CrmService(CrmService.DATA, Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(2))).start(0));
        assertNull(signIn("bilal", "am@123", false));
        assertEquals("Your Device Clock Date is Not Correct Please Change Your Date Time Setting to Current Date", dialogMessage());
    }

    @Test
    public void pressedBeforeTheLocationClientConnectsLocationIsRequired() throws Exception {
        StartApp.prepareDevice(true);
        // create() alone leaves Login unstarted, so its location client has not connected when the
        // button is pressed.
        login = Robolectric.buildActivity(Login.class).create().get();
        ((EditText) login.findViewById(R.id.loginid)).setText("bilal");
        ((EditText) login.findViewById(R.id.password)).setText("am@123");
        login.findViewById(R.id.loginb).performClick();
        assertEquals("Gps Location Required", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stoppingLoginEndsItsLocationUpdates() throws Exception {
        StartApp.prepareDevice(true);
        ActivityController<Login> controller = Robolectric.buildActivity(Login.class).setup();
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Exactly one location listener is registered once Login is resumed.
        assertEquals(1, shadowOf(manager).getLocationUpdateListeners().size());
        // Stopping must remove it, and starting and resuming again must add exactly one back, not
        // a duplicate.
        controller.pause().stop();
        assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
        controller.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(manager).getLocationUpdateListeners().size());
    }

    @Test
    public void theLoginTimeSentKeepsItsHalfOfTheDay() throws Exception {
        StartApp.prepareDevice(true);
        // A one-element array lets the handler lambda hand the request body back to the test.
        String[] sent = new String[1];
        ExtraClass.useHost(serve(exchange -> {
            sent[0] = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // A SOAP reply with an error result makes the attempt end after a single request.
            answer(exchange, 200, "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><R><Result>"
                    + "ERROR_WRONG_CREDENTIALS</Result></R></soap:Body></soap:Envelope>");
        }));
        // The sent time has whole seconds, so the lower bound drops milliseconds; for example,
        // 1234567 ms becomes 1234000.
        long before = System.currentTimeMillis() / 1000 * 1000;
        signIn("bilal", "am@123", false);
        // Captures the text of the first element whose name starts with CreateDateTime.
        Matcher time = Pattern.compile("CreateDateTime[^>]*>([^<]*)<").matcher(sent[0]);
        assertTrue(time.find());
        // hh with a parses a 12-hour time plus AM or PM, so an afternoon time sent without its PM
        // half would parse 12 hours early and fail the range check.
        long at = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a").parse(time.group(1)).getTime();
        assertTrue(time.group(1), at >= before && at <= System.currentTimeMillis());
    }
}
