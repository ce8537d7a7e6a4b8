/*
 * Tests the plans tab for employee "200" signed in with role "rl5". openPlans signs in and swipes
 * to tab 6. decide presses a row's button, confirms the dialog that opens and checks the toast.
 * The tests check that each decision shows in the status column and disables that row's buttons.
 * They also check that a reused row holder enables its buttons again, that a Draft plan can't be
 * approved, and that the employee spinner narrows the list.
 */
package com.application.bmc.nawanlabflm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.application.bmc.nawanlabflm.Fragments.FlmPlans_Frag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The AM Plans tab. Bilal's team has Usman's Submitted and Resubmitted plans, Hina's Approved and Submitted ones and Kamran's Draft. */
@RunWith(RobolectricTestRunner.class)
public class PlansTest extends AppTest {

    private View openPlans() throws Exception {
        HomeTest.signedIn("200", "rl5");
        return TabsTest.openTab(HomeTest.openHome(), 6, FlmPlans_Frag.class);
    }

    /**
     * The click must open a confirmation, since this takes the latest AlertDialog. settle runs the
     * status update the positive button starts, and only after it is the toast there to read.
     */
    private void decide(View tab, int position, int button, String expectedToast) throws Exception {
        TabsTest.row(tab, position).findViewById(button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.settle();
        assertEquals(expectedToast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void approvingAndRejectingSubmittedPlans() throws Exception {
        View tab = openPlans();
        // Rows come from the adapter in this order, so positions 0 and 4 are the two Submitted
        // plans and position 2 is the Draft.
        assertEquals(List.of("Submitted", "Approved", "Draft", "Resubmitted", "Submitted"), TabsTest.column(tab, R.id.status));

        // Row 0 is approved and row 4 rejected, so one case of each decision is checked on the
        // same list.
        decide(tab, 0, R.id.btnApprove, "Plan Approved Successfully");
        decide(tab, 4, R.id.btnReject, "Plan Rejected Successfully");
        assertEquals(List.of("Approved", "Approved", "Draft", "Resubmitted", "Rejected"), TabsTest.column(tab, R.id.status));
        // A decided plan keeps neither button enabled; each row is bound fresh, so this reads the
        // adapter's state and not a leftover view.
        for (int position : new int[]{0, 4}) {
            View row = TabsTest.row(tab, position);
            assertFalse(row.findViewById(R.id.btnApprove).isEnabled());
            assertFalse(row.findViewById(R.id.btnReject).isEnabled());
        }

        RecyclerView list = (RecyclerView) tab.findViewById(R.id.recyclerList);
        // A single holder is bound first to approved row 0, which disables its buttons, then to
        // Resubmitted row 3. The buttons must be enabled again, so binding has to set the enabled
        // state for every row, not only disable it.
        RecyclerView.ViewHolder recycled = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(recycled, 0);
        list.getAdapter().bindViewHolder(recycled, 3);
        assertTrue(recycled.itemView.findViewById(R.id.btnApprove).isEnabled());
        assertTrue(recycled.itemView.findViewById(R.id.btnReject).isEnabled());

        // Approving the Draft at row 2 gives the error toast, and its status stays Draft.
        decide(tab, 2, R.id.btnApprove, "Error Updating Plan Status");
        assertEquals("Draft", TabsTest.text(TabsTest.row(tab, 2), R.id.status));
    }

    @Test
    public void pickingAnEmployeeShowsOnlyTheirPlans() throws Exception {
        View tab = openPlans();
        Spinner employees = (Spinner) tab.findViewById(R.id.empDetail);
        // Position 0 is a prompt and not an employee, so selection 1 is the first real employee,
        // whose two plans are all that remain.
        assertEquals("Select SPO", employees.getItemAtPosition(0));
        assertEquals("Usman Ali", employees.getItemAtPosition(1));
        employees.setSelection(1);
        StartApp.settle();
        assertEquals(List.of("Usman Ali", "Usman Ali"), TabsTest.column(tab, R.id.empname));
    }
}
