/*
 * Shows the logged-in employee's plan detail cards for the selected date in a list, read from the
 * local database. Pulling to refresh first checks for a connection, then runs
 * BackgroundTaskFlmDetail, which calls LoadFile on a worker thread to download an XML dashboard,
 * pull a JSON array out of it and replace that day's rows in the database. When the task finishes,
 * the list is re-read from the database. The views, database handle, employee id and the loaded
 * flag are static fields shared by the fragment, its static methods and the static task.
 * onCreateView must therefore run before firstTimeDataLoad or the task touches them.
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
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.application.bmc.nawanlabflm.Application.MainApplication;
import com.application.bmc.nawanlabflm.Adapters.FlmDetailAdapter;
import com.application.bmc.nawanlabflm.Database;
import com.application.bmc.nawanlabflm.ExtraClass;
import com.application.bmc.nawanlabflm.HomeActivity2;
import com.application.bmc.nawanlabflm.Models.ActiveEmployees;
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

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FlmDetail_Frag extends Fragment {

    private static DeviceBandwidthSampler mDeviceBandwidthSampler;
    private ConnectionClassManager mConnectionClassManager;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Starts as UNKNOWN and changes only when ConnectionChangedListener receives a new bandwidth
     * state.
     */
    private ConnectionQuality mConnectionClass = ConnectionQuality.UNKNOWN;
    private ConnectionChangedListener mListener;
    /**
     * These are static so that firstTimeDataLoad, LoadFile and the static nested task can reach
     * them without a fragment instance. Each call to onCreateView overwrites them, so they always
     * point at the most recently created view.
     */
    static View view;
    public static SwipeRefreshLayout swipeContainer;
    static RecyclerView recyclerList;
    LinearLayoutManager layoutManager;
    public static LinearLayout layoutSpinner, emptyView;
    // Set once LoadFile has stored every section.
    static boolean loaded;
    static Activity activity;
    public static Spinner empIdSPO;
    public static SharedPreferences sharedpreferences;
    static Database db;
    public static List<ActiveEmployees> getActiveEmployees;
    static ArrayList<SpoDetailsForCardByEmpID> spoDetailsForCardByEmpIDS;
    public static int year;
    public static int month;
    public static int day;
    public static String lvlid;
    static String empid;
    static FlmDetailAdapter adapterEmployee;
    static InternetConnection internetConnection = new InternetConnection();
    public static ConnectionDetector cd;
    public static boolean isInternetPresent = false;

    public FlmDetail_Frag() {

    }

    /**
     * Arguments stored here are read back in onCreate. Because they live in the Bundle, they
     * survive the fragment being re-created.
     */
    public static FlmDetail_Frag newInstance(String param1, String param2) {
        FlmDetail_Frag fragment = new FlmDetail_Frag();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_flmdetail, container, false);

        sharedpreferences = getActivity().getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);

        db = new Database(getActivity());
        activity = getActivity();
        empIdSPO = (Spinner) view.findViewById(R.id.empIdSPO);
        layoutSpinner = (LinearLayout) view.findViewById(R.id.layoutSpinner);
        emptyView = (LinearLayout) view.findViewById(R.id.emptyview);

        // lvlid falls back to an empty string and empid to null when the key is missing. empid
        // feeds both the database queries and the download URL.
        lvlid = sharedpreferences.getString("lvlId", "");
        empid = sharedpreferences.getString("empid", null);
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so March yields 2.
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);


        recyclerList = (RecyclerView) view.findViewById(R.id.recyclerList);

        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.pullToRefresh);
        swipeContainer.setColorSchemeResources(android.R.color.black);

        // Depends on db, activity, recyclerList and emptyView being assigned above, so it must
        // stay after those lines.
        firstTimeDataLoad();

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The download task starts only when this check passes. Otherwise nothing is
                // fetched.
                if (internetConnection.internetConnectionAvailable(5000)) {
                    BackgroundTaskFlmDetail task = new BackgroundTaskFlmDetail(getActivity());
                    task.execute();
                } else {
                    // No task will run on this path, so the spinner is stopped here. On the
                    // success path, onPostExecute stops it.
                    swipeContainer.setRefreshing(false);
                    AlertDialog.Builder alertbox = new AlertDialog.Builder(getActivity());
                    alertbox.setTitle("Alert");
                    alertbox.setMessage("Internet Connection Required");
                    // The listener does nothing, and AlertDialog closes on any button press. "Try
                    // Again" therefore just closes the alert, and the user must pull to refresh
                    // again.
                    alertbox.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int which) {

                        }
                    });
                    alertbox.show();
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
     * Shows whatever is already stored for the selected date. An adapter is installed even for an
     * empty result, so rows from an earlier date are cleared and only the empty view remains.
     */
    public static void firstTimeDataLoad() {
        String date = HomeActivity2.getSelectedDate();
        db.open();
        spoDetailsForCardByEmpIDS = db.getSpoDetailsForCardByEmpID(empid, date);
        db.close();

        if (spoDetailsForCardByEmpIDS.size() != 0) {
            adapterEmployee = new FlmDetailAdapter(activity, spoDetailsForCardByEmpIDS);
            recyclerList.setAdapter(adapterEmployee);
            emptyView.setVisibility(View.GONE);
        } else {
            adapterEmployee = new FlmDetailAdapter(activity, spoDetailsForCardByEmpIDS);
            recyclerList.setAdapter(adapterEmployee);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    // Downloads the dashboard XML for the given date and stores its plan details in the database
    public static void LoadFile(String date) {
        // Reset at the start so that any run which throws before the end reports false to the
        // task.
        loaded = false;
        // With empid 42 the path becomes LoadDashboardForEmp/42/ followed by the date, appended to
        // the base URL.
        String url = ExtraClass.url + "MobileService.svc/LoadDashboardForEmp/" + empid + "/" + date;
        HttpGet httpget = new HttpGet(url.trim());
        httpget.setHeader("Content-type", "application/octet-stream");
        org.apache.http.client.HttpClient httpclient = new DefaultHttpClient();
        org.apache.http.HttpResponse response = null;
        try {
            response = httpclient.execute(httpget);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.i("response", "" + response);
        try {
            InputStream in = response.getEntity().getContent();
            // The response body is written to a cache file that is replaced on every run, then
            // parsed from disk.
            File file = new File(MainApplication.getAppContext().getCacheDir(), "test.txt");
            if (!file.exists()) {
                file.createNewFile();
            } else {
                file.delete();
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            byte[] buffer = new byte[32768];
            int length = -1;
            // Copies the stream in 32 KB chunks until read signals end of stream with -1.
            while ((length = in.read(buffer)) > 0) {
                fos.write(buffer, 0, length);
            }
            fos.close();
            in.close();

            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            try {
                // With DOCTYPE declarations disallowed, parsing throws on any document that has
                // one. If the feature cannot be set, the error is only logged and parsing
                // continues.
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            }
            factory.setExpandEntityReferences(false);
            DocumentBuilder dBuilder = factory.newDocumentBuilder();
            Document document = dBuilder.parse(file);
            document.getDocumentElement().normalize();
            NodeList nodeList = document.getElementsByTagName("Data");

            String tempVal = null;
            int i = 0;
            // Only the children of the first Data element are scanned. If there is no Data
            // element, item(0) is null, the resulting exception is caught below and loaded stays
            // false.
            while (i < nodeList.item(0).getChildNodes().getLength()) {
                Node node = nodeList.item(0).getChildNodes().item(i);
                if (node.getNodeName().equals("GetPlanDetailsForCardByEmpID")) {
                    tempVal = node.getTextContent();
                    // Placeholder text such as "null" or an empty string is skipped, which leaves
                    // the existing rows for that date untouched.
                    if (!tempVal.equals("null") && !tempVal.equals("Null") && !tempVal.equals("")) {
                        try {
                            // The JSON is parsed before the database is opened. Malformed text
                            // therefore throws before the delete runs and keeps the old rows. The
                            // inner catch lets the loop continue, so loaded still becomes true.
                            JSONArray ja = new JSONArray(tempVal);
                            db.open();

                            // Deleting and then inserting for the same employee and date replaces
                            // that day's rows instead of appending duplicates on each refresh.
                            db.deleteSpoDetailsForCardByEmpID(empid, date);
                            db.insertSpoDetailsForCardByEmpIDBulk(ja, date, empid);
                            db.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                i += 1;
            }
            // The temp file is removed only on the success path. After an exception it stays until
            // the next run replaces it.
            if (file.exists()) {
                file.delete();
            }
            loaded = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.detach(this);
            ft.attach(this);
            ft.commit();
        }
    }

    public static class BackgroundTaskFlmDetail extends AsyncTask<String, Void, Void> {
        /**
         * This initializer runs when the task is constructed on the UI thread. The date is fixed
         * at the start of the refresh, and the same value is used for both the download and the
         * read-back.
         */
        String Date = HomeActivity2.date.getText().toString();
        private ProgressDialog dialog;
        Context con;

        public BackgroundTaskFlmDetail(Activity activity) {
            dialog = new ProgressDialog(activity);
            // The dialog cannot be dismissed by the user, so it blocks input until onPostExecute
            // closes it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            con = activity;
        }

        @Override
        protected void onPreExecute() {
            dialog.setMessage("Loading Data, please wait.");
            dialog.show();
        }

        @Override
        protected void onPostExecute(final Void result) {
            try {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            db.open();
            spoDetailsForCardByEmpIDS = db.getSpoDetailsForCardByEmpID(empid, Date);
            db.close();

            if (spoDetailsForCardByEmpIDS.size() != 0) {
                adapterEmployee = new FlmDetailAdapter(activity, spoDetailsForCardByEmpIDS);
                recyclerList.setAdapter(adapterEmployee);
                emptyView.setVisibility(View.GONE);
                // If the download failed (loaded is false) but rows saved earlier exist for this
                // date, the list shows those rows together with "Internet Connection Problem".
                Toast.makeText(con, loaded ? "Data Loaded !" : "Internet Connection Problem",
                        Toast.LENGTH_LONG).show();
            } else {
                adapterEmployee = new FlmDetailAdapter(activity, spoDetailsForCardByEmpIDS);
                recyclerList.setAdapter(adapterEmployee);
                emptyView.setVisibility(View.VISIBLE);
                Toast.makeText(con, "No Data Found",
                        Toast.LENGTH_LONG).show();
            }
            // Stops the pull-to-refresh spinner whether or not any data was found.
            if (swipeContainer != null) {
                swipeContainer.setRefreshing(false);
            }
        }

        @Override
        protected Void doInBackground(final String... args) {
            LoadFile(Date);
            return null;
        }
    }

    /**
     * Records the latest bandwidth class reported by the connection-class library in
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
