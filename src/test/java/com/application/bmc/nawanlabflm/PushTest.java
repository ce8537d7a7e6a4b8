/*
 * Delivers push messages the way the platform does, by building MyFirebaseMessagingService with a
 * MESSAGING_EVENT intent and starting it. The tests then read both the app's Database and the
 * shadowed NotificationManager. deliver fixes every extra except the employee, title, code and ack
 * status. stored opens and closes its own Database for each count. The cases are: a message for
 * the signed-in employee, which is stored and shown; one for another employee, which is only
 * stored; none when nobody is signed in; the stored message shown in the home notifications list;
 * and a refreshed token kept in shared preferences.
 */
package com.application.bmc.nawanlabflm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.application.bmc.nawanlabflm.Notification.MyFirebaseInstanceIDService;
import com.application.bmc.nawanlabflm.Notification.MyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** Push messages and the token, delivered through the Firebase stand-ins as the platform does. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTest {

    /**
     * The body is always the title plus " body", and ackrequired is always "1", so a test can
     * predict the notification text from the title alone.
     */
    static void deliver(String employeeId, String title, String code, String ackStatus) {
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("from", "crm").putExtra("title", title).putExtra("body", title + " body")
                .putExtra("notificationcode", code).putExtra("salescallid", "1042").putExtra("ackrequired", "1")
                .putExtra("ackstatus", ackStatus).putExtra("employeeid", employeeId);
        // create then startCommand(0, 1) passes flags 0 and start id 1, which delivers the intent
        // to the service once.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
    }

    private static List<Notification> shown() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Counts the stored messages for one employee id; the database is closed again so later reads
     * in the same test open it cleanly.
     */
    private static int stored(String empid) {
        Database db = new Database(RuntimeEnvironment.getApplication());
        db.open();
        int count = db.getNotificationData(empid).size();
        db.close();
        return count;
    }

    @Test
    public void aMessageForTheSignedInEmployeeIsStoredAndNotified() {
        HomeTest.signedIn("200", "rl5");
        deliver("200", "Meeting at 5", "NOT", "1");
        assertEquals(1, stored("200"));
        List<Notification> notifications = shown();
        assertEquals(1, notifications.size());
        Notification notification = notifications.get(0);
        assertEquals("Meeting at 5", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Meeting at 5 body", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.vikornoti, notification.getSmallIcon().getResId());
        // The notification's tap intent is checked by its target class, which must be
        // HomeActivity2.
        assertEquals(HomeActivity2.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aMessageForAnotherEmployeeIsStoredOnly() {
        HomeTest.signedIn("200", "rl5");
        deliver("301", "For Usman", "NOT", "1");
        assertEquals(1, stored("301"));
        // The message is stored under "301" even though "200" is signed in, but nothing reaches
        // the notification shade.
        assertTrue(shown().isEmpty());
    }

    @Test
    public void withNobodySignedInNothingIsStored() {
        // No signedIn call here, so even the message for "200" is neither stored nor shown.
        deliver("200", "Nobody here", "NOT", "1");
        assertEquals(0, stored("200"));
        assertTrue(shown().isEmpty());
    }

    @Test
    public void theNotificationsListShowsStoredMessages() throws Exception {
        HomeTest.signedIn("200", "rl5");
        // Code "JV" and ack status "0" should show the "Joint Visit" label and the
        // not-acknowledged badge color in the list.
        deliver("200", "Joint visit done", "JV", "0");
        HomeActivity2 home = HomeTest.openHome();
        // Menu item 2 on the home screen opens the notifications dialog that holds its own
        // recyclerList.
        shadowOf(home).clickMenuItem(2);
        StartApp.settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.recyclerList);
        assertEquals(1, list.getAdapter().getItemCount());
        // getChildAt(0) is the row the RecyclerView laid out itself, while the check below binds a
        // new holder through TabsTest.row. Both must show the same badge color.
        View row = list.getChildAt(0);
        assertEquals("Joint visit done", TabsTest.text(row, R.id.title));
        assertEquals("Joint Visit", TabsTest.text(row, R.id.jv));
        assertEquals(home.getResources().getColor(R.color.notificationlistColorNotAck),
                ((ColorDrawable) row.findViewById(R.id.badgeColor).getBackground()).getColor());
        View rebound = TabsTest.row(dialog.getWindow().getDecorView(), 0);
        assertEquals(home.getResources().getColor(R.color.notificationlistColorNotAck),
                ((ColorDrawable) rebound.findViewById(R.id.badgeColor).getBackground()).getColor());
    }

    @Test
    public void aRefreshedTokenIsStored() {
        // The token arrives as an extra on an INSTANCE_ID_EVENT intent, and it must end up under
        // "firebaseToken" in the app's preferences file.
        Robolectric.buildService(MyFirebaseInstanceIDService.class,
                new Intent("com.google.firebase.INSTANCE_ID_EVENT").putExtra("token", "token-7f3a")).create().startCommand(0, 1);
        assertEquals("token-7f3a", RuntimeEnvironment.getApplication().getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE)
                .getString("firebaseToken", null));
    }
}
