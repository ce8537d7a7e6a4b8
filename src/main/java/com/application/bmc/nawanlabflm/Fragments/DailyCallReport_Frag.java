/*
 * Shows call records fetched from a server for a chosen date range, with paging, pull to refresh,
 * a switch between two lists and an employee spinner that filters the list. Picking a range stores
 * date1 and date2 and resets salesCallId to "0". BackgroundTask then runs LoadFile off the UI
 * thread, which rebuilds dailyCallReportList and jointVisitList and keeps the last SalesCallId as
 * a cursor; its onPostExecute builds a new adapter from whichever list the switch selects.
 * Scrolling to the last row starts BackgroundTasks, whose LoadFiles appends the next page to the
 * same lists, and the adapter is notified. Most state lives in static fields shared by the
 * fragment, the static refreshData and the tasks, so onCreateView must run before refreshData,
 * LoadFile or filldropdowns touch them.
 */
package com.application.bmc.nawanlabflm.Fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.application.bmc.nawanlabflm.Adapters.DailyCallReportAdapter;
import com.application.bmc.nawanlabflm.Application.MainApplication;
import com.application.bmc.nawanlabflm.Database;
import com.application.bmc.nawanlabflm.ExtraClass;
import com.application.bmc.nawanlabflm.HomeActivity2;
import com.application.bmc.nawanlabflm.Models.ActiveEmployees;
import com.application.bmc.nawanlabflm.Models.DailyCallReportModel;
import com.application.bmc.nawanlabflm.NetworkUtils.ConnectionDetector;
import com.application.bmc.nawanlabflm.NetworkUtils.InternetConnection;
import com.application.bmc.nawanlabflm.R;
import com.borax12.materialdaterangepicker.date.DatePickerDialog;
import com.facebook.network.connectionclass.ConnectionClassManager;
import com.facebook.network.connectionclass.ConnectionQuality;
import com.facebook.network.connectionclass.DeviceBandwidthSampler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Views, lists and helpers are held in static fields so the static methods and the static
 * BackgroundTask can reach them without an instance; each onCreateView call overwrites them with
 * the newest fragment's objects.
 */
public class DailyCallReport_Frag extends Fragment {

    /**
     * Keys under which newInstance stores its two strings and onCreate reads them back into
     * mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    TextView datePicker;
    FloatingActionButton selectDate;
    Switch switchbtn;
    /**
     * Static so BackgroundTask.onPostExecute can install a new adapter after a full reload.
     */
    static RecyclerView recyclerList;
    /**
     * Filled by filldropdowns from the local database; spinner position i+1 maps to entry i here.
     */
    public static List<ActiveEmployees> getActiveEmployees;
    /**
     * Each entry after the placeholder reads "id-name"; the text after the first "-" is used as
     * the filter name.
     */
    public static Spinner empId;
    LinearLayoutManager layoutManager;
    public static LinearLayout layoutSpinner;
    //For Server response
    public static ConnectionDetector cd;
    public static boolean isInternetPresent = false;
    /**
     * Static so the static BackgroundTask can start and stop sampling around each request; it is
     * only set in onCreateView, so no task may start before that.
     */
    private static DeviceBandwidthSampler mDeviceBandwidthSampler;
    private ConnectionClassManager mConnectionClassManager;
    /**
     * Starts as UNKNOWN and is replaced whenever ConnectionChangedListener receives a new quality
     * class.
     */
    private ConnectionQuality mConnectionClass = ConnectionQuality.UNKNOWN;
    private ConnectionChangedListener mListener;
    //For pagination
    private static boolean loading = true;

    static SharedPreferences sharedPreferences;
    /**
     * Read from the "lvlId" preference in onCreateView; filldropdowns compares it with "rl6" to
     * decide whether the spinner is shown.
     */
    public static String lvlid;
    //For pull to refresh
    public static SwipeRefreshLayout swipeContainer;
    /**
     * date1 and date2 are month-day-year without zero padding and go straight into the URL path;
     * salesCallId is the paging cursor, where "0" asks for the first page; recordLimit is sent as
     * the last path segment.
     */
    static String date1, date2, salesCallId = "0", recordLimit = "50";
    /**
     * Mirrors the switch so BackgroundTask knows which list to show after a full load.
     */
    static boolean isJvChecked;
    static InternetConnection internetConnection = new InternetConnection();
    static Database db;
    static View view;
    static TextView alertTxt;
    static ImageView arrow;
    static DailyCallReportAdapter adapter;
    /**
     * dailyCallReportList holds every loaded record; jointVisitList holds the same model objects
     * filtered by lvlId; both stay null until the first LoadFile runs.
     */
    static ArrayList<DailyCallReportModel> dailyCallReportList, jointVisitList;
    EditText searchDoc;
    static Activity activity;
    /**
     * Set by LoadFile: true when the last full load parsed a non-empty array, false on an empty
     * array or any failure.
     */
    static boolean alertToShow = true;
    private String mParam1, mParam2;

    /**
     * Creates a new instance with the given arguments
     *
     * @param param1
     * @param param2
     * @return
     */
    public static DailyCallReport_Frag newInstance(String param1, String param2) {
        // setArguments lets the framework recreate the fragment with the same two strings, which
        // onCreate reads back.
        DailyCallReport_Frag fragment = new DailyCallReport_Frag();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public DailyCallReport_Frag() {
    }  // Required empty public constructor

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the bare constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        view = inflater.inflate(R.layout.fragment_reports, container, false);
        datePicker = (TextView) view.findViewById(R.id.datepicker);
        selectDate = (FloatingActionButton) view.findViewById(R.id.selectDate);
        switchbtn = (Switch) view.findViewById(R.id.switchbtn);
        recyclerList = (RecyclerView) view.findViewById(R.id.recyclerList);
        arrow = (ImageView) view.findViewById(R.id.arrow);
        alertTxt = (TextView) view.findViewById(R.id.txt);
        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.pullToRefresh);
        swipeContainer.setColorSchemeResources(android.R.color.black);
        empId = (Spinner) view.findViewById(R.id.empId);
        layoutSpinner = (LinearLayout) view.findViewById(R.id.layoutSpinner);
        // Saved for BackgroundTask, which builds adapters from this activity after a full load.
        activity = getActivity();
        db = new Database(getActivity());
        // Preferences must be loaded before filldropdowns below, which reads lvlid and "empid"
        // from them.
        sharedPreferences = getActivity().getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        lvlid = sharedPreferences.getString("lvlId", "");
        // Also read by the scroll listener to find the last visible row.
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerList.setLayoutManager(layoutManager);
        // The next page: scrolling down to the last row loads the records after the last
        // SalesCallId and appends them; loading keeps one request at a time.
        recyclerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 limits this to downward scrolls; with 50 rows loaded it fires once row
                // index 49 is visible.
                if (dy > 0 && loading && layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                    // Cleared before the task starts so further scroll events cannot queue a
                    // second page request.
                    loading = false;
                    new BackgroundTasks(getActivity()).execute(salesCallId, recordLimit);
                }
            }
        });
        // Both are singletons; the sampler is started and stopped by the tasks around each
        // request.
        mConnectionClassManager = ConnectionClassManager.getInstance();
        mDeviceBandwidthSampler = DeviceBandwidthSampler.getInstance();

        // Must follow the assignments above, because it uses db, sharedPreferences, lvlid, empId
        // and layoutSpinner.
        filldropdowns();
        /**
         * To refresh a list
         */
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A reload needs both ends of a range; without them the spinner is simply stopped.
                boolean selected = date1 != null && date2 != null;
                if (selected) {
                    // Resetting the cursor makes the server send the first page again instead of
                    // the rows after the last one shown.
                    salesCallId = "0";
                    // Passes 5000 to the connectivity check before starting the network task.
                    if (internetConnection.internetConnectionAvailable(5000)) {
                        new BackgroundTask(getActivity()).execute(salesCallId, recordLimit);
                    } else {
                        Toast.makeText(getActivity(), "Check your internet connection", Toast.LENGTH_SHORT).show();
                        // No task will run to stop the spinner, so it is stopped here.
                        swipeContainer.setRefreshing(false);
                    }
                } else {
                    swipeContainer.setRefreshing(false);
                }

            }
        });
        /**
         * For SalesCallReportList
         */
        switchbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stored even before any data exists, so the first full load already honors the
                // switch.
                isJvChecked = isChecked;
                //set the recyclerview adapter
                if (jointVisitList != null && dailyCallReportList != null) {
                    if (isChecked) {
                        adapter = new DailyCallReportAdapter(getActivity(), jointVisitList);
                        recyclerList.setAdapter(adapter);
                    } else {
                        adapter = new DailyCallReportAdapter(getActivity(), dailyCallReportList);
                        recyclerList.setAdapter(adapter);
                    }
                }
            }
        });
        /**
         * for date picker
         */
        selectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                // The range picker returns start and end dates in one callback; its initial
                // selection is today.
                DatePickerDialog dpd = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth, int yearEnd, int monthOfYearEnd, int dayOfMonthEnd) {
                        // The dialog gives 0-based months; adding one makes them 1-based, so a
                        // monthOfYear of 0 becomes 1.
                        monthOfYear++;
                        monthOfYearEnd++;
                        datePicker.setText("From- " + dayOfMonth + "-" + monthOfYear + "-" + year + " To " + dayOfMonthEnd + "-" + monthOfYearEnd + "-" + yearEnd);
                        // The URL form is month-day-year, while the label above shows
                        // day-month-year.
                        date1 = monthOfYear + "-" + dayOfMonth + "-" + year;
                        date2 = monthOfYearEnd + "-" + dayOfMonthEnd + "-" + yearEnd;
                        // A new range restarts paging from the first page.
                        salesCallId = "0";
                        /**
                         * check internet connection while select date and refresh data from server then
                         */
                        if (internetConnection.internetConnectionAvailable(5000)) {
                            new BackgroundTask(getActivity()).execute(salesCallId, recordLimit);
                        } else {
                            Toast.makeText(getActivity(), "Check your internet connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                dpd.show(getActivity().getFragmentManager(), "Datepickerdialog");
            }
        });

        return view;
    }

    /**
     * Static entry point for reloading from outside the fragment; it does nothing until
     * onCreateView has set view, and it sends whatever date1 and date2 currently hold.
     */
    public static void refreshData(final Activity activity) {
        if (view != null) {
            if (internetConnection.internetConnectionAvailable(5000)) {
                salesCallId = "0";
                new BackgroundTask(activity).execute(salesCallId, recordLimit);
            } else {
                // Stops a pull-to-refresh spinner that may be running, since no task starts.
                swipeContainer.setRefreshing(false);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Alert");
                builder.setMessage("Internet Connection Required");
                // The button's listener body is empty, so pressing it only closes the dialog.
                builder.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();


            }
        }
    }

    /**
     * Loads the sales call list from the server into fresh lists
     *
     * @param param
     */
    public static void LoadFile(String... param) {
        // New lists on every call, so rows from a previous range or earlier pages never mix into a
        // full reload.
        dailyCallReportList = new ArrayList<>();
        jointVisitList = new ArrayList<>();
        String empID = sharedPreferences.getString("empid", null);
        // Path segments are empID, date1, date2, cursor and limit; a first load ends in "/0/50".
        String requestURL = ExtraClass.url + "MobileService.svc/GetDetailVisitRecords" + "/" + empID + "/" + date1 + "/" + date2 + "/" + param[0] + "/" + param[1];
        HttpGet httpget = new HttpGet(requestURL.trim());
        httpget.setHeader("Content-type", "application/octet-stream");
        HttpResponse response = null;
        HttpClient httpClient = new DefaultHttpClient();

        try {
            // An IOException is only logged, leaving response null; the read below then throws
            // into the catch.
            response = httpClient.execute(httpget);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.i("response", "" + response);
        StringBuilder builder;
        try {
            InputStream inputStream = response.getEntity().getContent();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            builder = new StringBuilder();
            String line;


            // readLine drops line breaks, so the lines are joined directly, which JSON parsing
            // tolerates.
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
            }
            // The body must be a top-level JSON array; anything else throws JSONException.
            JSONArray array = new JSONArray(builder.toString());

            // An empty array sets alertToShow to false, which makes the task show "No Data Found"
            // and keep the hint text and arrow visible; so does a failed request or parse.
            if (array.length() > 0) {
                alertToShow = true;
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    DailyCallReportModel model = new DailyCallReportModel();
                    // getString throws on a missing key, which ends the loop; records added before
                    // it stay in the lists.
                    model.setSalesCallId(object.getString("SalesCallId"));
                    model.setEmpName(object.getString("EmployeeName"));
                    model.setDocName(object.getString("DoctorName"));
                    model.setLevel6Name(object.getString("Level6Name"));
                    model.setDocClass(object.getString("Class"));
                    model.setSpeciality(object.getString("Speciality"));
                    model.setProd1(object.getString("P1"));
                    model.setProd2(object.getString("P2"));
                    model.setProd3(object.getString("P3"));
                    model.setVisitShift(object.getString("VisitShift"));
                    model.setVisitDate(object.getString("VisitDate"));
                    model.setDocBrick(object.getString("DocBrick"));
                    model.setAddress(object.getString("Address"));
                    model.setJVManager1(object.getString("JVManager1"));
                    model.setJVManager2(object.getString("JVManager2"));
                    model.setJVManager3(object.getString("JVManager3"));
                    model.setJVManager4(object.getString("JVManager4"));
                    model.setLatitude(object.getString("Latitude"));
                    model.setLongitude(object.getString("Longitude"));
                    model.setCallComment(object.getString("FeedBack"));
                    model.setCallStatus(object.getString("CallStatus"));
                    model.setRangeStatus(object.getString("RangeStatus"));
                    dailyCallReportList.add(model);
                    // For lvlId "rl5" or "rl6" a record joins jointVisitList when JVManager1 is
                    // non-empty, for "rl4" when JVManager2 is; any other lvlId leaves
                    // jointVisitList empty. With "rl4", JVManager1 "A" and JVManager2 "" the
                    // record is left out.
                    if (sharedPreferences.getString("lvlId", "").contentEquals("rl5")) {
                        if (!object.getString("JVManager1").equals("")) {
                            jointVisitList.add(model);
                        }
                    } else if (sharedPreferences.getString("lvlId", "").contentEquals("rl4")) {
                        if (!object.getString("JVManager2").equals("")) {
                            jointVisitList.add(model);
                        }
                    } else if (sharedPreferences.getString("lvlId", "").contentEquals("rl6")) {
                        if (!object.getString("JVManager1").equals("")) {
                            jointVisitList.add(model);
                        }
                    }
                    /**
                     * for last call id from loop
                     */
                    if (i == array.length() - 1) {
                        salesCallId = object.getString("SalesCallId");
                    }
                }
            } else {
                alertToShow = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            alertToShow = false;
        }

    }

    /**
     * Next-page loader run by BackgroundTasks; it appends to the lists from the last LoadFile
     * instead of replacing them, so LoadFile must have run first. It has no "rl6" branch for
     * jointVisitList and never changes alertToShow.
     */
    public void LoadFiles(String... param) {
        String empID = sharedPreferences.getString("empid", null);
        // param[0] is the cursor left by the previous load, so each call continues from the last
        // row shown.
        String requestURL = ExtraClass.url + "MobileService.svc/GetDetailVisitRecords" + "/" + empID + "/" + date1 + "/" + date2 + "/" + param[0] + "/" + param[1];
        HttpGet httpget = new HttpGet(requestURL.trim());
        httpget.setHeader("Content-type", "application/octet-stream");
        HttpResponse response = null;
        HttpClient httpClient = new DefaultHttpClient();

        try {
            response = httpClient.execute(httpget);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.i("response", "" + response);
        StringBuilder builder;
        try {
            InputStream inputStream = response.getEntity().getContent();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            builder = new StringBuilder();
            String line;

            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
            }
            JSONArray array = new JSONArray(builder.toString());

            // An empty array adds nothing and leaves the cursor unchanged, so the next scroll asks
            // for the same page.
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                DailyCallReportModel model = new DailyCallReportModel();
                model.setSalesCallId(object.getString("SalesCallId"));
                model.setEmpName(object.getString("EmployeeName"));
                model.setDocName(object.getString("DoctorName"));
                model.setLevel6Name(object.getString("Level6Name"));
                model.setDocClass(object.getString("Class"));
                model.setSpeciality(object.getString("Speciality"));
                model.setProd1(object.getString("P1"));
                model.setProd2(object.getString("P2"));
                model.setProd3(object.getString("P3"));
                model.setVisitShift(object.getString("VisitShift"));
                model.setVisitDate(object.getString("VisitDate"));
                model.setDocBrick(object.getString("DocBrick"));
                model.setAddress(object.getString("Address"));
                model.setJVManager1(object.getString("JVManager1"));
                model.setJVManager2(object.getString("JVManager2"));
                model.setJVManager3(object.getString("JVManager3"));
                model.setJVManager4(object.getString("JVManager4"));
                model.setLatitude(object.getString("Latitude"));
                model.setLongitude(object.getString("Longitude"));
                model.setCallComment(object.getString("FeedBack"));
                model.setCallStatus(object.getString("CallStatus"));
                model.setRangeStatus(object.getString("RangeStatus"));
                dailyCallReportList.add(model);
                if (sharedPreferences.getString("lvlId", "").contentEquals("rl5")) {
                    if (!object.getString("JVManager1").equals("")) {
                        jointVisitList.add(model);
                    }
                } else if (sharedPreferences.getString("lvlId", "").contentEquals("rl4")) {
                    if (!object.getString("JVManager2").equals("")) {
                        jointVisitList.add(model);
                    }
                }
                /**
                 * for last call id from loop
                 */
                if (i == array.length() - 1) {
                    salesCallId = object.getString("SalesCallId");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the employee spinner for the selected date
     */
    public static void filldropdowns() {

        String selectedDate = HomeActivity2.getSelectedDate();
        // The selected date is expected as day-month-year: split[0] is the day, split[1] the month
        // and split[2] the year; fewer parts or non-digits throw.
        String[] split = selectedDate.split("-");
        int Mnth = Integer.valueOf(split[1]);
        int Day = Integer.valueOf(split[0]);
        int Year = Integer.valueOf(split[2]);
        ArrayAdapter<String> adapter_state;
        // For "rl6" the spinner is hidden and no database query runs.
        if (!lvlid.equals("rl6")) {
            layoutSpinner.setVisibility(View.VISIBLE);
            // The database is opened only around this single query.
            db.open();
            getActiveEmployees = db.getActiveEmployeesWithCallDetail(Mnth, Day, Year, sharedPreferences.getString("empid", null));
            db.close();
            List<String> empname = new ArrayList<String>();
            // The placeholder at position 0 means "no filter", so employee i sits at position i+1.
            empname.add("Select SPO");
            for (int i = 0; i < getActiveEmployees.size(); i++) {
                // Entries read "id-name"; the listener keeps only the text between the first and
                // second "-", so a hyphenated name is cut at its first hyphen.
                empname.add(getActiveEmployees.get(i).getEmployeeId() + "-" + getActiveEmployees.get(i).getEmployeeName());
            }
            adapter_state = new ArrayAdapter<String>(MainApplication.getAppContext(), R.layout.spinner_item, empname);
            adapter_state.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            empId.setPrompt("Select SPO");
            empId.setAdapter(adapter_state);
            empId.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    // Position 0 clears the filter with empty strings; any other position filters
                    // by the name part.
                    if (position != 0) {
                        String EmpId = empId.getSelectedItem().toString();
                        String[] split = EmpId.split("-");
                        String EmpName = split[1];
                        // The adapter is null before the first load; the selection is then applied
                        // later by BackgroundTask after it builds one.
                        if (adapter != null) {
                            adapter.filter(EmpName, "");
                        }
                    } else {
                        if (adapter != null) {
                            adapter.filter("", "");
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } else {
            layoutSpinner.setVisibility(View.GONE);
        }
    }

    /**
     * AsycTask class for refresh Data from server
     */
    private class BackgroundTasks extends AsyncTask<String, Void, Void> {
        private ProgressDialog dialog;
        Context con;

        public BackgroundTasks(Activity con) {
            // A non-cancelable dialog keeps the user from interacting until the page has loaded.
            dialog = new ProgressDialog(con);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            this.con = con;
        }

        @Override
        protected void onPreExecute() {
            // Sampling brackets the request so ConnectionClassManager can measure bandwidth during
            // the download.
            mDeviceBandwidthSampler.startSampling();
            dialog.setMessage("Loading Data, please wait.");
            dialog.show();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            mDeviceBandwidthSampler.stopSampling();
            try {
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Both branches call notifyDataSetChanged on the current adapter, which was built from
            // one of the lists LoadFiles appended to.
            if (isJvChecked) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyDataSetChanged();
            }
            // Re-enables the scroll listener for the next page.
            loading = true;
        }

        @Override
        protected Void doInBackground(String... param) {
            LoadFiles(param);
            return null;
        }
    }

    /**
     * Stores the latest connection quality
     */
    private class ConnectionChangedListener
            implements ConnectionClassManager.ConnectionClassStateChangeListener {
        @Override
        public void onBandwidthStateChange(ConnectionQuality bandwidthState) {
            mConnectionClass = bandwidthState;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    /**
     * AsycTask class for refresh Data from server
     */
    private static class BackgroundTask extends AsyncTask<String, Void, Void> {
        private ProgressDialog dialog;
        Context con;

        public BackgroundTask(Activity con) {
            // A non-cancelable dialog keeps the list from being used while LoadFile replaces it.
            dialog = new ProgressDialog(con);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            this.con = con;
        }

        @Override
        protected void onPreExecute() {
            mDeviceBandwidthSampler.startSampling();
            dialog.setMessage("Loading Data, please wait.");
            dialog.show();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            mDeviceBandwidthSampler.stopSampling();
            try {
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A new adapter is built on every full load because LoadFile created new list objects.
            if (isJvChecked) {
                adapter = new DailyCallReportAdapter(activity, jointVisitList);
                recyclerList.setAdapter(adapter);
            } else {
                adapter = new DailyCallReportAdapter(activity, dailyCallReportList);
                recyclerList.setAdapter(adapter);
            }
            // The SPO picked in the spinner stays picked, so the new list shows only that SPO.
            if (empId != null && empId.getSelectedItemPosition() > 0) {
                adapter.filter(empId.getSelectedItem().toString().split("-")[1], "");
            }
            // Stops the pull-to-refresh spinner when the load was started by a swipe.
            if (swipeContainer != null) {
                swipeContainer.setRefreshing(false);
            }
            // The hint text and arrow are hidden only after a successful non-empty load; otherwise
            // they stay as they were.
            if (alertToShow) {
                alertTxt.setVisibility(View.GONE);
                arrow.setVisibility(View.GONE);
                Toast.makeText(con, "Data Loaded !", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(con, "No Data Found", Toast.LENGTH_LONG).show();
            }
            // A full load also re-enables paging, so scrolling can fetch pages after the new first
            // page.
            loading = true;
        }

        @Override
        protected Void doInBackground(String... param) {
            // date1 and date2 are read when the request is built here, so a range picked while
            // this task runs may be used.
            LoadFile(param);
            return null;
        }
    }
}
