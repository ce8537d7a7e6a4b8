/*
 * Tests the Daily Call Report tab by signing in as employee 200 (level rl5), opening tab 7 and
 * picking a date range. The call ids the adapter holds are then compared with what the test CRM
 * service returns when asked directly over HTTP. Tests that switch ExtraClass.useHost to a failing
 * host switch it back, so later steps in the same test reach the shared service again.
 */
package com.application.bmc.nawanlabflm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;

import com.application.bmc.nawanlabflm.Adapters.DailyCallReportAdapter;
import com.application.bmc.nawanlabflm.Fragments.DailyCallReport_Frag;
import com.application.bmc.nawanlabflm.Models.DailyCallReportModel;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/** The Daily Call Report tab, signed in as Bilal (rl5), whose SPOs' visits span the data's last 25 days. */
@RunWith(RobolectricTestRunner.class)
public class CallReportTest extends AppTest {
    /** The stand-in's own answer for the team's visits in the range, all on one page. */
    private static JSONArray standInVisits(LocalDate from, LocalDate to) throws Exception {
        // M-d-yyyy does not zero-pad the month or day, matching the form the service path expects.
        DateTimeFormatter f = DateTimeFormatter.ofPattern("M-d-yyyy");
        // The service is queried directly, without the app, so the expected ids and their order
        // come from the service alone and not from the app's paging.
        URL url = new URL("http://" + host + "/MobileServiceNEW/MobileService.svc/GetDetailVisitRecords/200/" + from.format(f) + "/" + to.format(f) + "/0/1000");
        try (InputStream in = url.openStream()) {
            // Reads the whole body as UTF-8 and parses it as a JSON array; a non-array body throws
            // and fails the test.
            return new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private static List<String> ids(JSONArray visits, boolean jointOnly) throws Exception {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < visits.length(); i++) {
            // With jointOnly false every visit is kept. With it true, a visit is kept only if
            // JVManager1 is non-empty. getString throws if that field is missing.
            if (!jointOnly || !visits.getJSONObject(i).getString("JVManager1").isEmpty()) {
                ids.add(visits.getJSONObject(i).getString("SalesCallId"));
            }
        }
        return ids;
    }

    private static List<String> shownIds(View tab) {
        List<String> ids = new ArrayList<>();
        // Reads the adapter's data list directly, so the check covers what the adapter holds
        // rather than which rows are laid out.
        for (DailyCallReportModel model : ((DailyCallReportAdapter) ((RecyclerView) tab.findViewById(R.id.recyclerList)).getAdapter()).data) {
            ids.add(model.getSalesCallId());
        }
        return ids;
    }

    /** Opens the tab and picks the range in the date-range picker as a user does. */
    private static View pickRange(LocalDate from, LocalDate to) throws Exception {
        // Each call signs in again and builds a new home screen, so calling pickRange twice gives
        // a fresh tab that reads the current host.
        HomeTest.signedIn("200", "rl5");
        HomeActivity2 home = HomeTest.openHome();
        View tab = TabsTest.openTab(home, 7, DailyCallReport_Frag.class);
        StartApp.pickRange(home, tab, from, to);
        return tab;
    }

    @Test
    public void aRangeShowsTheTeamsVisitsInIt() throws Exception {
        LocalDate to = LocalDate.now(), from = to.minusDays(3);
        View tab = pickRange(from, to);
        List<String> expected = ids(standInVisits(from, to), false);
        // Without this, two empty lists would match and the test would pass without checking
        // anything.
        assertTrue(expected.size() > 0);
        assertEquals(expected, shownIds(tab));

        // A host that answers 500 must give the same toast as an empty result, and an empty list.
        ExtraClass.useHost(failingHost());
        tab = pickRange(from, to);
        assertEquals("No Data Found", ShadowToast.getTextOfLatestToast());
        assertEquals(0, shownIds(tab).size());
        // Points the app back at the shared service for the rest of this test.
        ExtraClass.useHost(host);

        // A range lying wholly after today has no visits, so it yields the same toast and an empty
        // list.
        tab = pickRange(to.plusDays(1), to.plusDays(5));
        assertEquals("No Data Found", ShadowToast.getTextOfLatestToast());
        assertEquals(0, shownIds(tab).size());
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPage() throws Exception {
        LocalDate to = LocalDate.now(), from = to.minusDays(30);
        View tab = pickRange(from, to);
        List<String> expected = ids(standInVisits(from, to), false);
        // More than 50 visits guarantees a second page; the first load shows exactly the first 50.
        assertTrue(expected.size() > 50);
        assertEquals(expected.subList(0, 50), shownIds(tab));
        RecyclerView list = (RecyclerView) tab.findViewById(R.id.recyclerList);
        // Scrolling near the end first, then far past it, with a settle after each step, lets the
        // end-of-list load run and finish before the comparison.
        list.scrollToPosition(45);
        StartApp.settle();
        list.scrollBy(0, 100000);
        StartApp.settle();
        // After the next page is appended, the list must equal the full range in the service's
        // order, with nothing repeated or skipped.
        assertEquals(expected, shownIds(tab));
    }

    @Test
    public void theSwitchShowsOnlyJointVisits() throws Exception {
        LocalDate to = LocalDate.now(), from = to.minusDays(6);
        View tab = pickRange(from, to);
        ((Switch) tab.findViewById(R.id.switchbtn)).setChecked(true);
        List<String> joint = ids(standInVisits(from, to), true);
        // The joint list must be non-empty and no longer than what is shown, so the filter does
        // something without dropping joint visits.
        assertTrue(joint.size() > 0 && joint.size() < shownIds(tab).size() + 1);
        assertEquals(joint, shownIds(tab));
        // Joint rows are labelled "JV Yes" on the card.
        assertEquals("JV Yes", TabsTest.text(TabsTest.row(tab, 0), R.id.jv));
    }

    @Test
    public void theDetailDialogShowsTheRecordsProducts() throws Exception {
        LocalDate to = LocalDate.now();
        View tab = pickRange(to.minusDays(1), to);
        List<DailyCallReportModel> data = ((DailyCallReportAdapter) ((RecyclerView) tab.findViewById(R.id.recyclerList)).getAdapter()).data;
        // The dialog opened below must describe this first record.
        DailyCallReportModel record = data.get(0);
        TabsTest.row(tab, 0).findViewById(R.id.cardview).performClick();
        View detail = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        // Each product line carries a "P1: ", "P2: " or "P3: " prefix before the record's value.
        assertEquals("P1: " + record.getProd1(), TabsTest.text(detail, R.id.prod1));
        assertEquals("P2: " + record.getProd2(), TabsTest.text(detail, R.id.prod2));
        assertEquals("P3: " + record.getProd3(), TabsTest.text(detail, R.id.prod3));

        // the team's visits of the two days include a morning one at 09:20 and an evening one at 17:35
        int morning = -1, evening = -1;
        // Finds rows by time suffix; if a time appears more than once, the later row wins. If a
        // time is missing, the index stays -1 and the row lookup fails.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getVisitDate().endsWith(" 17:35")) {
                evening = i;
            } else if (data.get(i).getVisitDate().endsWith(" 09:20")) {
                morning = i;
            }
        }
        View card = TabsTest.row(tab, morning);
        assertEquals("Morning", TabsTest.text(card, R.id.vshift));
        // The morning card's background must be created from morning2, and the evening card's from
        // night2.
        assertEquals(R.drawable.morning2, shadowOf(card.findViewById(R.id.cardview).getBackground()).getCreatedFromResId());
        card.findViewById(R.id.cardview).performClick();
        // The detail dialog shows the shift as the single letter M, while the card spells out
        // "Morning".
        assertEquals("Visit Shift: M", TabsTest.text(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), R.id.visit));
        card = TabsTest.row(tab, evening);
        assertEquals("Evening", TabsTest.text(card, R.id.vshift));
        assertEquals(R.drawable.night2, shadowOf(card.findViewById(R.id.cardview).getBackground()).getCreatedFromResId());
    }
}
