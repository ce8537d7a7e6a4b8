/*
 * Shows a dashboard of three charts for one employee: a bar chart of in-range against out-range
 * calls, a bar chart of total, present and absent attendance, and a half pie of remark counts. The
 * charts are always drawn from the local Database. LoadFile and LoadFile2 refresh that database
 * from a web service whose XML reply has a Data element holding one JSON array per section. Nearly
 * all state lives in static fields, so onCreateView must run first to bind the views, preferences
 * and database that the static fill methods, filldropdowns and the background tasks then reuse.
 * Users whose level id is "rl6" see only their own figures; other levels pick an employee from a
 * spinner, where position 0 stands for the logged-in employee.
 */
package com.application.bmc.nawanlabflm.Fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.application.bmc.nawanlabflm.Application.MainApplication;
import com.application.bmc.nawanlabflm.Adapters.DailyCallReportAdapter;
import com.application.bmc.nawanlabflm.Database;
import com.application.bmc.nawanlabflm.ExtraClass;
import com.application.bmc.nawanlabflm.HomeActivity2;
import com.application.bmc.nawanlabflm.LoadDashboardData;
import com.application.bmc.nawanlabflm.Models.ActiveEmployees;
import com.application.bmc.nawanlabflm.Models.ComplainChartData;
import com.application.bmc.nawanlabflm.Models.DailyCallReportModel;
import com.application.bmc.nawanlabflm.Models.DecimalRemover;
import com.application.bmc.nawanlabflm.Models.EmployeeAttendenceModel;
import com.application.bmc.nawanlabflm.Models.InrangOutrangeCallModel;
import com.application.bmc.nawanlabflm.Models.LabelFormatter;
import com.application.bmc.nawanlabflm.Models.SpoDetailsForCard;
import com.application.bmc.nawanlabflm.NetworkUtils.ConnectionDetector;
import com.application.bmc.nawanlabflm.NetworkUtils.InternetConnection;
import com.application.bmc.nawanlabflm.R;
import com.facebook.network.connectionclass.ConnectionClassManager;
import com.facebook.network.connectionclass.ConnectionQuality;
import com.facebook.network.connectionclass.DeviceBandwidthSampler;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Layout setup and the refresh gesture are instance code, while chart filling and loading are
 * static so the nested static AsyncTask classes can call them without holding a fragment; every
 * new view replaces the static references.
 */
public class Dashboard2_Frag extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Holds the most recently inflated layout; each onCreateView overwrites it, as it does the
     * other static view fields below.
     */
    static View view;
    public static SwipeRefreshLayout swipeContainer;
    public static LinearLayout emptyView;
    public static TextView date;
    public static Spinner empId_2;
    public static LinearLayout layoutSpinner;
    /**
     * Created once when the class loads, so the fallback date in LoadFile and LoadFile2 is that
     * moment, not the time of the request.
     */
    public static Calendar calender = Calendar.getInstance();
    /**
     * Rows behind the spinner; because filldropdowns puts a placeholder first, spinner position p
     * corresponds to index p - 1 here.
     */
    public static List<ActiveEmployees> getActiveEmployees;
    public static SharedPreferences sharedpreferences;
    public static List<InrangOutrangeCallModel> inrangOutrangeCall;
    /**
     * Shared helper; each use opens and closes it around a single query or a delete-and-insert
     * pair.
     */
    static Database db;
    public static ArrayList<SpoDetailsForCard> spoDetailsForCard;
    public static ArrayList<ComplainChartData> complainChartData;
    public static ConnectionDetector cd;
    public static boolean isInternetPresent = false;
    // Set once LoadFile or LoadFile2 has stored every section.
    static boolean loaded;
    static InternetConnection internetConnection = new InternetConnection();
    /**
     * Today's date as set in onCreateView, with the month left 0-based as Calendar returns it.
     */
    public static int year;
    public static int month;
    public static int day;
    public static String lvlid;
    public static List<EmployeeAttendenceModel> employeeAttendence;
    private static PieChart chart;
    DailyCallReportAdapter adapter;
    RecyclerView recyclerList;
    LinearLayoutManager layoutManager;
    SharedPreferences sharedPreferences;
    EditText searchDoc;

    TextView datePicker, alertTxt;
    ImageView arrow;
    FloatingActionButton selectDate;
    ArrayList<DailyCallReportModel> dailyCallReportList, jointVisitList;
    boolean isJvChecked = false;
    Switch switchbtn;
    String date1, date2;
    private DeviceBandwidthSampler mDeviceBandwidthSampler;
    private ConnectionClassManager mConnectionClassManager;
    private ConnectionQuality mConnectionClass = ConnectionQuality.UNKNOWN;

    String salesCallId = "0", recordLimit="50";
    boolean alertToShow = true;

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    public Dashboard2_Frag() {
        // Required empty public constructor
    }


    /**
     * Stores both strings in the arguments bundle, which the framework keeps across fragment
     * re-creation; onCreate reads them back under the same keys.
     */
    public static Dashboard2_Frag newInstance(String param1, String param2) {
        Dashboard2_Frag fragment = new Dashboard2_Frag();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built through the empty constructor instead of
        // newInstance, leaving both params null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Rebinds every static view reference to this new layout; the static chart and fill
        // methods act on whichever view was inflated last.
        view = inflater.inflate(R.layout.fragment_dashboard2, container, false);
        db = new Database(getActivity());

        sharedpreferences = getActivity().getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);

        swipeContainer =  view.findViewById(R.id.pullToRefresh);
        swipeContainer.setColorSchemeResources(android.R.color.black);


        layoutSpinner = view.findViewById(R.id.layoutSpinner);
        emptyView = view.findViewById(R.id.emptyview);

        empId_2 = view.findViewById(R.id.empId_2);
        cd = new ConnectionDetector(getActivity());
        // Connectivity is sampled once here and decides whether an empty database triggers a fetch
        // or an alert.
        isInternetPresent = cd.isConnectingToInternet();

        lvlid = sharedpreferences.getString("lvlId", "");

        // The startup queries use the device's current date, not the date chosen in HomeActivity2
        // that the fill methods use later.
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        month = today.get(Calendar.MONTH);
        day = today.get(Calendar.DAY_OF_MONTH);


        chart1 = view.findViewById(R.id.chart1);

        chart2 = view.findViewById(R.id.chart2);
        chart = view.findViewById(R.id.piechart);

        // In-range/out-range chart: no description, pinch zoom, shadow, grid or legend, and a left
        // axis that starts at zero with its labels hidden.
        chart1.getDescription().setEnabled(false);

        chart1.setPinchZoom(false);

        chart1.setDrawBarShadow(false);
        chart1.setDrawGridBackground(false);

        XAxis xAxis = chart1.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Granularity 1 keeps x labels on whole indices, matching the BarEntry x positions 0 and 1
        // that setData1 uses.
        xAxis.setGranularity(1f);

        YAxis leftAxis = chart1.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawLabels(false);
        leftAxis.setLabelCount(8, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = chart1.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setEnabled(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(8, false);
        rightAxis.setSpaceTop(15f);
        rightAxis.setAxisMinimum(0f);

        Legend l = chart1.getLegend();
        l.setEnabled(false);

        chart1.setFitBars(true);


        // The attendance chart gets the same styling as chart1, axis for axis, with x positions 0
        // to 2.
        chart2.getDescription().setEnabled(false);

        chart2.setPinchZoom(false);

        chart2.setDrawBarShadow(false);
        chart2.setDrawGridBackground(false);

        chart2.getXAxis().setDrawGridLines(false);
        chart2.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart2.getXAxis().setGranularity(1f);

        YAxis leftAxis2 = chart2.getAxisLeft();
        leftAxis2.setDrawGridLines(false);
        leftAxis2.setDrawLabels(false);
        leftAxis2.setLabelCount(8, false);
        leftAxis2.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis2.setAxisMinimum(0f);

        YAxis rightAxis2 = chart2.getAxisRight();
        rightAxis2.setDrawGridLines(false);
        rightAxis2.setEnabled(false);
        rightAxis2.setDrawGridLines(false);
        rightAxis2.setLabelCount(8, false);
        rightAxis2.setSpaceTop(15f);
        rightAxis2.setAxisMinimum(0f);

        Legend l2 = chart2.getLegend();
        l2.setEnabled(false);

        chart2.setFitBars(true);

        // Must run after chart is bound above, because it reads and replaces the pie chart's
        // layout params.
        moveOffScreen();

        // Enable / disable usage of values (either percent or absolute values are displayed)
        chart.setUsePercentValues(false);
        chart.getDescription().setEnabled(false);

        chart.setCenterText("Remarks");
        chart.setCenterTextColor(Color.rgb(0, 120, 24));

        // The hole takes 55 percent of the radius, leaving room for the centre text.
        chart.setHoleRadius(55f);


        // enable / disable drawing the center text
        chart.setDrawCenterText(true);

        chart.setRotationEnabled(false);
        chart.setHighlightPerTapEnabled(true);

        // half pie
        chart.setMaxAngle(180);
        chart.setRotationAngle(180);


        // Lifts the centre text so it sits inside the visible half-circle rather than at the full
        // circle's centre.
        chart.setCenterTextOffset(0f, -10f);


        chart.setCenterTextSize(15);
        // The negative bottom offset trims space below the flat edge of the half pie.
        chart.setExtraOffsets(5, 0, 10, -20);


        // Calendar months are 0-based, so +1 gives the 1-based month the fill methods parse from
        // the date string; January is 0 here and 1 in the query.
        db.open();
        getActiveEmployees = db.getActiveEmployeesWithCallDetail(day, month + 1, year, sharedpreferences.getString("empid", null));
        db.close();

        db.open();
        inrangOutrangeCall  = db.getInrangOutrangeCall(day, month + 1, year, sharedpreferences.getString("empid", null));
        db.close();


        db.open();
        employeeAttendence  = db.getEmployeeAttendence(day, month + 1, year, sharedpreferences.getString("empid", null));
        db.close();


        db.open();
        // Complaint data is fetched by employee only, with no date.
        complainChartData  = db.getComplainChartData(sharedpreferences.getString("empid", null));
        db.close();

        // The network is used only when all three chart sources are empty; if any one has rows,
        // filldropdowns draws from the database as is, even with the others empty.
        if (inrangOutrangeCall.size() == 0 && employeeAttendence.size() == 0  && complainChartData.size()==0) {

            if (isInternetPresent) {
                // This path does not call filldropdowns, so nothing in this method fills the
                // spinner or the charts afterwards.
                new LoadDashboardData(getActivity(), HomeActivity2.date.getText().toString());
            } else {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                // Setting Dialog Title
                alertDialog.setTitle("Alert");
                // Setting Dialog Message
                alertDialog.setMessage("Internet Connection Required");
                // Setting Positive "Yes" Button
                alertDialog.setPositiveButton("Try Again",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                // Showing Alert Message
                alertDialog.show();
            }
        } else {

            filldropdowns(getActivity());
        }


        // Pull-to-refresh always goes to the network for the currently chosen employee;
        // BackgroundTask2 then redraws the charts and stops the refresh indicator.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                salesCallId = "0";
                if (internetConnection.internetConnectionAvailable(5000)) {
                    String employeeId = "";
                    if (lvlid.equals("rl6")) {
                        employeeId = sharedpreferences.getString("empid", null);
                    } else {
                        // Position 0 is the "Select SPO" placeholder and means the logged-in
                        // employee; other items read "id-name", so the text before the first dash
                        // is the id, e.g. "17-Sales Rep" gives "17".
                        if (empId_2.getSelectedItemPosition()==0)
                            employeeId = sharedpreferences.getString("empid", null);
                        else
                            employeeId = empId_2.getSelectedItem().toString().split("-")[0];
                    }

                        BackgroundTask2 backgroundTask = new BackgroundTask2(getActivity(), employeeId);
                        backgroundTask.execute();
                } else {
                    // Stopped here because no task will run to stop it later.
                    swipeContainer.setRefreshing(false);
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                    // Setting Dialog Title
                    alertDialog.setTitle("Alert");
                    // Setting Dialog Message
                    alertDialog.setMessage("Internet Connection Required");
                    // Setting Positive "Yes" Button
                    alertDialog.setPositiveButton("Try Again",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    alertDialog.show();

                }
            }
        });

        return view;
    }


    /**
     * Bound in onCreateView; static so setData1 and setData2 can reach them from static callers.
     */
    static BarChart chart1, chart2;

    /**
     * Replaces chart1's data with two bars, inrange at x 0 and outrange at x 1, then replays a
     * 2000 ms vertical animation. Bars take colors by index, so of the three colors only the first
     * two are used: blue for in-range and orange for out-range.
     */
    private static void setData1(int inrange, int outrange) {

        ArrayList<BarEntry> entries1 = new ArrayList<>();

        int[] inrangeOutrange = {inrange, outrange};

        for (int i = 0; i < 2; i++) {
            float val = inrangeOutrange[i];
            entries1.add(new BarEntry(i, val));
        }
        int [] colors = {Color.rgb(0, 76, 146), Color.rgb(253, 86, 33), Color.rgb(254, 247, 120)};

        BarDataSet set1 = new BarDataSet(entries1, "Data Set");
        set1.setColors(colors);

        String[] inrangeOutrangeText =  new String[]{"Inrange" , "Outrange"};


        // The label order must match the entry x indices, so "Inrange" labels bar 0 and "Outrange"
        // bar 1.
        chart1.getXAxis().setValueFormatter(new LabelFormatter(inrangeOutrangeText));
        BarData data = new BarData(set1);
        data.setBarWidth(0.35f); // set custom bar width
        chart1.setData(data);
        chart1.invalidate();
        //Start animation
        chart1.animateY(2000);
    }

    /**
     * Bars are fixed as total, present, absent at x 0, 1 and 2, colored teal, blue and red; the
     * arguments come in that same order, so callers pass total first even though
     * FillAttendenceChart sums it last.
     */
    private static void setData2(int totalAtendence, int presentAtendence, int absentAttendence) {

        ArrayList<BarEntry> entries1 = new ArrayList<>();

        int[] currentData = {totalAtendence, presentAtendence, absentAttendence};  // Total, Present, Absent

        for (int i = 0; i < 3; i++) {
            float val = currentData[i];
            entries1.add(new BarEntry(i, val));
        }
        int [] colors = {Color.rgb(2, 119, 126), Color.rgb(0, 76, 146), Color.rgb(237, 27, 36)};


        BarDataSet set1 = new BarDataSet(entries1, "Data Set");

        set1.setColors(colors);
        String[] currentDataName = {"Total","Present", "Absent"};

        chart2.getXAxis().setValueFormatter(new LabelFormatter(currentDataName));
        BarData data = new BarData(set1);
        // With bars one x unit apart, a width of 0.5 leaves half a unit of gap, wider bars than
        // chart1's 0.35.
        data.setBarWidth(0.5f); // set custom bar width
        chart2.setData(data);
        chart2.invalidate();
        //Start animation
        chart2.animateY(2000);



    }

    /**
     * Parameter order (commitment, critical, urgent) differs from slice order (Commitment, Urgent,
     * Critical). Callers pass rows 0, 1 and 2 of complainChartData, so row 0 becomes Commitment,
     * row 2 Urgent and row 1 Critical; changing either order changes which count gets which label
     * and color.
     */
    private static void setPieData(int commitmentRemarks, int criticalRemarks, int urgentRemarks) {

        ArrayList<PieEntry> entries = new ArrayList<>();

        String[] remarksNameCat = new String[]{"Commitment", "Urgent", "Critical"};
        int[] colorsArr = new int[]{Color.rgb(0, 146, 120), Color.rgb(254, 140, 103), Color.rgb(254, 42, 41)};

        entries.add(new PieEntry(commitmentRemarks, remarksNameCat[0]));
        entries.add(new PieEntry(urgentRemarks, remarksNameCat[1]));
        entries.add(new PieEntry(criticalRemarks, remarksNameCat[2]));

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(2f);
        dataSet.setSelectionShift(2f);

        dataSet.setColors(colorsArr);
        // This later call replaces the 2f above, so a tapped slice shifts out by 3.
        dataSet.setSelectionShift(3f);

        PieData data = new PieData(dataSet);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);


        // Formats slice values with thousands grouping and no decimals, e.g. 12345.0 shows as
        // "12,345".
        DecimalFormat myFormat = new DecimalFormat("###,###,###");
        data.setValueFormatter(new DecimalRemover(myFormat));
        chart.setData(data);

        chart.invalidate();
    }

    /**
     * Reads in-range rows for the selected date and chosen employee and sums them; an empty result
     * draws two zero bars instead of leaving the previous bars in place.
     */
    public static void FillOutrangeChart(){

        String date = HomeActivity2.getSelectedDate();
        // The selected date is split on dashes with index 0 taken as the month, 1 as the day and 2
        // as the year, the month already 1-based.
        String [] dateSpliter = date.split("-");
        int day = Integer.valueOf(dateSpliter[1]);
        int month = Integer.valueOf(dateSpliter[0]);
        int year = Integer.valueOf(dateSpliter[2]);

        String employeeId;
        // Same employee rule as the refresh gesture: rl6 and the placeholder position both mean
        // the logged-in employee.
        if (lvlid.equals("rl6")) {
            employeeId = sharedpreferences.getString("empid", null);
        }  else {
            employeeId = empId_2.getSelectedItemPosition() == 0 ?
                    sharedpreferences.getString("empid", null) :
                    empId_2.getSelectedItem().toString().split("-")[0];
        }


        db.open();
        inrangOutrangeCall  = db.getInrangOutrangeCall(day, month, year, employeeId);
        db.close();


        if (inrangOutrangeCall.size() != 0) {
            int inrange = 0, outrange = 0;
            // Blank strings count as zero; any other non-numeric text makes Integer.valueOf throw
            // NumberFormatException out of this method. Rows with inrange "3", "" and "2" give 5.
            for (int i = 0; i < inrangOutrangeCall.size(); i++) {

                inrange = inrange + (inrangOutrangeCall.get(i).getInrange().equals("") ? 0 : Integer.valueOf(inrangOutrangeCall.get(i).getInrange()));
                outrange = outrange + (inrangOutrangeCall.get(i).getOutrange().equals("") ? 0 : Integer.valueOf(inrangOutrangeCall.get(i).getOutrange()));
            }

            setData1(inrange, outrange);
        }
        else {
            setData1(0, 0);
        }

    }

    /**
     * Same flow as FillOutrangeChart for attendance; the total is summed from its own column, not
     * derived from present plus absent.
     */
    public static void FillAttendenceChart(){

        String date = HomeActivity2.getSelectedDate();
        String [] dateSpliter = date.split("-");
        int day = Integer.valueOf(dateSpliter[1]);
        int month = Integer.valueOf(dateSpliter[0]);
        int year = Integer.valueOf(dateSpliter[2]);

        String employeeId;
        if (lvlid.equals("rl6")) {
            employeeId = sharedpreferences.getString("empid", null);
        }  else {
            employeeId = empId_2.getSelectedItemPosition() == 0 ?
                    sharedpreferences.getString("empid", null) :
                    empId_2.getSelectedItem().toString().split("-")[0];
        }


        db.open();
        employeeAttendence  = db.getEmployeeAttendence(day, month, year, employeeId);
        db.close();


        // An empty result draws three zero bars, replacing whatever was shown before.
        if (employeeAttendence.size() != 0) {
            int present = 0, absent = 0, total = 0;
            for (int i = 0; i < employeeAttendence.size(); i++) {

                present = present + (employeeAttendence.get(i).getPresentAttendence().equals("") ? 0 : Integer.valueOf(employeeAttendence.get(i).getPresentAttendence()));
                absent = absent + (employeeAttendence.get(i).getAbsentAttendence().equals("") ? 0 : Integer.valueOf(employeeAttendence.get(i).getAbsentAttendence()));
                total= total + (employeeAttendence.get(i).getTotalAttendence().equals("") ? 0 : Integer.valueOf(employeeAttendence.get(i).getTotalAttendence()));

            }

            setData2(total, present, absent);
        }
        else {

            setData2(0,0,0);

        }

    }

    /**
     * Unlike the bar charts, remarks are queried by employee only, with no date. A non-empty
     * result must have at least three rows, since rows 0, 1 and 2 are read by index; an empty
     * result hides the pie and shows emptyView instead of drawing zeros. The three branches differ
     * only in which employee id they query.
     */
    public static void FillRemarksChart(){

        String employeeId;
        if (lvlid.equals("rl6")) {
            employeeId = sharedpreferences.getString("empid", null);
            db.open();
            complainChartData  = db.getComplainChartData(employeeId);
            db.close();


            if (complainChartData.size() != 0) {

                // getTotalComplains values go through Integer.valueOf, so each must be numeric
                // text.
                setPieData(Integer.valueOf(complainChartData.get(0).getTotalComplains()), Integer.valueOf(complainChartData.get(1).getTotalComplains()),
                        Integer.valueOf(complainChartData.get(2).getTotalComplains()));

                emptyView.setVisibility(View.GONE);
                chart.setVisibility(View.VISIBLE);
            }
            else {
                emptyView.setVisibility(View.VISIBLE);
                chart.setVisibility(View.GONE);

            }

        }  else {
            // Placeholder position 0 falls back to the logged-in employee, as in the rl6 branch.
            if (empId_2.getSelectedItemPosition() == 0) {
                employeeId = sharedpreferences.getString("empid", null);

                db.open();
                complainChartData  = db.getComplainChartData(employeeId);
                db.close();


                if (complainChartData.size() != 0) {

                    setPieData(Integer.valueOf(complainChartData.get(0).getTotalComplains()), Integer.valueOf(complainChartData.get(1).getTotalComplains()),
                            Integer.valueOf(complainChartData.get(2).getTotalComplains()));

                    emptyView.setVisibility(View.GONE);
                    chart.setVisibility(View.VISIBLE);
                }
                else {
                    emptyView.setVisibility(View.VISIBLE);
                    chart.setVisibility(View.GONE);

                }



            }
             else {
                employeeId = empId_2.getSelectedItem().toString().split("-")[0];
                db.open();
                complainChartData  = db.getComplainChartData(employeeId);
                db.close();


                if (complainChartData.size() != 0) {

                    setPieData(Integer.valueOf(complainChartData.get(0).getTotalComplains()), Integer.valueOf(complainChartData.get(1).getTotalComplains()),
                            Integer.valueOf(complainChartData.get(2).getTotalComplains()));

                    emptyView.setVisibility(View.GONE);
                    chart.setVisibility(View.VISIBLE);
                }
                else {
                    emptyView.setVisibility(View.VISIBLE);
                    chart.setVisibility(View.GONE);

                }

            }



        }

    }


    /**
     * Draws the dashboard from stored data. For non-rl6 levels it rebuilds the spinner from
     * employees with call details on the selected date and leaves chart drawing to the spinner's
     * selection listener; for rl6 it hides the spinner and draws the three charts at once. The
     * context is used for the adapter and for BackgroundTask2's dialog.
     */
    public static void filldropdowns(final Context activity) {

        String date = HomeActivity2.getSelectedDate();
        String[] dateSpiliter = date.split("-");
        int day = Integer.valueOf(dateSpiliter[1]), month = Integer.valueOf(dateSpiliter[0]), year = Integer.valueOf(dateSpiliter[2]);


        if (!lvlid.equals("rl6")) {

            layoutSpinner.setVisibility(View.VISIBLE);

            db.open();
            getActiveEmployees = db.getActiveEmployeesWithCallDetail(day, month, year, sharedpreferences.getString("empid", null));
            db.close();

            List<String> activeEmployeesList = new ArrayList<>();
            // The placeholder at index 0 shifts every employee one position down in the spinner.
            activeEmployeesList.add("Select SPO");

            for (int i = 0; i < getActiveEmployees.size(); i++) {

                // Built as "id-name"; the selection code recovers the id with split("-")[0].
                activeEmployeesList.add(getActiveEmployees.get(i).getEmployeeId() + "-" + getActiveEmployees.get(i).getEmployeeName());

            }

            ArrayAdapter<String> activeEmployessAdapter = new ArrayAdapter<>(activity,
                    R.layout.spinner_item, activeEmployeesList);
            activeEmployessAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            empId_2.setPrompt("Select SPO");
            empId_2.setAdapter(activeEmployessAdapter);
            // Each selection redraws the charts, fetching first when the chosen employee lacks
            // local data.
            empId_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                    // Computed before the position check; at position 0 it holds the placeholder
                    // text and is not used.
                    String employeeId = empId_2.getSelectedItem().toString().split("-")[0];

                    if (position != 0) {


                        String date = HomeActivity2.getSelectedDate();
                        String [] dateSpliter = date.split("-");
                        int day = Integer.valueOf(dateSpliter[1]);
                        int month = Integer.valueOf(dateSpliter[0]);
                        int year = Integer.valueOf(dateSpliter[2]);

                        inrangOutrangeCall = new ArrayList<>();
                        employeeAttendence = new ArrayList<>();
                        complainChartData =  new ArrayList<>();

                        db.open();
                        inrangOutrangeCall  = db.getInrangOutrangeCall(day, month, year, employeeId);
                        db.close();

                        db.open();
                        employeeAttendence  = db.getEmployeeAttendence(day, month, year, employeeId);
                        db.close();

                        db.open();
                        complainChartData  = db.getComplainChartData(employeeId);
                        db.close();


                        // The single | evaluates all three tests; unlike the startup check in
                        // onCreateView, a fetch starts here when any one section is empty, and
                        // BackgroundTask2 redraws once it finishes.
                        if (inrangOutrangeCall.size() == 0 | employeeAttendence.size() == 0 | complainChartData.size()==0) {

                            BackgroundTask2 backgroundTask = new BackgroundTask2(activity, employeeId);
                            backgroundTask.execute();
                        }
                        else{
                            FillOutrangeChart();
                            FillAttendenceChart();
                            FillRemarksChart();
                        }

                    }
                    else{
                        // The placeholder draws the logged-in employee's charts from the database,
                        // with no fetch.
                        FillOutrangeChart();
                        FillAttendenceChart();
                        FillRemarksChart();
                    }


                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        } else {


            // rl6 users have no employee choice, so the charts are drawn straight away for their
            // own id.
            layoutSpinner.setVisibility(View.GONE);
            FillOutrangeChart();
            FillAttendenceChart();
            FillRemarksChart();
        }


    }

    /**
     * Runs LoadFile for the logged-in employee off the main thread behind a progress dialog that
     * cannot be dismissed by the user, then redraws all three charts on the main thread.
     */
    private static class BackgroundTask extends AsyncTask<String, Void, Void> {

        Context con;
        private ProgressDialog dialog;

        public BackgroundTask(Activity context) {
            dialog = new ProgressDialog(context);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            con = context;
        }

        @Override
        protected void onPreExecute() {
            dialog.setMessage("Loading Data, please wait.");
            dialog.show();
        }

        @Override
        protected void onPostExecute(Void result) {

            // Dismissing can throw when the dialog's window is already gone; failures are only
            // logged so the redraw still runs.
            try {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (final IllegalArgumentException e) {
                e.printStackTrace();
            } catch (final Exception e) {
                e.printStackTrace();
            }

            FillOutrangeChart();
            FillAttendenceChart();
            FillRemarksChart();
            if (swipeContainer!=null )
                swipeContainer.setRefreshing(false);
            // The message depends only on loaded, which only LoadFile or LoadFile2 sets to true,
            // at their end.
            Toast.makeText(con,loaded ? "Data Loaded !" : "Internet Connection Problem",Toast.LENGTH_LONG).show();
        }

        @Override
        protected Void doInBackground(String... params) {
            // Cleared first so a failed run reports the connection problem instead of an earlier
            // success.
            loaded = false;
            LoadFile();
            return null;
        }
    }

    /**
     * Blocking network and file work, so it has to run on a worker thread, as BackgroundTask does.
     * It downloads the dashboard for the logged-in employee and HomeActivity2's date and rewrites
     * up to five local sections from the reply.
     */
    public static void LoadFile() {



        String empId = sharedpreferences.getString("empid", null);

        String inputDate = HomeActivity2.date.getText().toString();
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");

        // Slashes become dashes to fit the MM-dd-yyyy pattern; this dashed text also goes into the
        // URL and the date-keyed inserts.
        inputDate = inputDate.replace('/', '-');
        int day, month, year;
        try {

            Date date = sdf.parse(inputDate);
            // Date's deprecated getters give a 0-based month and years since 1900, hence the +1
            // and +1900.
            day = date.getDate();
            month = date.getMonth() + 1;
            year = date.getYear() + 1900;

        } catch (ParseException e) {
            e.printStackTrace();
            Date now = calender.getTime();
            day = now.getDate();
            month = now.getMonth() + 1;
            year = now.getYear() + 1900;

        }
        String url = ExtraClass.url + "MobileService.svc/LoadDashboardForEmp/" +
                empId
                + "/" + inputDate;


        HttpGet httpGet = new HttpGet(url.trim());

        // make GET request to the given URL

        httpGet.setHeader("Content-type", "application/octet-stream");
        HttpClient httpClient = new DefaultHttpClient();
        // If execute throws, response stays null; the next block then fails on
        // response.getEntity(), and its catch leaves loaded false with nothing stored.
        HttpResponse response = null;

        try {
            response = httpClient.execute(httpGet);
        } catch (IOException e) {
            e.printStackTrace();
        }

        Log.i("response", "" + response);

        // receive response as inputStream
        InputStream inputStream = null;
        try {
            inputStream = response.getEntity().getContent();

            // Creating files and store the content of xml to it.
            File file = new File(MainApplication.getAppContext().getCacheDir(), "test.txt");
            if (!file.exists())
                file.createNewFile();
            else {
                file.delete();
                file.createNewFile();
            }
            FileOutputStream fOut = new FileOutputStream(file);
            // Copies the body in 32 KB chunks until read signals the end of the stream.
            int size = 1024 * 32;
            byte[] buffer = new byte[size];
            int len = 0;
            while ((len = inputStream.read(buffer)) > 0) {
                fOut.write(buffer, 0, len);
            }
            fOut.close();
            inputStream.close();
            // xml parsing
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            Document doc = dbf.newDocumentBuilder().parse(file);
            doc.getDocumentElement().normalize();
            // Only the first Data element is read; if there is none, item(0) is null, the loop
            // throws and the outer catch leaves loaded false. Children are matched by node name,
            // so whitespace text nodes and unknown names are skipped.
            NodeList nodeLst = doc.getElementsByTagName("Data");
            Node node = null;

            for (int j = 0; j < nodeLst.item(0).getChildNodes().getLength(); j++) {
                node = nodeLst.item(0).getChildNodes().item(j);

                if (node.getNodeName().equals("getActiveEmployeesWithCallDetail")) {
                    String responseStr = node.getTextContent();

                    // The literal texts "null" and "Null" and empty text mean no data for this
                    // section; its stored rows are then left untouched.
                    if (!(responseStr.equals("null") || responseStr.equals("Null")
                            || responseStr.equals(""))) {

                        // Old rows for the same key are deleted before the bulk insert, so a
                        // refresh replaces rows rather than adding duplicates. A JSON or database
                        // failure is logged and affects only this section.
                        try {
                            JSONArray jsonArray = new JSONArray(responseStr);
                            db.open();
                            // This table is cleared by day, month and year, while the insert
                            // receives the dashed date string.
                            db.deleteActiveEmployeesWithCallDetail(day, month, year, empId);
                            db.insertActiveEmployeesWithCallDetailBulk(jsonArray, inputDate, empId);
                            db.close();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                else if (node.getNodeName().equals("getEmployeesInrangeOutRangeCallDetails")) {

                    String responseStr = node.getTextContent();


                    if (!(responseStr.equals("null") || responseStr.equals("Null")
                            || responseStr.equals(""))) {

                        try {
                            JSONArray jsonArray = new JSONArray(responseStr);
                            db.open();
                            db.deleteInrangOutrangeCall(day, month, year, empId);
                            db.insertInrangOutrangeCallBulk(jsonArray, empId);
                            db.close();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                }

                else if (node.getNodeName().equals("getEmployeesAttendencewithInrangeCallDetails")) {

                    String responseStr = node.getTextContent();


                    if (!(responseStr.equals("null") || responseStr.equals("Null")
                            || responseStr.equals(""))) {

                        try {
                            JSONArray jsonArray = new JSONArray(responseStr);
                            db.open();
                            db.deleteEmployeeAttendence(day, month, year, empId);
                            db.insertEmployeeAttendenceBulk(jsonArray, empId);
                            db.close();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                }

                else if (node.getNodeName().equals("GetPlanDetailsForCardByManagerID")) {

                    String responseStr = node.getTextContent();


                    if (!(responseStr.equals("null") || responseStr.equals("Null")
                            || responseStr.equals(""))) {

                        try {
                            JSONArray jsonArray = new JSONArray(responseStr);
                            db.open();
                            // SPO card rows are cleared by employee and the dashed date string
                            // rather than separate date parts.
                            db.deleteSpoDetailsForCard(empId,inputDate);
                            db.insertSpoDetailsForCardBulk(jsonArray, inputDate, empId);
                            db.close();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                }

                else if (node.getNodeName().equals("GetComplainsTotalCount")) {

                    String responseStr = node.getTextContent();


                    if (!(responseStr.equals("null") || responseStr.equals("Null")
                            || responseStr.equals(""))) {

                        try {
                            JSONArray jsonArray = new JSONArray(responseStr);
                            db.open();
                            // Complaint counts are cleared by employee alone, matching
                            // getComplainChartData, which queries without a date.
                            db.deleteComplainChartData(empId);
                            db.insertComplainChartDataBulk(jsonArray, inputDate, empId);
                            db.close();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                }

            }

            // The cached copy is removed once every section has been processed.
            if (file.exists()) {
                file.delete();
            }
            // commit writes the refresh time synchronously, on this worker thread, under
            // "historyOfUpdateDashboard".
            SharedPreferences.Editor editor = sharedpreferences.edit();
            SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            String datePlanUpdated = sdf1.format(Calendar.getInstance().getTime());
            editor.putString("historyOfUpdateDashboard", datePlanUpdated);
            editor.commit();
            // Set even when some sections were skipped by their own catch blocks; it only means
            // the download and XML parse completed.
            loaded = true;

        } catch (Exception e1) {
            e1.printStackTrace();



        }

    }


    /**
     * Same download and parse as LoadFile, but for the given employee, and only the three chart
     * sources are refreshed: in-range calls, attendance and complaint counts. Any active-employee
     * or SPO card sections in the reply are ignored, so the spinner list is not refreshed by this
     * method.
     */
    public static void LoadFile2(String employeeId) {

        String inputDate = HomeActivity2.date.getText().toString();
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");

        inputDate = inputDate.replace('/', '-');
        int day, month, year;
        try {

            Date date = sdf.parse(inputDate);
            day = date.getDate();
            month = date.getMonth() + 1;
            year = date.getYear() + 1900;

        } catch (ParseException e) {
            e.printStackTrace();
            Date now = calender.getTime();
            day = now.getDate();
            month = now.getMonth() + 1;
            year = now.getYear() + 1900;

        }
        String url = ExtraClass.url + "MobileService.svc/LoadDashboardForEmp/" +
                employeeId
                + "/" + inputDate;


        HttpGet httpGet = new HttpGet(url.trim());

        // make GET request to the given URL

        httpGet.setHeader("Content-type", "application/octet-stream");
        HttpClient httpClient = new DefaultHttpClient();
        HttpResponse response = null;

        try {
            response = httpClient.execute(httpGet);
        } catch (IOException e) {
            e.printStackTrace();
        }

        Log.i("response", "" + response);

        // receive response as inputStream
        InputStream inputStream = null;
        try {
            inputStream = response.getEntity().getContent();

            // Creating files and store the content of xml to it.
            File file = new File(MainApplication.getAppContext().getCacheDir(), "test.txt");
            if (!file.exists())
                file.createNewFile();
            else {
                file.delete();
                file.createNewFile();
            }
            FileOutputStream fOut = new FileOutputStream(file);
            int size = 1024 * 32;
            byte[] buffer = new byte[size];
            int len = 0;
            while ((len = inputStream.read(buffer)) > 0) {
                fOut.write(buffer, 0, len);
            }
            fOut.close();
            inputStream.close();
            // xml parsing
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            Document doc = dbf.newDocumentBuilder().parse(file);
            doc.getDocumentElement().normalize();
            NodeList nodeLst = doc.getElementsByTagName("Data");
            Node node = null;

            for (int j = 0; j < nodeLst.item(0).getChildNodes().getLength(); j++) {
                node = nodeLst.item(0).getChildNodes().item(j);

                if (node.getNodeName().equals("getEmployeesInrangeOutRangeCallDetails")) {

                    String responseStr = node.getTextContent();


                    if (!(responseStr.equals("null") || responseStr.equals("Null")
                            || responseStr.equals(""))) {

                        try {
                            JSONArray jsonArray = new JSONArray(responseStr);
                            db.open();
                            // Stored under employeeId, the same id the fill methods query with
                            // while that employee is selected.
                            db.deleteInrangOutrangeCall(day, month, year, employeeId);
                            db.insertInrangOutrangeCallBulk(jsonArray, employeeId);
                            db.close();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                }

                else if (node.getNodeName().equals("getEmployeesAttendencewithInrangeCallDetails")) {

                    String responseStr = node.getTextContent();


                    if (!(responseStr.equals("null") || responseStr.equals("Null")
                            || responseStr.equals(""))) {

                        try {
                            JSONArray jsonArray = new JSONArray(responseStr);
                            db.open();
                            db.deleteEmployeeAttendence(day, month, year, employeeId);
                            db.insertEmployeeAttendenceBulk(jsonArray, employeeId);
                            db.close();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                }

                else if (node.getNodeName().equals("GetComplainsTotalCount")) {

                    String responseStr = node.getTextContent();


                    if (!(responseStr.equals("null") || responseStr.equals("Null")
                            || responseStr.equals(""))) {

                        try {
                            JSONArray jsonArray = new JSONArray(responseStr);
                            db.open();
                            db.deleteComplainChartData(employeeId);
                            db.insertComplainChartDataBulk(jsonArray, inputDate, employeeId);
                            db.close();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                }

            }

            if (file.exists()) {
                file.delete();
            }
            SharedPreferences.Editor editor = sharedpreferences.edit();
            SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            String datePlanUpdated = sdf1.format(Calendar.getInstance().getTime());
            editor.putString("historyOfUpdateDashboard", datePlanUpdated);
            editor.commit();
            loaded = true;

        } catch (Exception e1) {
            e1.printStackTrace();



        }

    }



    private SpannableString generateCenterSpannableText() {

        SpannableString s = new SpannableString("Remarks");
        s.setSpan(new RelativeSizeSpan(1.7f), 0, 14, 0);
        s.setSpan(new StyleSpan(Typeface.NORMAL), 14, s.length() - 15, 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), 14, s.length() - 15, 0);
        s.setSpan(new RelativeSizeSpan(.8f), 14, s.length() - 15, 0);
        s.setSpan(new StyleSpan(Typeface.ITALIC), s.length() - 14, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), s.length() - 14, s.length(), 0);
        return s;
    }


    /**
     * Casts the pie chart's layout params to RelativeLayout.LayoutParams, so the chart's parent
     * must be a RelativeLayout or a ClassCastException is thrown. The negative bottom margin of
     * 200 pixels lets the chart run past the bottom of its slot, cutting off the empty lower half
     * that the 180 degree half pie leaves.
     */
    private void moveOffScreen() {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) chart
                .getLayoutParams();
        params.setMargins(0, 40, 0, -200);
        chart.setLayoutParams(params);

    }


    /**
     * Does nothing unless a listener has been set.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }



    /**
     * Each time the fragment becomes visible it is detached and reattached, which re-creates its
     * view, so onCreateView runs again and redraws from the database.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }

    /**
     * Like BackgroundTask, but it loads one employee through LoadFile2 and rechecks connectivity
     * on the worker thread; with no connection it skips the download, leaving loaded false so the
     * toast reports a connection problem.
     */
    private static class BackgroundTask2 extends AsyncTask<String, Void, Void> {
        private ProgressDialog dialog;
        Context con;
        String EmployeeId ="";
        public BackgroundTask2(Context con, String employeeId) {
            EmployeeId = employeeId;
            dialog = new ProgressDialog(con);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            this.con = con;
        }

        @Override
        protected void onPreExecute() {
            // show() can throw if the context no longer has a window; the error is logged and
            // loading still proceeds.
            try {
                dialog.setMessage("Loading Data, please wait.");
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (final IllegalArgumentException e) {
                e.printStackTrace();
            } catch (final Exception e) {
                e.printStackTrace();
            }

                // Redraws read the spinner's current selection, not EmployeeId, so they show the
                // fetched employee only while that selection is unchanged.
                FillOutrangeChart();
                FillAttendenceChart();
                FillRemarksChart();

            if (swipeContainer != null)
                swipeContainer.setRefreshing(false);
            Toast.makeText(con, loaded ? "Data Loaded !" : "Internet Connection Problem", Toast.LENGTH_LONG).show();
        }

        @Override
        protected Void doInBackground(String... params) {
            loaded = false;
            // Overwrites the shared static connectivity fields set in onCreateView.
            cd = new ConnectionDetector(con);
            isInternetPresent = cd.isConnectingToInternet();
            if (isInternetPresent) {
                LoadFile2(EmployeeId);
            }
            return null;
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


}
