/*
 * Tests the home screen's list tabs against the data served for each signed-in employee. It also
 * holds helpers used by other tests: openTab pages through the ViewPager, row binds a fresh holder
 * for one adapter position, and text and column read TextViews from such rows. pullToRefresh calls
 * the refresh listener directly, and confirm accepts the "Are you sure" dialog. The cases cover
 * complaint actions and SPO filtering, a refresh against a failing host, the remark filter, the
 * SPO and AM detail cards, and the location view a card opens.
 */
package com.application.bmc.nawanlabflm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.application.bmc.nawanlabflm.Adapters.DocWithRemarksAdapter;
import com.application.bmc.nawanlabflm.Fragments.Complains_Frag;
import com.application.bmc.nawanlabflm.Fragments.DocWithRemarks_Frag;
import com.application.bmc.nawanlabflm.Fragments.FlmDetail_Frag;
import com.application.bmc.nawanlabflm.Fragments.Location_Frag;
import com.application.bmc.nawanlabflm.Fragments.SpoDetail_Frag;
import com.application.bmc.nawanlabflm.Models.DocWithRemarksModel;
import com.application.bmc.nawanlabflm.Models.SpoDetailsForCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The list tabs of the home screen against the CRM stand-in's data (see HomeTest). */
@RunWith(RobolectricTestRunner.class)
public class TabsTest extends AppTest {

    /** Swipes to the tab, one tab at a time as a user does, and returns its fragment's view. */
    static View openTab(HomeActivity2 home, int index, Class<? extends Fragment> type) throws Exception {
        // Pages forward one step at a time, settling after each, so every page before the target
        // is created as when swiping. If the pager is already at or past the index, it stays where
        // it is.
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
        while (pager.getCurrentItem() < index) {
            pager.setCurrentItem(pager.getCurrentItem() + 1, false);
            StartApp.settle();
        }
        // Returns the view of the first attached fragment of the given type; if none is attached
        // after paging, the test fails with the class name.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** The list's row at the position, bound by the list's adapter as when it scrolls into view. */
    @SuppressWarnings("unchecked")
    static View row(View tab, int position) {
        RecyclerView list = (RecyclerView) tab.findViewById(R.id.recyclerList);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // Each call creates and binds a new holder with the position's view type, so the row
        // reflects the adapter's data at that moment. A row fetched before an action does not
        // change afterwards, which is why the tests call row again after acting.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Walks every adapter position rather than the laid-out children, so rows off screen are
     * included too, e.g. 11 doctors where fewer may fit on screen.
     */
    static List<String> column(View tab, int id) {
        List<String> texts = new ArrayList<>();
        RecyclerView list = (RecyclerView) tab.findViewById(R.id.recyclerList);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(text(row(tab, i), id));
        }
        return texts;
    }

    /**
     * Checks the exact confirmation message before pressing the positive button, then settles so
     * the action's work and toast finish.
     */
    private static void confirm() throws Exception {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to execute this ?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.settle();
    }

    @Test
    public void complainActionChangesTheComplainAndTheListReloads() throws Exception {
        HomeTest.signedIn("200", "rl5");
        View tab = openTab(HomeTest.openHome(), 2, Complains_Frag.class);
        View first = row(tab, 0);
        assertEquals("Dr. Asif Javed", text(first, R.id.docname));
        assertEquals("Open", text(first, R.id.complainStatus));

        // Resolving row 0 succeeds and a fresh bind shows Resolved; resolving the same row a
        // second time gives the error toast.
        first.findViewById(R.id.resolveComplain).performClick();
        confirm();
        assertEquals("Complain Updated Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Resolved", text(row(tab, 0), R.id.complainStatus));

        row(tab, 0).findViewById(R.id.resolveComplain).performClick();
        confirm();
        assertEquals("Error Updating Complain Status", ShadowToast.getTextOfLatestToast());
    }

    /** Pulls the list down, as a user does to refresh it. */
    static void pullToRefresh(View tab) throws Exception {
        // The refresh listener sits in SwipeRefreshLayout's private mListener field. Reading it by
        // reflection and calling onRefresh does what a pull does without touch events, and
        // getDeclaredField throws if the field is absent.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(tab.findViewById(R.id.pullToRefresh))).onRefresh();
        StartApp.settle();
    }

    @Test
    public void refreshingWithAnSpoPickedShowsTheSposComplains() throws Exception {
        HomeTest.signedIn("200", "rl5");
        View tab = openTab(HomeTest.openHome(), 2, Complains_Frag.class);
        Spinner spos = (Spinner) tab.findViewById(R.id.empId);
        // Spinner entries read "id-name", with position 1 being employee 301.
        assertEquals("301-Usman Ali", spos.getItemAtPosition(1));
        spos.setSelection(1);
        StartApp.settle();
        // A refresh with an SPO picked lists only that SPO's four complaints, while the database
        // still holds the 11 stored for employee 200.
        pullToRefresh(tab);
        assertEquals(List.of("Usman Ali", "Usman Ali", "Usman Ali", "Usman Ali"), column(tab, R.id.createdBy));
        Database db = new Database(RuntimeEnvironment.getApplication());
        db.open();
        assertEquals(11, db.getDoctorComplains("200").size());
        db.close();
    }

    @Test
    public void pickingAnSpoWithNoStoredComplainsActsOnTheOnesShown() throws Exception {
        HomeTest.signedIn("200", "rl5");
        View tab = openTab(HomeTest.openHome(), 2, Complains_Frag.class);
        ((Spinner) tab.findViewById(R.id.empId)).setSelection(1);
        StartApp.settle();
        assertEquals(List.of("Usman Ali", "Usman Ali", "Usman Ali", "Usman Ali"), column(tab, R.id.createdBy));
        assertEquals("Open", text(row(tab, 3), R.id.complainStatus));
        row(tab, 3).findViewById(R.id.suspendComplain).performClick();
        confirm();
        assertEquals("Complain Updated Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedRefreshSaysSoAndLeavesNothingInSharedStorage() throws Exception {
        HomeTest.signedIn("200", "rl5");
        HomeActivity2 home = HomeTest.openHome();
        // Each tab is opened while the working host is set. The app is switched to the failing
        // host only for the pull, then restored so the next tab opens normally.
        String failing = failingHost();
        List<Class<? extends Fragment>> tabs = List.of(Complains_Frag.class, DocWithRemarks_Frag.class, SpoDetail_Frag.class);
        for (int i = 0; i < tabs.size(); i++) {
            View tab = openTab(home, 2 + i, tabs.get(i));
            ExtraClass.useHost(failing);
            ShadowToast.reset();
            pullToRefresh(tab);
            // Only DocWithRemarks_Frag is expected to show the connection toast; the other two are
            // checked for the file alone.
            if (tabs.get(i) == DocWithRemarks_Frag.class) {
                assertEquals("Internet Connection Problem", ShadowToast.getTextOfLatestToast());
            }
            // No test.txt may be left in external storage after a failed refresh; the assertion
            // message names the fragment that left it.
            assertFalse(tabs.get(i).getSimpleName(), new File(Environment.getExternalStorageDirectory(), "test.txt").exists());
            ExtraClass.useHost(host);
        }
    }

    @Test
    public void remarkFilterKeepsOnlyDoctorsWithThatRemark() throws Exception {
        HomeTest.signedIn("200", "rl5");
        View tab = openTab(HomeTest.openHome(), 3, DocWithRemarks_Frag.class);
        // Eleven doctors are listed at first; choosing "Critical" at spinner position 2 leaves
        // four, each with a non-zero critical count.
        assertEquals(11, column(tab, R.id.docname).size());
        Spinner remarks = (Spinner) tab.findViewById(R.id.remarks);
        assertEquals("Critical", remarks.getItemAtPosition(2));
        remarks.setSelection(2);
        StartApp.settle();
        List<String> critical = column(tab, R.id.critical);
        assertEquals(4, critical.size());
        for (String count : critical) {
            assertNotEquals("0", count);
        }
        // A single model whose critical count is "10" must survive the "Critical" filter, so a
        // two-digit count still counts as non-zero.
        DocWithRemarksModel many = new DocWithRemarksModel();
        many.setCritical("10");
        DocWithRemarksAdapter adapter = new DocWithRemarksAdapter(tab.getContext(), new ArrayList<>(List.of(many)));
        adapter.filter("0", "Critical");
        assertEquals(1, adapter.getItemCount());
    }

    @Test
    public void spoDetailShowsACardPerSpoAndAnSposOwnCard() throws Exception {
        HomeTest.signedIn("200", "rl5");
        View tab = openTab(HomeTest.openHome(), 4, SpoDetail_Frag.class);
        // Employee 200 sees one card per SPO, with total calls 2, 2 and 0.
        assertEquals(List.of("Usman Ali", "Hina Aslam", "Kamran Butt"), column(tab, R.id.spoName));
        assertEquals(List.of("2", "2", "0"), column(tab, R.id.totalCall));

        // Signing in again within the test switches the session, and a new home screen is opened;
        // SPO 301 then sees only their own card.
        HomeTest.signedIn("301", "rl6");
        tab = openTab(HomeTest.openHome(), 4, SpoDetail_Frag.class);
        assertEquals(List.of("Usman Ali"), column(tab, R.id.spoName));
    }

    @Test
    public void amDetailShowsTheTeamsCards() throws Exception {
        // Employee "100" with role "rl4" sees two FLM cards, with total calls 4 and 2.
        HomeTest.signedIn("100", "rl4");
        View tab = openTab(HomeTest.openHome(), 5, FlmDetail_Frag.class);
        assertEquals(List.of("Bilal Khan", "Zara Malik"), column(tab, R.id.flmName));
        assertEquals(List.of("4", "2"), column(tab, R.id.totalCalls));
    }

    @Test
    public void locationIconOpensTheCardsCoordinates() throws Exception {
        HomeTest.signedIn("200", "rl5");
        HomeActivity2 home = HomeTest.openHome();
        View tab = openTab(home, 4, SpoDetail_Frag.class);
        // The third card, the SPO with no calls, has no coordinates; the expected toast text keeps
        // its trailing space.
        row(tab, 2).findViewById(R.id.customerLocation).performClick();
        assertEquals("Location Not Available ", ShadowToast.getTextOfLatestToast());

        // The first card opens Location_Frag under the "FullScreenDialog" tag. The expected
        // coordinates come from the database row for 301 on the home screen's selected date, and
        // that latitude must not be "-".
        row(tab, 0).findViewById(R.id.customerLocation).performClick();
        StartApp.settle();
        Location_Frag location = (Location_Frag) home.getSupportFragmentManager().findFragmentByTag("FullScreenDialog");
        Database db = new Database(RuntimeEnvironment.getApplication());
        db.open();
        SpoDetailsForCard card = db.getSpoDetailsForCardByEmployeeId("301", HomeActivity2.getSelectedDate()).get(0);
        db.close();
        assertEquals("Usman Ali", text(location.getView(), R.id.locationName));
        assertEquals("Latitude: " + card.getLatitude() + "\nLongitude: " + card.getLongitude(), text(location.getView(), R.id.locationCoordinates));
        assertTrue(!card.getLatitude().equals("-"));
    }
}
