/*
 * Shows three monthly panels built from local SQLite tables: an arc of days in field against
 * estimated working days, a coverage bar with per-class call counts, and a bar chart of calls per
 * day. filldropdowns reads the selected date from HomeActivity2, loads the team's rows and hands
 * them to setChartData, which draws them through showFigures and fills the SPO spinner. Picking an
 * SPO runs BackgroundTask, which refreshes that SPO's working days from the service and then draws
 * that SPO's figures through showFiguresFor. All widgets are static fields set in onCreateView, so
 * the public entry points check view before touching them.
 */
package com.application.bmc.nawanlabflm.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.application.bmc.nawanlabflm.Application.MainApplication;
import com.application.bmc.nawanlabflm.Database;
import com.application.bmc.nawanlabflm.ExtraClass;
import com.application.bmc.nawanlabflm.HomeActivity2;
import com.application.bmc.nawanlabflm.Models.ActiveEmployees;
import com.application.bmc.nawanlabflm.Models.CustomerCoverage;
import com.application.bmc.nawanlabflm.Models.DailyCallsTrend;
import com.application.bmc.nawanlabflm.Models.EstimatedWorkingDaysdaysInField;
import com.application.bmc.nawanlabflm.Models.LabelFormatter;
import com.application.bmc.nawanlabflm.ProgressBarAnimation;
import com.application.bmc.nawanlabflm.R;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * The month's working-day figures, customer coverage and daily call trend of the selected date's
 * month, for the user's team or for the SPO picked in the spinner. Its views are static, as
 * BmcService and LoadDashboardData2 reach it without an instance; while no view exists the static
 * methods do nothing.
 */
public class Dashboard_Frag extends Fragment {
    /**
     * Non-null only between onCreateView and onDestroyView; the static methods treat it as the
     * sign that the widget fields below belong to a live layout.
     */
    static View view;
    static Spinner spoSpinner;
    static LinearLayout layoutSpinner;
    static ArcProgress arcWorkingDays;
    static TextView workingDays, coverage;
    static ProgressBar coverageProgress;
    static BarChart trendChart;

    /**
     * Binds the static widgets before filldropdowns runs, since showFigures writes to them; the
     * chart's description and legend are switched off once here, not on every redraw.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        layoutSpinner = (LinearLayout) view.findViewById(R.id.layoutSpinner);
        spoSpinner = (Spinner) view.findViewById(R.id.spoSpinner);
        arcWorkingDays = (ArcProgress) view.findViewById(R.id.arcWorkingDays);
        workingDays = (TextView) view.findViewById(R.id.workingDays);
        coverage = (TextView) view.findViewById(R.id.coverage);
        coverageProgress = (ProgressBar) view.findViewById(R.id.coverageProgress);
        trendChart = (BarChart) view.findViewById(R.id.trendChart);
        trendChart.getDescription().setEnabled(false);
        trendChart.getLegend().setEnabled(false);
        filldropdowns();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With view cleared, filldropdowns, setChartData and a finishing BackgroundTask skip
        // drawing while the fragment has no layout.
        view = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Detaching and reattaching rebuilds the view each time the tab becomes visible, so
        // onCreateView runs again and reloads the figures for the date now selected.
        if (isVisibleToUser) {
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }

    /**
     * Reloads the figures of the selected date's month from SQLite for the user's team.
     */
    public static void filldropdowns() {
        if (view == null) {
            return;
        }
        SharedPreferences sharedpreferences = MainApplication.getAppContext().getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        String empid = sharedpreferences.getString("empid", null);
        // The selected date is M-d-yyyy, so part 0 is the month, part 1 the day and part 2 the
        // year; only getActiveEmployeesWithCallDetail takes the day.
        String[] date = HomeActivity2.getSelectedDate().split("-");
        int day = Integer.valueOf(date[1]), month = Integer.valueOf(date[0]), year = Integer.valueOf(date[2]);
        Database db = new Database(MainApplication.getAppContext());
        db.open();
        List<EstimatedWorkingDaysdaysInField> workingDaysList = db.getEstimatedWorkingDaysdaysInField(month, year, empid);
        List<CustomerCoverage> coverageList = db.getCustomerCoverage(month, year, empid);
        List<DailyCallsTrend> trendList = db.getDailyCallsTrend(month, year, empid);
        List<ActiveEmployees> activeEmployees = db.getActiveEmployeesWithCallDetail(day, month, year, empid);
        db.close();
        setChartData(workingDaysList, coverageList, trendList, activeEmployees);
    }

    /**
     * Shows the given month's figures; the employees fill the SPO spinner ("Select SPO" first,
     * hidden for rl6), and picking one shows that SPO's figures.
     */
    public static void setChartData(final List<EstimatedWorkingDaysdaysInField> workingDaysList, final List<CustomerCoverage> coverageList,
                                    final List<DailyCallsTrend> trendList, List<ActiveEmployees> activeEmployees) {
        if (view == null) {
            return;
        }
        // The team figures are drawn before the rl6 check, so that level still sees them even
        // though it gets no spinner.
        showFigures(workingDaysList, coverageList, trendList);
        final Context context = view.getContext();
        final SharedPreferences sharedpreferences = context.getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        if (sharedpreferences.getString("lvlId", "").equals("rl6")) {
            layoutSpinner.setVisibility(View.GONE);
            return;
        }
        layoutSpinner.setVisibility(View.VISIBLE);
        // Position 0 is the placeholder, so spinner position n is activeEmployees entry n-1; each
        // item is "id-name" so the id can be split back out on selection.
        List<String> employees = new ArrayList<>();
        employees.add("Select SPO");
        for (ActiveEmployees employee : activeEmployees) {
            employees.add(employee.getEmployeeId() + "-" + employee.getEmployeeName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.spinner_item, employees);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The previous listener, which holds the lists of an earlier load, is detached before the
        // adapter is replaced, and a listener over the current lists is attached afterwards.
        spoSpinner.setOnItemSelectedListener(null);
        spoSpinner.setAdapter(adapter);
        spoSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // Position 0 redraws the team lists captured by this listener, with no database or
                // network read.
                if (position == 0) {
                    showFigures(workingDaysList, coverageList, trendList);
                } else {
                    // The text before the first "-" is the SPO id, e.g. "12-Name" gives "12".
                    new BackgroundTask(context, spoSpinner.getSelectedItem().toString().split("-")[0]).execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Reads the rows BackgroundTask stored: working days are looked up by the SPO id alone, while
     * coverage and trend use the user's id together with the SPO id. It reads the context from
     * view, so it runs only after onPostExecute has found view non-null.
     */
    private static void showFiguresFor(String spoId) {
        SharedPreferences sharedpreferences = view.getContext().getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        String empid = sharedpreferences.getString("empid", null);
        String[] date = HomeActivity2.getSelectedDate().split("-");
        int month = Integer.valueOf(date[0]), year = Integer.valueOf(date[2]);
        Database db = new Database(view.getContext());
        db.open();
        showFigures(db.getEstimatedWorkingDaysdaysInFieldById(month, year, spoId), db.getCustomerCoverageById(month, year, empid, spoId),
                db.getDailyCallsTrendById(month, year, empid, spoId));
        db.close();
    }

    /**
     * Loads the picked SPO's working days of the selected date from the service, stores them under
     * the SPO's id as LoadDashboardData stores the user's, then shows that SPO's figures.
     */
    private static class BackgroundTask extends AsyncTask<String, Void, Void> {
        private ProgressDialog dialog;
        String spoId;

        BackgroundTask(Context con, String spoId) {
            // The dialog cannot be cancelled by the user, so it stays until onPostExecute
            // dismisses it.
            dialog = new ProgressDialog(con);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            this.spoId = spoId;
        }

        @Override
        protected void onPreExecute() {
            dialog.setMessage("Loading Data, please wait.");
            dialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            // The date goes into the URL in its M-d-yyyy form; its month and year choose which
            // stored rows are replaced.
            String date = HomeActivity2.getSelectedDate();
            String[] parts = date.split("-");
            int month = Integer.valueOf(parts[0]), year = Integer.valueOf(parts[2]);
            try {
                HttpGet httpGet = new HttpGet((ExtraClass.url + "MobileService.svc/LoadDashboardForEmp/" + spoId + "/" + date).trim());
                httpGet.setHeader("Content-type", "application/octet-stream");
                InputStream inputStream = new DefaultHttpClient().execute(httpGet).getEntity().getContent();
                // The answer is XML; only the text of the first ExtimatedWorkingDaysdaysInField
                // element is used, and a missing element becomes an empty string.
                Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(inputStream);
                NodeList nodes = doc.getElementsByTagName("ExtimatedWorkingDaysdaysInField");
                String data = nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent();
                // Empty text or the literal "null" or "Null" leaves the stored rows of that month
                // untouched, so the SPO keeps whatever was stored before.
                if (!data.equals("null") && !data.equals("Null") && !data.equals("")) {
                    Calendar calendar = Calendar.getInstance();
                    // Day 1 of the selected month gives its length: getActualMaximum returns 31
                    // for month 1 and 28 or 29 for month 2 depending on the year; that length is
                    // passed to the insert as text.
                    calendar.set(year, month - 1, 1);
                    Database db = new Database(MainApplication.getAppContext());
                    db.open();
                    // Deleting this SPO's rows for the month before the bulk insert keeps a
                    // repeated load from doubling them.
                    db.deleteEstimatedWorkingDaysdaysInField(month, year, spoId);
                    db.insertEstimatedWorkingDaysdaysInFieldBulk(new JSONArray(data), date, spoId,
                            String.valueOf(calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
                    db.close();
                }
            } catch (Exception e) {
                // Any network, XML or JSON failure is only logged; onPostExecute still runs and
                // shows what is already stored.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // The view may have been destroyed during the download, in which case nothing is
            // drawn.
            if (view != null) {
                showFiguresFor(spoId);
            }
        }
    }

    /**
     * Parses the trimmed text; null, blank or non-numeric text such as "" or "12a" gives 0, so a
     * bad field counts as zero instead of stopping the redraw.
     */
    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static void showFigures(List<EstimatedWorkingDaysdaysInField> workingDaysList, List<CustomerCoverage> coverageList,
                                    List<DailyCallsTrend> trendList) {
        int est = 0, working = 0, inField = 0, withCalls = 0, noActivity = 0, outField = 0;
        // Only the last row of the working-days list is shown; with no rows every figure stays 0.
        if (!workingDaysList.isEmpty()) {
            EstimatedWorkingDaysdaysInField w = workingDaysList.get(workingDaysList.size() - 1);
            est = number(w.getEstWorkingDays());
            working = number(w.getWorkingDays());
            inField = number(w.getDaysInField());
            withCalls = number(w.getDIFWithCalls());
            noActivity = number(w.getDayWithNoActivity());
            outField = number(w.getOutFieldDays());
        }
        // The maximum is at least 1, so an empty month gives a range of 1 rather than 0; with est
        // 22 and inField 15 the arc shows 15 of 22.
        arcWorkingDays.setMax(Math.max(est, 1));
        // The arc is animated from 0 toward inField and its progress is also set straight to
        // inField.
        arcWorkingDays.startAnimation(new ProgressBarAnimation(arcWorkingDays, 0, inField));
        arcWorkingDays.setProgress(inField);
        workingDays.setText("Est. Working Days: " + est + "   Working Days: " + working + "\nDays In Field: " + inField
                + "   With Calls: " + withCalls + "\nNo Activity: " + noActivity + "   Out of Field: " + outField);

        int doctors = 0, visited = 0;
        int[] calls = new int[3], executed = new int[3];
        String[] classNames = {"", "", ""};
        // Counts are summed over all coverage rows, while the three class names are overwritten on
        // each pass, so the last row's names label the totals; with no rows the names stay empty.
        for (CustomerCoverage c : coverageList) {
            doctors += number(c.getTotalDoctors());
            visited += number(c.getTotalVisited());
            classNames[0] = c.getClass1Name();
            classNames[1] = c.getClass2Name();
            classNames[2] = c.getClass3Name();
            calls[0] += number(c.getClass1Calls());
            calls[1] += number(c.getClass2Calls());
            calls[2] += number(c.getClass3Calls());
            executed[0] += number(c.getClass1CallsExecuted());
            executed[1] += number(c.getClass2CallsExecuted());
            executed[2] += number(c.getClass3CallsExecuted());
        }
        // Same guard as the arc: a maximum of at least 1 when there are no doctors.
        coverageProgress.setMax(Math.max(doctors, 1));
        coverageProgress.startAnimation(new ProgressBarAnimation(coverageProgress, 0, visited));
        coverageProgress.setProgress(visited);
        StringBuilder text = new StringBuilder("Visited " + visited + " of " + doctors + " doctors");
        for (int i = 0; i < 3; i++) {
            text.append("\nClass ").append(classNames[i]).append(": ").append(executed[i]).append(" of ").append(calls[i]).append(" calls");
        }
        coverage.setText(text.toString());

        List<String> days = new ArrayList<>();
        List<Integer> totals = new ArrayList<>();
        for (DailyCallsTrend t : trendList) {
            // The day is the second part of the row's date passed through number, so "05" and "5"
            // both become the label "5", and an unparsable part becomes "0".
            String day = String.valueOf(number(t.getDate().split("-")[1]));
            // Rows of the same day are merged: two rows for day 5 with 3+1 and 2+0 executed and
            // unplanned calls give one bar of 6. Days keep the order in which they first appear in
            // trendList.
            int index = days.indexOf(day);
            int total = number(t.getExecuted()) + number(t.getTotalUnPlanned());
            if (index < 0) {
                days.add(day);
                totals.add(total);
            } else {
                totals.set(index, totals.get(index) + total);
            }
        }
        ArrayList<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < totals.size(); i++) {
            // A bar's x value is its position in days, not the day number, so days without rows
            // leave no empty slot.
            entries.add(new BarEntry(i, totals.get(i)));
        }
        BarDataSet set = new BarDataSet(entries, "Calls");
        set.setColors(Color.rgb(0, 76, 146));
        // LabelFormatter receives the day labels in the same order as the bar positions.
        trendChart.getXAxis().setValueFormatter(new LabelFormatter(days.toArray(new String[0])));
        BarData data = new BarData(set);
        data.setBarWidth(0.6f);
        trendChart.setData(data);
        trendChart.invalidate();
    }
}
