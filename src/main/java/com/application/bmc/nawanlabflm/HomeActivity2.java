/*
 * Holds the app's shared date state: the date TextView is static, and its M-d-yyyy text is the
 * selected date the fragments read through getSelectedDate. onCreate sets it to today, shows the
 * last update time, builds eight tabs in a ViewPager and starts BmcService. A date change or the
 * Refresh item calls refreshCurrentTab, which reloads the Daily Call Report tab directly and
 * passes any other tab's title to LoadDashboardData2.
 */
package com.application.bmc.nawanlabflm;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.application.bmc.nawanlabflm.Adapters.NotificationAdapter;
import com.application.bmc.nawanlabflm.Fragments.Complains_Frag;
import com.application.bmc.nawanlabflm.Fragments.DailyCallReport_Frag;
import com.application.bmc.nawanlabflm.Fragments.Dashboard2_Frag;
import com.application.bmc.nawanlabflm.Fragments.Dashboard_Frag;
import com.application.bmc.nawanlabflm.Fragments.DocWithRemarks_Frag;
import com.application.bmc.nawanlabflm.Fragments.FlmDetail_Frag;
import com.application.bmc.nawanlabflm.Fragments.FlmPlans_Frag;
import com.application.bmc.nawanlabflm.Fragments.SpoDetail_Frag;
import com.application.bmc.nawanlabflm.Models.NotificationModel;
import com.application.bmc.nawanlabflm.Service.BmcService;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The home screen: a date bar with the selected date (M-d-yyyy) and the time of the last update,
 * and the tabs. Picking a date or the refresh action reloads the current tab; the notifications
 * action lists the stored push messages. It starts BmcService.
 */
public class HomeActivity2 extends AppCompatActivity {
    /**
     * Static so fragments and background code can read the selected date without an activity
     * reference; it points at the view of the last created activity.
     */
    public static TextView date;
    static TextView lastUpdate;
    static SharedPreferences sharedPreferences;
    /**
     * Bound to the main looper, so runOnUI can be called from any thread to run view work on the
     * UI thread.
     */
    private static final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * refreshCurrentTab matches "Daily Call Report" by its text, so renaming that title changes
     * which path a refresh takes.
     */
    static final String[] TAB_NAMES = {"Dashboard", "Dashboard 2", "Complains", "Doctor With Remarks",
            "SPO Detail", "AM Detail", "AM Plans", "Daily Call Report"};
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home2);
        sharedPreferences = getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        date = (TextView) findViewById(R.id.date);
        lastUpdate = (TextView) findViewById(R.id.lastUpdate);
        Calendar today = Calendar.getInstance();
        // Calendar months are 0-based, hence the +1; day and month are written without leading
        // zeros.
        date.setText((today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.DAY_OF_MONTH) + "-" + today.get(Calendar.YEAR));
        currentTime();
        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is seeded from the shown date with its month turned back to 0-based,
                // so shown month 3 opens the picker at month index 2.
                String[] selected = getSelectedDate().split("-");
                new DatePickerDialog(HomeActivity2.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        date.setText((month + 1) + "-" + dayOfMonth + "-" + year);
                        refreshCurrentTab();
                    }
                }, Integer.valueOf(selected[2]), Integer.valueOf(selected[0]) - 1, Integer.valueOf(selected[1])).show();
            }
        });

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions from 7 on all give DailyCallReport_Frag, and getCount keeps positions
                // within TAB_NAMES.
                switch (position) {
                    case 0: return new Dashboard2_Frag();
                    case 1: return new Dashboard_Frag();
                    case 2: return new Complains_Frag();
                    case 3: return new DocWithRemarks_Frag();
                    case 4: return new SpoDetail_Frag();
                    case 5: return new FlmDetail_Frag();
                    case 6: return new FlmPlans_Frag();
                    default: return new DailyCallReport_Frag();
                }
            }

            @Override
            public int getCount() {
                return TAB_NAMES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TAB_NAMES[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);

        // Called on each onCreate; startService on a service that is already running delivers
        // another start to it rather than creating a second instance.
        startService(new Intent(this, BmcService.class));
    }

    /** The date in the date bar, M-d-yyyy. */
    public static String getSelectedDate() {
        // Fragments split this text on "-" and read month, day and year by position, so it must
        // stay in this form.
        return date.getText().toString();
    }

    /** Shows the time of the last dashboard update. */
    public static void currentTime() {
        // lastUpdate is null until onCreate has run, so an earlier call does nothing.
        if (lastUpdate != null) {
            lastUpdate.setText("Last Update: " + sharedPreferences.getString("historyOfUpdateDashboard", "-"));
        }
    }

    public static void runOnUI(Runnable runnable) {
        uiHandler.post(runnable);
    }

    void refreshCurrentTab() {
        // The title of the current page picks the reload path.
        String tabName = TAB_NAMES[viewPager.getCurrentItem()];
        if (tabName.equals("Daily Call Report")) {
            DailyCallReport_Frag.refreshData(this);
        } else {
            new LoadDashboardData2(this, getSelectedDate(), tabName);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item ids 1 and 2 are the ones onOptionsItemSelected checks.
        menu.add(0, 1, 0, "Refresh").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(0, 2, 0, "Notifications").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            refreshCurrentTab();
            return true;
        } else if (item.getItemId() == 2) {
            showNotifications();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    void showNotifications() {
        Database db = new Database(this);
        db.open();
        // Notifications are read for the stored empid, with an empty id when none is stored.
        ArrayList<NotificationModel> notifications = db.getNotificationData(sharedPreferences.getString("empid", ""));
        db.close();
        // Inflated without a parent because the dialog holds it; the empty view shows only when
        // there are no notifications.
        View view = getLayoutInflater().inflate(R.layout.list_notifications, null);
        view.findViewById(R.id.emptyview).setVisibility(notifications.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.recyclerList);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new NotificationAdapter(this, notifications));
        new AlertDialog.Builder(this).setTitle("Notifications").setView(view).setPositiveButton("Close", null).show();
    }
}
