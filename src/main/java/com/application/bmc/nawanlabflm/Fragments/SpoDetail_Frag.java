/*
 * Shows plan-detail cards for the selected date in a list with pull-to-refresh, reading them from
 * the local database and refreshing that database from a web service. onCreateView binds the
 * views, preferences and database into static fields, then calls firstTimeDataLoad. That fills the
 * list: when the stored lvlId is not "rl6", a spinner of active employees switches the list
 * between the user's own cards and a chosen employee's cards; otherwise the spinner is hidden and
 * the user's own by-employee cards are shown. A swipe starts BackgroundTaskSpoDtetailFrag, which
 * runs LoadFile off the UI thread to download an XML payload, replace the matching database rows
 * and set loaded. It then rebuilds the list on the UI thread through firstTimeDataLoad. Because
 * the static loaders read views and the database from static fields, onCreateView must have run
 * before any of them is called.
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
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.application.bmc.nawanlabflm.Adapters.SpoDetailAdapter;
import com.application.bmc.nawanlabflm.Adapters.SpoDetailEmployeeAdapter;
import com.application.bmc.nawanlabflm.Application.MainApplication;
import com.application.bmc.nawanlabflm.Database;
import com.application.bmc.nawanlabflm.ExtraClass;
import com.application.bmc.nawanlabflm.HomeActivity2;
import com.application.bmc.nawanlabflm.Models.ActiveEmployees;
import com.application.bmc.nawanlabflm.Models.SpoDetailsForCard;
import com.application.bmc.nawanlabflm.Models.SpoDetailsForCardByEmpID;
import com.application.bmc.nawanlabflm.NetworkUtils.ConnectionDetector;
import com.application.bmc.nawanlabflm.NetworkUtils.InternetConnection;
import com.application.bmc.nawanlabflm.R;
import com.facebook.network.connectionclass.ConnectionClassManager;
import com.facebook.network.connectionclass.ConnectionQuality;
import com.facebook.network.connectionclass.DeviceBandwidthSampler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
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
 * Most state is static so that the static loaders and the static nested AsyncTask can reach it
 * without a fragment instance; every onCreateView call overwrites it with the newest view and
 * activity.
 */
public class SpoDetail_Frag extends Fragment {

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private ConnectionChangedListener mListener;
    private ConnectionQuality mConnectionClass = ConnectionQuality.UNKNOWN;
    private ConnectionClassManager mConnectionClassManager;
    private static DeviceBandwidthSampler mDeviceBandwidthSampler;
    static Activity activity;
    static InternetConnection internetConnection = new InternetConnection();
    static View view;
    static RecyclerView recyclerList;
    public static SwipeRefreshLayout swipeContainer;
    public static LinearLayout emptyView;
    /**
     * Entry i of this list backs spinner position i + 1, because position 0 holds the "Select SPO"
     * prompt added in filldropdowns.
     */
    public static List<ActiveEmployees> getActiveEmployees;
    static ArrayList<SpoDetailsForCard> spoDetailsForCards;
    static ArrayList<SpoDetailsForCardByEmpID> spoDetailsForCardByEmpIDS;
    static SpoDetailAdapter adapter;
    static SpoDetailEmployeeAdapter adapterEmployee;

    public static ConnectionDetector cd;
    /**
     * Set from the device calendar in onCreateView; month comes from Calendar.MONTH and so counts
     * from 0, unlike the month parsed from the selected date string in filldropdowns.
     */
    public static int year;
    public static int month;
    public static int day;
    public static boolean isInternetPresent = false;
    // Set once LoadFile has stored every section.
    static boolean loaded;
    public static Spinner empIdSPO;

    public static LinearLayout layoutSpinner;

    /**
     * Read with a default of "" so the equals("rl6") checks in filldropdowns get a non-null value
     * even when nothing is stored.
     */
    public static String lvlid;
    static String empid;
    static Database db;

    public static SharedPreferences sharedpreferences;

    LinearLayoutManager layoutManager;

    /**
     * The two strings travel in the argument bundle so they are still there when the system
     * recreates the fragment; onCreate reads them back.
     */
    public static SpoDetail_Frag newInstance(String param1, String param2) {
        SpoDetail_Frag fragment = new SpoDetail_Frag();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the plain constructor instead of
        // newInstance, so the params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_spodetail, container, false);
        sharedpreferences = getActivity().getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        db = new Database(getActivity());
        activity = getActivity();

        empIdSPO = (Spinner) view.findViewById(R.id.empIdSPO);

        layoutSpinner = (LinearLayout) view.findViewById(R.id.layoutSpinner);

        emptyView = (LinearLayout) view.findViewById(R.id.emptyview);

        // Both ids are read on every view creation, so a preference change is picked up the next
        // time the view is rebuilt, for example by setUserVisibleHint.
        lvlid = sharedpreferences.getString("lvlId", "");
        empid = sharedpreferences.getString("empid", null);

        // Captures the current day at view creation. The list itself is filtered by
        // HomeActivity2's selected date, not by these fields.
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        recyclerList = (RecyclerView) view.findViewById(R.id.recyclerList);

        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.pullToRefresh);

        swipeContainer.setColorSchemeResources(android.R.color.black);

        // Fills the list from the local database at once, with no network call; the download only
        // happens on a swipe.
        firstTimeDataLoad();

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {

                // A refresh starts only when the connection check, given 5000, passes. Otherwise
                // the spinner is stopped and an alert is shown.
                if (internetConnection.internetConnectionAvailable(5000)) {
                    new BackgroundTaskSpoDtetailFrag(getActivity()).execute();
                } else {

                    // Without this the refresh indicator would keep spinning, since no task will
                    // run to stop it.
                    swipeContainer.setRefreshing(false);
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("Alert");
                        builder.setMessage("Internet Connection Required");
                        // The button only closes the dialog; the user has to swipe again to retry.
                        builder.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        builder.show();
                    }
                }
            }
        });

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        recyclerList.setLayoutManager(layoutManager);

        mConnectionClassManager = ConnectionClassManager.getInstance();
        mDeviceBandwidthSampler = DeviceBandwidthSampler.getInstance();

        return view;

    }

    /**
     * Reached from onCreateView and again from onPostExecute after a download, so the list always
     * reflects what is in the database at that moment.
     */
    public static void firstTimeDataLoad() {
        filldropdowns();
    }

    /**
     * Splits the selected date on "-" and reads element 0 as the month, 1 as the day and 2 as the
     * year, so the string must hold at least three numeric parts or Integer.valueOf throws.
     */
    public static void filldropdowns() {
        String dd = HomeActivity2.getSelectedDate();
        String[] splitted = dd.split("-");
        int mDate = Integer.valueOf(splitted[1]);
        int mMonth = Integer.valueOf(splitted[0]);
        int mYear = Integer.valueOf(splitted[2]);

        if (!lvlid.equals("rl6")) {
            layoutSpinner.setVisibility(View.VISIBLE);

            db.open();
            // Reads the same "empid" preference that the static empid holds; the date parts filter
            // which active employees are offered.
            getActiveEmployees = db.getActiveEmployeesWithCallDetail(mDate, mMonth, mYear, sharedpreferences.getString("empid", null));
            db.close();

            List<String> list2 = new ArrayList<String>();

            // Position 0 is a prompt, not an employee, and the listener treats it as "show my own
            // cards".
            list2.add("Select SPO");

            for (int i = 0; i < getActiveEmployees.size(); i++) {
                list2.add(getActiveEmployees.get(i).getEmployeeId() + "-" + getActiveEmployees.get(i).getEmployeeName());
            }

            // Uses the application context so the adapter does not keep a reference to the
            // activity.
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(MainApplication.getAppContext(), R.layout.spinner_item, list2);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            empIdSPO.setPrompt("Select SPO");
            empIdSPO.setAdapter(dataAdapter);

            // Selection drives the list: a real employee loads that employee's cards, and the
            // prompt at position 0 loads the logged-in user's cards.
            empIdSPO.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int pos, long id) {
                    String sId = empIdSPO.getSelectedItem().toString();
                    String[] splitId = sId.split("-");
                    // Entries are built as id-name, so element 0 is the id; "123-Name" gives
                    // "123". At position 0 the value is the prompt text, and the branch below does
                    // not use it.
                    String spoId = splitId[0];

                    String selectedDate = HomeActivity2.getSelectedDate();

                    // A new adapter is created on every selection rather than updating the old
                    // one, so the list always matches the latest query.
                    if (pos != 0) {

                        db.open();
                        spoDetailsForCards = db.getSpoDetailsForCardByEmployeeId(spoId, selectedDate);
                        db.close();

                        adapter = new SpoDetailAdapter(activity,
                                spoDetailsForCards);
                        recyclerList.setAdapter(adapter);
                        emptyView.setVisibility(spoDetailsForCards.size() == 0 ? View.VISIBLE : View.GONE);

                    } else if (!lvlid.equals("rl6")) {
                        db.open();
                        spoDetailsForCards = db.getSpoDetailsForCard(empid, selectedDate);
                        db.close();

                        adapter = new SpoDetailAdapter(activity,
                                spoDetailsForCards);
                        recyclerList.setAdapter(adapter);

                        if (spoDetailsForCards.size() != 0) {
                            emptyView.setVisibility(View.GONE);
                        } else
                            emptyView.setVisibility(View.VISIBLE);

                    } else {
                        db.open();
                        spoDetailsForCardByEmpIDS = db.getSpoDetailsForCardByEmpID(empid, selectedDate);
                        db.close();

                        adapterEmployee = new SpoDetailEmployeeAdapter(activity, spoDetailsForCardByEmpIDS);
                        recyclerList.setAdapter(adapterEmployee);
                        if (spoDetailsForCardByEmpIDS.size()!=0){
                            emptyView.setVisibility(View.GONE);
                        }else
                            emptyView.setVisibility(View.VISIBLE);

                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        } else {

            // For "rl6" there is no employee choice; the list shows only the by-employee rows,
            // which LoadFile fills from the GetPlanDetailsForCardByEmpID section.
            layoutSpinner.setVisibility(View.GONE);

            String selectedDate = HomeActivity2.getSelectedDate();

            db.open();

            spoDetailsForCardByEmpIDS = db.getSpoDetailsForCardByEmpID(empid, selectedDate);
            db.close();

            adapterEmployee = new SpoDetailEmployeeAdapter(activity, spoDetailsForCardByEmpIDS);
            recyclerList.setAdapter(adapterEmployee);
            if (spoDetailsForCardByEmpIDS.size()!=0){
                emptyView.setVisibility(View.GONE);
            }else
                emptyView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Runs on the AsyncTask's background thread and does blocking network and file I/O. loaded is
     * set only when the download and parse succeed, and onPostExecute reads it to decide on the
     * error toast.
     */
    public static void LoadFile(String... Params) {
        // Reset first so that any early exception leaves it false and the user sees the
        // connection-problem toast.
        loaded = false;

        // The date text shown in HomeActivity2 becomes the last path segment of the request, and
        // it is also the key used when replacing rows.
        String sSelectedDate = HomeActivity2.date.getText().toString();

        String url = ExtraClass.url
                + "MobileService.svc/LoadDashboardForEmp/" + empid + "/"
                + sSelectedDate;
        url = url.trim();


        HttpGet get = new HttpGet(url);

        get.setHeader("Content-type", "application/octet-stream");

        HttpClient httpClient = new DefaultHttpClient();
        HttpResponse response = null;
        try {
            // If execute throws, response stays null. The getEntity call below then throws into
            // the outer catch, so loaded stays false and the file step is skipped.
            response = httpClient.execute(get);
        } catch (IOException e1) {

            e1.printStackTrace();
        }



        Log.i("response", "" + response);

        try {

            InputStream is = response.getEntity().getContent();

            // The body is spooled to a cache file that is recreated on each call, so leftover
            // content from an earlier run is never parsed.
            final File file = new File(MainApplication.getAppContext().getCacheDir(),
                    "test.txt");

            if (!file.exists()) {
                file.createNewFile();
            } else {
                file.delete();
                file.createNewFile();
            }

            FileOutputStream fos = new FileOutputStream(file);


            // A 32 × 1024 = 32768-byte buffer. read returns -1 at the end of the stream, which
            // ends the > 0 loop.
            byte[] bb = new byte[32 * 1024];

            int len = 0;
            while ((len = is.read(bb)) > 0) {
                fos.write(bb, 0, len);

            }
            fos.close();
            is.close();

            Document doc = DocumentBuilderFactory
                    .newInstance().newDocumentBuilder().parse(file);
            doc.getDocumentElement().normalize();

            // Only the first Data element is used; its direct children are scanned by name, and
            // names other than the two below are ignored.
            NodeList nList = doc.getElementsByTagName("Data");


            for (int j = 0; j < nList.item(0).getChildNodes().getLength(); j++) {

                Node nNode = nList.item(0).getChildNodes().item(j);

                if (nNode.getNodeName().equals(
                        "GetPlanDetailsForCardByManagerID")) {

                    String planDetails = nNode.getTextContent();

                    // A section whose text is "null", "Null" or empty is skipped, so the existing
                    // rows for that employee and date are kept.
                    if (!planDetails.equals("null") && !planDetails.equals("Null") && !planDetails.equals("")) {
                        try {
                            // The JSON is parsed before db.open, so a malformed section throws
                            // into the catch before any rows are deleted.
                            JSONArray jsonArray = new JSONArray(planDetails);

                            db.open();

                            // Delete-then-insert replaces all of this employee's rows for the
                            // selected date, so downloading the same date twice does not duplicate
                            // cards.
                            db.deleteSpoDetailsForCard(empid, sSelectedDate);
                            db.insertSpoDetailsForCardBulk(jsonArray, sSelectedDate, empid);

                            db.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } else if (nNode.getNodeName().equals(
                        "GetPlanDetailsForCardByEmpID")) {

                    String planDetails = nNode.getTextContent();

                    if (!planDetails.equals("null") && !planDetails.equals("Null") && !planDetails.equals("")) {
                        try {
                            JSONArray jsonArray = new JSONArray(planDetails);

                            db.open();

                            // The same replace step as above, for the by-employee table that the
                            // "rl6" view and SpoDetailEmployeeAdapter read.
                            db.deleteSpoDetailsForCardByEmpID(empid, sSelectedDate);
                            db.insertSpoDetailsForCardByEmpIDBulk(jsonArray, sSelectedDate, empid);

                            db.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }

            // Removes the temporary file once both sections are stored, so the cache does not keep
            // the payload.
            if (file.exists())
                file.delete();
            // Reached whenever the download and XML parse succeed. Exceptions inside a section are
            // caught there and do not stop this line.
            loaded = true;
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // Runs on both the success path and the failure path, so the client's connections are
        // released either way.
        httpClient.getConnectionManager().shutdown();
    }


    /**
     * Static nested class, so it holds no fragment reference; it reaches the list through the
     * static fields and the activity passed in.
     */
    private static class BackgroundTaskSpoDtetailFrag extends
            AsyncTask<String, Void, Void> {
        private ProgressDialog dialog;
        Context con;

        public BackgroundTaskSpoDtetailFrag(Activity act) {
            // The dialog is bound to the activity and cannot be dismissed by the user, which
            // blocks interaction until onPostExecute closes it.
            this.dialog = new ProgressDialog(act);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            con = act;

        }

        @Override
        protected void onPreExecute() {
            this.dialog.setMessage("Loading Data, please wait.");
            this.dialog.show();

        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                // Dismissal is guarded and wrapped because the activity may have gone away while
                // the download ran.
                if (dialog != null && dialog.isShowing()) {

                    dialog.dismiss();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Runs on the UI thread after LoadFile, so the spinner and list are rebuilt from the
            // freshly written rows.
            firstTimeDataLoad();

            if (swipeContainer != null) {
                swipeContainer.setRefreshing(false);
            }
            // A false value means LoadFile stopped before finishing, for example on a failed
            // request or an unparseable response.
            if (!loaded) {
                Toast.makeText(con, "Internet Connection Problem", Toast.LENGTH_LONG).show();
            }

        }

        @Override
        protected Void doInBackground(String... arg0) {

            // execute() is called with no arguments, so arg0 is an empty array here.
            LoadFile(arg0);

            return null;
        }

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {

            // Re-attach the fragment so its view is rebuilt when it becomes visible
            FragmentManager fm = getFragmentManager();
            FragmentTransaction detach = fm.beginTransaction().detach(this);
            detach.attach(this).commit();

        }
    }

    /**
     * Receives bandwidth-quality changes from ConnectionClassManager and keeps the latest value in
     * mConnectionClass.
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

}
