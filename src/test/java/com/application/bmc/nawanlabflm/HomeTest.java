/*
 * Drives the home screen under Robolectric as employee 200 (level rl5). It checks the dashboard
 * charts, the date picker, refresh failures, the month summary tab and the timed refresh service.
 * signedIn and openHome are shared with the other test classes: signedIn must run before openHome
 * so the activity starts with a session. Tests that need a broken service point ExtraClass.useHost
 * at a failing, closed or altering host before opening home.
 */
package com.application.bmc.nawanlabflm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.application.bmc.nawanlabflm.Fragments.Dashboard2_Frag;
import com.application.bmc.nawanlabflm.Fragments.Dashboard_Frag;
import com.application.bmc.nawanlabflm.Service.BmcService;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * Signed in as the data's area manager (Bilal, rl5, SPOs Usman, Hina and Kamran). Today the data
 * has Usman 2 in-range calls, Hina 1 in-range and 1 out-of-range, and Kamran none; the team's
 * doctors have 4 Commitment, 4 Critical and 3 Urgent complaints, Usman's 2, 1 and 1.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTest {

    /**
     * Writes the session keys the home screen reads and returns the same preferences, so a test
     * can add settings such as the refresh interval.
     */
    static SharedPreferences signedIn(String empid, String lvlId) {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        // commit writes synchronously, so the values are stored before the activity is built on
        // the next line.
        prefs.edit().putString("empid", empid).putString("lvlId", lvlId).putBoolean("isLoginChecked", true).commit();
        return prefs;
    }

    static HomeActivity2 openHome() throws Exception {
        // Passing true gives the device a location fix; LoginTest passes false for the no-fix
        // case.
        StartApp.prepareDevice(true);
        // setup runs the activity up to resumed, and settle waits for its background loads, so the
        // charts are filled before any assertion.
        HomeActivity2 home = Robolectric.buildActivity(HomeActivity2.class).setup().get();
        StartApp.settle();
        return home;
    }

    private static List<Float> values(com.github.mikephil.charting.charts.Chart<?> chart) {
        List<Float> values = new ArrayList<>();
        // Keeps entry order, so the list order is the bar or slice order of the chart.
        for (Object e : chart.getData().getDataSet().getValues()) {
            values.add(((Entry) e).getY());
        }
        return values;
    }

    @Test
    public void homeOpensOnDashboardWithTodayAndTheLastUpdate() throws Exception {
        signedIn("200", "rl5");
        HomeActivity2 home = openHome();
        LocalDate today = LocalDate.now();
        // The header date uses the unpadded M-d-yyyy form.
        assertEquals(today.format(DateTimeFormatter.ofPattern("M-d-yyyy")), ((TextView) home.findViewById(R.id.date)).getText().toString());
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
        assertEquals("Dashboard", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        String lastUpdate = ((TextView) home.findViewById(R.id.lastUpdate)).getText().toString();
        // Only the date part is fixed; the time varies between runs, and the actual text is shown
        // if the check fails.
        assertTrue(lastUpdate, lastUpdate.startsWith("Last Update: " + today.format(DateTimeFormatter.ofPattern("MM/dd/yyyy "))));
    }

    @Test
    public void dashboardShowsTheTeamsDayAndThenThePickedSpos() throws Exception {
        signedIn("200", "rl5");
        HomeActivity2 home = openHome();
        BarChart ranges = (BarChart) home.findViewById(R.id.chart1);
        BarChart attendance = (BarChart) home.findViewById(R.id.chart2);
        PieChart remarks = (PieChart) home.findViewById(R.id.piechart);
        // From the class comment, the in-range calls 2 + 1 give 3, and the single out-of-range
        // call gives 1.
        assertEquals(List.of(3f, 1f), values(ranges));
        assertEquals(List.of(3f, 2f, 1f), values(attendance));
        // The 3 sits between the two 4s, so the slices are not in the class comment's listing
        // order.
        assertEquals(List.of(4f, 3f, 4f), values(remarks));

        Spinner spos = (Spinner) home.findViewById(R.id.empId_2);
        // Items read "id-name"; position 1 is the first SPO, and position 0 is a different entry.
        assertEquals("301-Usman Ali", spos.getItemAtPosition(1));
        spos.setSelection(1);
        StartApp.settle();
        // The first SPO alone has 2 in-range and 0 out-of-range calls, and the complaint slices 2,
        // 1, 1 match the class comment.
        assertEquals(List.of(2f, 0f), values(ranges));
        assertEquals(List.of(1f, 1f, 0f), values(attendance));
        assertEquals(List.of(2f, 1f, 1f), values(remarks));
    }

    @Test
    public void pickingADateReloadsTheTabForIt() throws Exception {
        signedIn("200", "rl5");
        HomeActivity2 home = openHome();
        LocalDate yesterday = LocalDate.now().minusDays(1);
        home.findViewById(R.id.date).performClick();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, hence the minus one.
        picker.getDatePicker().updateDate(yesterday.getYear(), yesterday.getMonthValue() - 1, yesterday.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.settle();
        // The chosen date is kept statically in the same unpadded form as the header.
        assertEquals(yesterday.format(DateTimeFormatter.ofPattern("M-d-yyyy")), HomeActivity2.getSelectedDate());
        assertEquals(List.of(1f, 0f), values((BarChart) home.findViewById(R.id.chart1)));
        assertEquals(List.of(3f, 1f, 2f), values((BarChart) home.findViewById(R.id.chart2)));
    }

    @Test
    public void refreshingWithTheServiceUnreachableSaysSo() throws Exception {
        signedIn("200", "rl5");
        View tab = TabsTest.openTab(openHome(), 0, Dashboard2_Frag.class);
        int closedPort;
        // Binding port 0 gets a free port, and try-with-resources closes it at once, so the app's
        // connection to it is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        ExtraClass.useHost("127.0.0.1:" + closedPort);
        TabsTest.pullToRefresh(tab);
        // An unreachable host is reported with a dialog, not a toast.
        assertEquals("Internet Connection Required", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void dashboard2ShowsTheMonthsFigures() throws Exception {
        signedIn("200", "rl5");
        View tab = TabsTest.openTab(openHome(), 1, Dashboard_Frag.class);
        LocalDate today = LocalDate.now();
        int estimated = 0, working = 0, usmanInField = 0;
        // Estimated days are the month's non-Sundays; working days are those up to and including
        // today. For example, if today is the 10th and the 7th was a Sunday, working days are 9.
        for (LocalDate d = today.withDayOfMonth(1); d.getMonth() == today.getMonth(); d = d.plusDays(1)) {
            if (d.getDayOfWeek() != DayOfWeek.SUNDAY) {
                estimated++;
                working += d.isAfter(today) ? 0 : 1;
            }
        }
        // the days of Usman's visits in the CRM data, as offsets from today
        for (int offset : new int[]{-24, -23, -22, -21, -20, -18, -17, -16, -15, -14, -13, -12, -11, -10, -9, -7, -4, -3, -2, 0}) {
            LocalDate d = today.plusDays(offset);
            usmanInField += d.getMonth() == today.getMonth() && d.getDayOfWeek() != DayOfWeek.SUNDAY ? 1 : 0;
        }
        String days = TabsTest.text(tab, R.id.workingDays);
        // The labels are separated by exactly three spaces, and the team view's first line ends
        // right after the working days.
        assertTrue(days, days.startsWith("Est. Working Days: " + estimated + "   Working Days: " + working + "\n"));
        String coverage = TabsTest.text(tab, R.id.coverage);
        // Coverage is counted against 12 doctors, with one line per class A, B and C.
        assertTrue(coverage, coverage.matches("Visited \\d+ of 12 doctors\nClass A: .*\nClass B: .*\nClass C: .*"));
        assertTrue(((BarChart) tab.findViewById(R.id.trendChart)).getData().getDataSet().getValues().size() > 0);

        ((Spinner) tab.findViewById(R.id.spoSpinner)).setSelection(1);
        StartApp.settle();
        days = TabsTest.text(tab, R.id.workingDays);
        // Picking an SPO adds a "Days In Field" figure after the same first line.
        assertTrue(days, days.startsWith("Est. Working Days: " + estimated + "   Working Days: " + working + "\nDays In Field: " + usmanInField + " "));
    }

    @Test
    public void serviceRefreshesTheStoredDayOnItsTimer() throws Exception {
        SharedPreferences prefs = signedIn("200", "rl5");
        // The interval is stored as a string of milliseconds.
        prefs.edit().putString("autoRefreshTimeInterval", "1000").commit();
        Robolectric.buildService(BmcService.class).create().startCommand(0, 1);
        // Advancing the main looper by the interval lets the service's timer fire once.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        // Polls up to 100 times at 100 ms, about ten seconds, idling the main looper each round so
        // results posted there are applied.
        for (int i = 0; i < 100 && !prefs.contains("historyOfUpdateDashboard"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        LocalDate today = LocalDate.now();
        Database db = new Database(RuntimeEnvironment.getApplication());
        db.open();
        // Counts the rows stored for today under employee 200, read straight from the database.
        int stored = db.getInrangOutrangeCall(today.getDayOfMonth(), today.getMonthValue(), today.getYear(), "200").size();
        db.close();
        assertEquals(3, stored);
        // The history value uses zero-padded MM/dd/yyyy, unlike the header date.
        assertTrue(prefs.getString("historyOfUpdateDashboard", "").startsWith(today.format(DateTimeFormatter.ofPattern("MM/dd/yyyy "))));
    }

    @Test
    public void failedLoadsSaySo() throws Exception {
        SharedPreferences prefs = signedIn("200", "rl5");
        ExtraClass.useHost(failingHost());
        HomeActivity2 home = openHome();
        // The first load on a failing host already shows this toast.
        assertEquals("Internet Connection Problem", ShadowToast.getTextOfLatestToast());
        // Resetting makes the next check see only a toast raised by the menu reload.
        ShadowToast.reset();
        shadowOf(home).clickMenuItem(1);
        StartApp.settle();
        assertEquals("Internet Connection Problem", ShadowToast.getTextOfLatestToast());
        // With no successful load, the label shows "-" instead of a time.
        assertEquals("Last Update: -", ((TextView) home.findViewById(R.id.lastUpdate)).getText().toString());
        prefs.edit().putString("autoRefreshTimeInterval", "1000").commit();
        Robolectric.buildService(BmcService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        StartApp.settle();
        // A failed timed refresh stores no update time and writes no test.txt to external storage.
        assertFalse(prefs.contains("historyOfUpdateDashboard"));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "test.txt").exists());
    }

    /** A host that hands each request on to the CRM stand-in and answers with the first dashboard section emptied. */
    private static String emptyingFirstSection() throws Exception {
        // Forwards each request's path and query to the shared service and returns its body with
        // one part altered.
        return serve(exchange -> {
            try (InputStream in = new URL("http://" + host + exchange.getRequestURI()).openStream()) {
                // The regex keeps the first child tag after <Data> and drops its text up to the
                // next "<". For example, "<Data><X>abc<" becomes "<Data><X><".
                answer(exchange, 200, new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceFirst("<Data><(\\w+)>[^<]*", "<Data><$1>"));
            }
        });
    }

    @Test
    public void anEmptySectionLeavesTheOthersStored() throws Exception {
        signedIn("200", "rl5");
        ExtraClass.useHost(emptyingFirstSection());
        HomeActivity2 home = openHome();
        // The in-range chart still shows 3 and 1, even though one section came back empty.
        assertEquals(List.of(3f, 1f), values((BarChart) home.findViewById(R.id.chart1)));
        shadowOf(home).clickMenuItem(1);
        StartApp.settle();
        // A load that contains an empty section is still reported as a success.
        assertEquals("Data Loaded !", ShadowToast.getTextOfLatestToast());
    }
}
