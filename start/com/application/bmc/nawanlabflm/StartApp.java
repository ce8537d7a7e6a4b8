package com.application.bmc.nawanlabflm;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import com.application.bmc.nawanlabflm.Notification.MyFirebaseMessagingService;
import com.borax12.materialdaterangepicker.date.DatePickerDialog;

import crmservice.CrmService;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.time.LocalDate;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The start command: launches Splash as a phone's launcher does, does the device's part (location
 * permission granted, a GPS fix, the clock moved past the splash), prints the visible texts of each
 * screen it reaches and saves a screenshot of it under target/screens. Given -Dlogin and -Dpassword
 * it types them into Login and presses its button; signed in, it starts the service the home screen
 * asks for, as the platform does, and opens each tab. Given -Dkeep=true it ticks "Keep me signed in"
 * first and, after the tabs, shows Dashboard 2 after the background refresh. Given -Dpush=TEXT
 * it then delivers a push message with that text for the signed-in employee and shows the
 * notification and the notifications list. It starts the CRM stand-in on 127.0.0.1 and points
 * the app at it through the "crm.host" setting.
 * Run: mvn -q test -Dtest=StartApp [-Dlogin=ID -Dpassword=PW [-Dkeep=true] [-Dpush=TEXT]]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class StartApp {

    @BeforeClass
    public static void startCrmService() throws Exception {
        System.setProperty("crm.host", new CrmService(CrmService.DATA).start(0));
    }

    @Test
    public void start() throws Exception {
        File[] old = new File(System.getProperty("user.dir"), "target/screens").listFiles();
        for (File file : old == null ? new File[0] : old) {
            file.delete();
        }
        prepareDevice(true);
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(Splash.class, launcher).setup().get();
        show(splash, "1-splash");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity next = open(shadowOf(splash).getNextStartedActivity());
        show(next, "2-" + next.getClass().getSimpleName());

        String login = System.getProperty("login");
        if (next instanceof Login && login != null) {
            ((EditText) next.findViewById(R.id.loginid)).setText(login);
            ((EditText) next.findViewById(R.id.password)).setText(System.getProperty("password", ""));
            ((CheckBox) next.findViewById(R.id.remember)).setChecked(Boolean.getBoolean("keep"));
            ((Button) next.findViewById(R.id.loginb)).performClick();
            Intent started = null;
            for (int i = 0; i < 300 && started == null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                started = shadowOf(next).getNextStartedActivity();
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (started == null && (ShadowToast.shownToastCount() > 0
                        || dialog != null && dialog.isShowing() && !(dialog instanceof android.app.ProgressDialog))) {
                    break;
                }
            }
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            }
            if (started != null) {
                Activity home = open(started);
                show(home, "3-" + home.getClass().getSimpleName());
                if (home instanceof HomeActivity2) {
                    Intent service = shadowOf(home).getNextStartedService();
                    @SuppressWarnings("unchecked")
                    Class<? extends Service> type = (Class<? extends Service>) Class.forName(service.getComponent().getClassName());
                    Robolectric.buildService(type, service).create().startCommand(0, 1);
                    showTabs((HomeActivity2) home);
                    if (Boolean.getBoolean("keep")) {
                        showRefresh((HomeActivity2) home);
                    }
                    if (System.getProperty("push") != null) {
                        showPush((HomeActivity2) home, System.getProperty("push"));
                    }
                }
            } else {
                show(next, "3-Login-after-press");
            }
        }
    }

    /** Opens each tab in turn, as a user swipes to it, and shows it; on the last, the call report,
     * it picks the last week and opens the first visit's detail. */
    static void showTabs(HomeActivity2 home) throws Exception {
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i, false);
            settle();
            show(home, "4-tab" + i + "-" + pager.getAdapter().getPageTitle(i).toString().replace(' ', '_'));
        }
        View report = null;
        for (android.support.v4.app.Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.application.bmc.nawanlabflm.Fragments.DailyCallReport_Frag) {
                report = fragment.getView();
            }
        }
        pickRange(home, report, LocalDate.now().minusDays(6), LocalDate.now());
        show(home, "5-call-report-week");
        RecyclerView list = (RecyclerView) report.findViewById(R.id.recyclerList);
        if (list.getChildCount() > 0) {
            list.getChildAt(0).findViewById(R.id.cardview).performClick();
            settle();
            show(home, "6-call-detail");
        }
    }

    /** Moves the clock past the background refresh's interval on Dashboard 2 and shows it after the refresh. */
    static void showRefresh(HomeActivity2 home) throws Exception {
        Dialog detail = ShadowDialog.getLatestDialog();
        if (detail != null) {
            detail.dismiss();
        }
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        settle();
        String interval = home.getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE).getString("autoRefreshTimeInterval", "600000");
        ShadowSystemClock.advanceBy(Duration.ofMillis(Long.parseLong(interval)));
        settle();
        show(home, "7-refreshed-Dashboard_2");
    }

    /**
     * Delivers a push message for the signed-in employee as the platform does, then shows the
     * notification shade's entry for it and the home screen's notifications list.
     */
    static void showPush(HomeActivity2 home, String text) throws Exception {
        String empid = home.getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE).getString("empid", "");
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "crm").putExtra("title", "Message")
                .putExtra("body", text).putExtra("notificationcode", "NOT").putExtra("salescallid", "0")
                .putExtra("ackrequired", "0").putExtra("ackstatus", "1").putExtra("employeeid", empid);
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        settle();
        System.out.println("== Notification shade ==");
        NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        FrameLayout shade = new FrameLayout(home);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            System.out.println("  " + notification.extras.getString(Notification.EXTRA_TITLE) + ": " + notification.extras.getString(Notification.EXTRA_TEXT));
            Notification.Builder builder = Notification.Builder.recoverBuilder(home, notification);
            android.widget.RemoteViews entry = builder.createBigContentView() != null ? builder.createBigContentView() : builder.createContentView();
            shade.addView(entry.apply(home, shade));
        }
        shade.setBackgroundColor(Color.WHITE);
        shade.measure(View.MeasureSpec.makeMeasureSpec(home.getWindow().getDecorView().getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        shade.layout(0, 0, shade.getMeasuredWidth(), shade.getMeasuredHeight());
        save(shade, "8-notification-shade");
        shadowOf(home).clickMenuItem(2);
        settle();
        show(home, "9-notifications");
    }

    /** Picks the range in the call report's date-range picker as a user does, and presses OK. */
    static void pickRange(HomeActivity2 home, View tab, LocalDate from, LocalDate to) throws Exception {
        tab.findViewById(R.id.selectDate).performClick();
        settle();
        DatePickerDialog picker = (DatePickerDialog) home.getFragmentManager().findFragmentByTag("Datepickerdialog");
        picker.getFromPicker().updateDate(from.getYear(), from.getMonthValue() - 1, from.getDayOfMonth());
        picker.getToPicker().updateDate(to.getYear(), to.getMonthValue() - 1, to.getDayOfMonth());
        ((AlertDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** The device's part: location permission granted and, when asked, a GPS fix. */
    static void prepareDevice(boolean gpsFix) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        if (!gpsFix) {
            return;
        }
        LocationManager locationManager = (LocationManager) app.getSystemService(LocationManager.class);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.5204);
        fix.setLongitude(74.3587);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).simulateLocation(fix);
    }

    /**
     * Runs the app until it is quiet: one main-thread message at a time, each followed by the
     * AsyncTasks it started (the app's fragments share their Database objects between the two
     * threads, so the test does not let them overlap), with the clock moved on while nothing is
     * due, until no progress dialog shows.
     */
    static void settle() throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        int quiet = 0;
        for (int i = 0; i < 5000 && quiet < 10; i++) {
            CountDownLatch drained = new CountDownLatch(1);
            AsyncTask.SERIAL_EXECUTOR.execute(drained::countDown);
            drained.await(30, TimeUnit.SECONDS);
            if (!main.isIdle()) {
                main.runOneTask();
                quiet = 0;
            } else {
                ShadowSystemClock.advanceBy(Duration.ofMillis(20));
                boolean busy = false;
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    busy |= dialog instanceof android.app.ProgressDialog && dialog.isShowing();
                }
                quiet = busy ? 0 : quiet + 1;
            }
        }
    }

    private static Activity open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Prints the visible texts of the activity and of its showing dialog, and saves screenshots. */
    static void show(Activity activity, String name) throws Exception {
        System.out.println("== Screen " + name + ": " + activity.getClass().getSimpleName() + " ==");
        View decor = activity.getWindow().getDecorView();
        printTexts(decor, "  ");
        save(decor, name);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("-- Dialog --");
            printTexts(dialog.getWindow().getDecorView(), "  ");
            save(dialog.getWindow().getDecorView(), name + "-dialog");
        }
    }

    static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().toString();
            if (shown.isEmpty() && text.getHint() != null) {
                shown = "[" + text.getHint() + "]";
            }
            if (!shown.isEmpty()) {
                System.out.println(indent + view.getClass().getSimpleName() + ": " + shown.replace("\n", " / "));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }

    static void save(View view, String name) throws Exception {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        File dir = new File(System.getProperty("user.dir"), "target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + file);
    }
}
