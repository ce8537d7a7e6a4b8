/*
 * Shows a list of doctors with remarks for the logged-in employee, read from a local Database, and
 * lets the user narrow it with spinners for SPO, doctor and remarks. onCreateView binds the views
 * into static fields and reads lvlId and empid from shared preferences. It then calls
 * filldropdowns, which fills the RecyclerView and then the SPO, doctor and remarks spinners in
 * that order. Each spinner listener re-queries the database and swaps in a new
 * DocWithRemarksAdapter. A swipe, or the first time the fragment becomes visible, runs
 * BackgroundTask: LoadFile downloads a dashboard XML and replaces two cached tables, then
 * onPostExecute re-reads the table and rebuilds every dropdown. Nearly all state is static, so the
 * static helpers work only after onCreateView has assigned db, the views and the ids.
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
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.application.bmc.nawanlabflm.Adapters.DocWithRemarksAdapter;
import com.application.bmc.nawanlabflm.Application.MainApplication;
import com.application.bmc.nawanlabflm.Database;
import com.application.bmc.nawanlabflm.ExtraClass;
import com.application.bmc.nawanlabflm.HomeActivity2;
import com.application.bmc.nawanlabflm.Models.ActiveEmployees;
import com.application.bmc.nawanlabflm.Models.ComplainNameDetails;
import com.application.bmc.nawanlabflm.Models.DocWithRemarksModel;
import com.application.bmc.nawanlabflm.NetworkUtils.ConnectionDetector;
import com.application.bmc.nawanlabflm.NetworkUtils.InternetConnection;
import com.application.bmc.nawanlabflm.R;
import com.facebook.network.connectionclass.ConnectionClassManager;
import com.facebook.network.connectionclass.ConnectionQuality;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DocWithRemarks_Frag extends Fragment {

    public static Spinner doc, remarks;
    /**
     * Parallel lists for the doctor spinner: docList holds the "id-name" labels and docListId the
     * ids at the same index, and both start with a placeholder so a spinner position indexes
     * docListId directly.
     */
    public static ArrayList<String> docList, docListId;
    static RecyclerView recyclerList;
    static DocWithRemarksAdapter adapter;
    public static List<ActiveEmployees> getActiveEmployees;
    static ArrayList<DocWithRemarksModel> doctors;
    TextView alertTxt;
    LinearLayoutManager layoutManager;
    ArrayList<String> employessRemarks;
    Calendar calender = Calendar.getInstance();
    static Database db;
    /**
     * Parallel label and id lists for the SPO spinner, built by fillSpo with a placeholder at
     * index 0; the doctor listener in fillDoctorsById reads employessID through the current SPO
     * selection.
     */
    public static ArrayList<String> employessList, employessID;
    /**
     * Set from the current calendar in onCreateView; fillSpo parses its own local day, month and
     * year from HomeActivity2 instead.
     */
    public static int year, month, day;
    public static TextView date;
    static String date1, date2, empid;
    /**
     * Rows currently shown. Every spinner query replaces this list and the adapter built from it,
     * and the remarks filter acts on that newest adapter.
     */
    static ArrayList<DocWithRemarksModel> docWithRemarksList;
    static View view;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public static Spinner empIdSPO;
    static LinearLayout emptyView;
    // Set once LoadFile has stored every section.
    static boolean loaded;
    /**
     * Cached by onCreateView; BackgroundTask.onPostExecute builds its adapter with this Activity
     * rather than the one passed to the task.
     */
    static Activity activity;
    ImageView arrow;
    static LinearLayout layoutSpinner;

    private String mParam1, mParam2;
    static public SwipeRefreshLayout swipeContainer;
    public static SharedPreferences sharedpreferences;

    //checkNetworkSpeed
    private ConnectionClassManager mConnectionClassManager;
    private ConnectionQuality mConnectionClass = ConnectionQuality.UNKNOWN;
    /**
     * Lets setUserVisibleHint call refreshData only on the first visible hint for this instance.
     */
    Boolean check=true;

    //Internet
    public static ConnectionDetector cd;
    public static boolean isInternetPresent = false;
    /**
     * Shared by the swipe listener and refreshData, which both pass 5000 to its availability check
     * before starting a download.
     */
    static InternetConnection internetConnection = new InternetConnection();

    /**
     * Stores the two strings under param1 and param2 in the arguments Bundle; onCreate reads them
     * back into mParam1 and mParam2.
     */
    public static DocWithRemarks_Frag newInstance(String param1, String param2) {
        DocWithRemarks_Frag fragment = new DocWithRemarks_Frag();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    static SharedPreferences sharedPreferences;

    /**
     * Read from the "lvlId" preference with "" as default. The value "rl6" fills the doctor
     * spinner from the user's own rows and hides the SPO spinner; any other value shows the SPO
     * spinner and leaves the first doctor list empty.
     */
    public static String lvlid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept statically; refreshData checks it for null, so a refresh before the first
        // onCreateView does nothing.
        view = inflater.inflate(R.layout.fragment_docwithremarks, container, false);
        sharedpreferences = getActivity().getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        db = new Database(getActivity());
        activity = getActivity();
        date = (TextView) view.findViewById(R.id.date);
        doc = (Spinner) view.findViewById(R.id.doc);
        remarks = (Spinner) view.findViewById(R.id.remarks);
        recyclerList = (RecyclerView) view.findViewById(R.id.recyclerList);
        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.pullToRefresh);
        swipeContainer.setColorSchemeResources(android.R.color.black);
        emptyView = (LinearLayout) view.findViewById(R.id.emptyview);
        empIdSPO = (Spinner) view.findViewById(R.id.empIdSPO);
        layoutSpinner = (LinearLayout) view.findViewById(R.id.layoutSpinner);

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerList.setLayoutManager(layoutManager);
        sharedPreferences = getActivity().getSharedPreferences(ExtraClass.MyPREFERENCES, getActivity().MODE_PRIVATE);

        mConnectionClassManager = ConnectionClassManager.getInstance();

        lvlid = sharedpreferences.getString("lvlId", "");
        // Defaults to null when the preference is absent; every query and the download URL below
        // use this value.
        empid = sharedpreferences.getString("empid", null);

        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        // Must run after db, the views, lvlid and empid are assigned above, because filldropdowns
        // and the fill methods read all of them.
        filldropdowns();

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no connection the task is never started, so the else branch has to stop the
                // refresh indicator itself.
                if (internetConnection.internetConnectionAvailable(5000)) {
                    new BackgroundTask(getActivity()).execute();
                } else {
                    Toast.makeText(getActivity(), "Check your internet connection", Toast.LENGTH_SHORT).show();
                    swipeContainer.setRefreshing(false);
                }
            }
        });

        return view;
    }

    /**
     * Loads all rows for empid. An empty result shows emptyView and sets no new adapter, so the
     * list keeps whatever adapter it had. fillSpo, fillDoctors and fillRemarks then rebuild the
     * three spinners.
     */
    public static void filldropdowns() {
        db.open();
        docWithRemarksList = db.getDoctorWithRemarks(empid);
        db.close();

        // Hidden first so that only the empty branch below shows it.
        emptyView.setVisibility(View.GONE);
        if (docWithRemarksList.size() != 0) {
            adapter = new DocWithRemarksAdapter(MainApplication.getAppContext(), docWithRemarksList);
            recyclerList.setAdapter(adapter);
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        fillSpo();
        fillDoctors();
        fillRemarks();
    }

    /**
     * Builds the placeholder-first doctor lists; for "rl6" they are filled from the employee's
     * rows. Example: a row with id D1 and name A gives docList ["Select Doctor", "D1-A"] and
     * docListId ["Select Doctor", "D1"], so choosing position 1 queries by "D1".
     */
    public static void fillDoctors() {
        docList = new ArrayList<>();
        docListId = new ArrayList<>();
        docList.add(0, "Select Doctor");
        docListId.add(0, "Select Doctor");
        if (lvlid.equals("rl6")) {
            db.open();
            doctors = db.getDoctorWithRemarks(empid);
            db.close();
            for (int i = 0; i < doctors.size(); i++) {
                docList.add(doctors.get(i).getDoctorId() + "-" + doctors.get(i).getDoctorName());
                docListId.add(doctors.get(i).getDoctorId());
            }
        }
        ArrayAdapter<String> doctorAdapter = new ArrayAdapter<>(MainApplication.getAppContext(), R.layout.spinner_item, docList);
        doctorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        doc.setPrompt("Select Doctor");
        doc.setAdapter(doctorAdapter);
        doc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selection is acted on only for "rl6". Position 0 shows every row for empid
                // again, and any other position shows that doctor's rows.
                if (lvlid.equals("rl6")) {
                    if (position != 0) {
                        String docid = docListId.get(position);

                        db.open();
                        docWithRemarksList = db.getDoctorWithRemarksByDocId(docid);
                        db.close();
                        adapter = new DocWithRemarksAdapter(MainApplication.getAppContext(), docWithRemarksList);
                        recyclerList.setAdapter(adapter);
                    } else {
                        db.open();
                        docWithRemarksList = db.getDoctorWithRemarks(empid);
                        db.close();
                        adapter = new DocWithRemarksAdapter(MainApplication.getAppContext(), docWithRemarksList);
                        recyclerList.setAdapter(adapter);
                    }
                    // Every reload updates the empty view and rebuilds the remarks spinner, so the
                    // remarks filter is tied to the new adapter.
                    emptyView.setVisibility(docWithRemarksList.size() == 0 ? View.VISIBLE : View.GONE);
                        fillRemarks();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Like fillDoctors, but fills the doctor spinner from the rows of the employee id passed in,
     * without any lvlid check; fillSpo calls it with the chosen SPO id.
     */
    public static void fillDoctorsById(String id) {
        db.open();
        doctors = db.getDoctorWithRemarksByEmployeeId(id);
        db.close();
        docList = new ArrayList<>();
        docListId = new ArrayList<>();
        docList.add("Select Doctor");
        docListId.add("Select Doctor");
        for (int i = 0; i < doctors.size(); i++) {
            docList.add(doctors.get(i).getDoctorId() + "-" + doctors.get(i).getDoctorName());
            docListId.add(doctors.get(i).getDoctorId());
        }
        ArrayAdapter<String> doctorAdapter = new ArrayAdapter<>(MainApplication.getAppContext(), R.layout.spinner_item, docList);
        doctorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        doc.setPrompt("Select Doctor");
        doc.setAdapter(doctorAdapter);
        doc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The SPO id is read from the SPO spinner's current position on each selection, so
                // the doctor and SPO choices combine: a doctor position above 0 queries by both
                // ids, and position 0 shows all rows for that SPO.
                String spoId = employessID.get(empIdSPO.getSelectedItemPosition());
                if (position != 0) {
                    String docid = docListId.get(position);

                    db.open();
                    docWithRemarksList = db.getDoctorWithRemarksByDocAndEmployeeId(docid, spoId);
                    db.close();
                    adapter = new DocWithRemarksAdapter(MainApplication.getAppContext(), docWithRemarksList);
                    recyclerList.setAdapter(adapter);
                } else {
                    db.open();
                    docWithRemarksList = db.getDoctorWithRemarksByEmployeeId(spoId);
                    db.close();
                    adapter = new DocWithRemarksAdapter(MainApplication.getAppContext(), docWithRemarksList);
                    recyclerList.setAdapter(adapter);
                }
                emptyView.setVisibility(docWithRemarksList.size() == 0 ? View.VISIBLE : View.GONE);
                fillRemarks();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Fills the remarks spinner with a placeholder followed by the complain names stored for the
     * "empid" preference. Choosing position 0 calls adapter.filter("", "AllData"); any other
     * position calls filter("0", name). Example: names ["Late", "Absent"] give positions 1 and 2,
     * and position 2 calls filter("0", "Absent").
     */
    public static void fillRemarks() {
        // This local hides the instance field of the same name; the listener below reads this
        // fresh list, so each call binds labels and positions anew.
        ArrayList<String> employessRemarks = new ArrayList<>();
        employessRemarks.add(0, "Select Remarks");
        db.open();
        List<ComplainNameDetails> getComplainNameDetails = db.getComplainNameDetails(sharedpreferences.getString("empid", null));
        db.close();
        for (int i = 0; i < getComplainNameDetails.size(); i++) {
            employessRemarks.add(getComplainNameDetails.get(i).getComplainName());
        }
        ArrayAdapter<String> remarksAdapter = new ArrayAdapter<>(MainApplication.getAppContext(), R.layout.spinner_item, employessRemarks);
        remarksAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        remarks.setPrompt("Select Remarks");
        remarks.setAdapter(remarksAdapter);
        DocWithRemarks_Frag.remarks.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Uses the static adapter as it stands when the selection happens, which is the
                // one the latest doctor or SPO query set.
                String selectedItem = employessRemarks.get(position);
                if (position != 0) {
                    adapter.filter("0", selectedItem);
                } else {
                    adapter.filter("", "AllData");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Parses HomeActivity2's selected date as day-month-year split on "-": first part day, second
     * month, third year. The string needs at least three dash-separated integer parts, or the
     * parse throws. The date is parsed for every level, but only levels other than "rl6" use it to
     * load active employees with call details for that day.
     */
    public static void fillSpo() {
        String date = HomeActivity2.getSelectedDate();
        // These locals hide the static date, year, month and day fields, which keep their
        // onCreateView values.
        String[] parts = date.split("-");
        int month = Integer.valueOf(parts[1]);
        int day = Integer.valueOf(parts[0]);
        int year = Integer.valueOf(parts[2]);
        if (!lvlid.equals("rl6")) {
            layoutSpinner.setVisibility(View.VISIBLE);
            db.open();
            getActiveEmployees = db.getActiveEmployeesWithCallDetail(month, day, year, empid);
            db.close();
            employessList = new ArrayList<>();
            employessID = new ArrayList<>();
            employessList.add(0, "Select SPO");
            employessID.add(0, "Select SPO");
            for (int i = 0; i < getActiveEmployees.size(); i++) {
                employessList.add(getActiveEmployees.get(i).getEmployeeId() + "-" + getActiveEmployees.get(i).getEmployeeName());
                employessID.add(getActiveEmployees.get(i).getEmployeeId());
            }
            ArrayAdapter<String> spoAdapter = new ArrayAdapter<>(MainApplication.getAppContext(), R.layout.spinner_item, employessList);
            spoAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            empIdSPO.setPrompt("Select SPO");
            empIdSPO.setAdapter(spoAdapter);
            empIdSPO.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String spoId = employessID.get(position);
                    // employee id of the selected SPO, used to load that SPO's doctors
                    if (position != 0) {
                        // A real SPO rebuilds the doctor spinner from that SPO's rows. The
                        // placeholder instead restores the user's own rows and calls fillDoctors,
                        // which for levels other than "rl6" leaves only the doctor placeholder.
                        fillDoctorsById(spoId);
                    } else {
                        db.open();
                        docWithRemarksList = db.getDoctorWithRemarks(empid);
                        db.close();
                        adapter = new DocWithRemarksAdapter(MainApplication.getAppContext(), docWithRemarksList);
                        recyclerList.setAdapter(adapter);
                        fillDoctors();
                    }
                    // Runs for both branches so the remarks spinner is rebound after the list
                    // changes.
                    fillRemarks();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else {
            // For "rl6" the SPO row is hidden and its lists and listener are not built.
            layoutSpinner.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing until a view exists. With a connection it starts BackgroundTask. Otherwise it
     * stops the refresh indicator and shows an alert whose button only closes the dialog.
     */
    @SuppressWarnings("deprecation")
    public static void refreshData(Activity activity) {
        if (view != null) {
            if (internetConnection.internetConnectionAvailable(5000)) {
                new BackgroundTask(activity).execute();
            } else {
                swipeContainer.setRefreshing(false);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Alert");
                builder.setMessage("Internet Connection Required");
                builder.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
            }
        }
    }

    /**
     * Shows a progress dialog that cannot be cancelled, runs LoadFile off the main thread, then
     * dismisses the dialog and reloads the list and spinners from the database. The Activity is
     * kept as con for the toasts.
     */
    private static class BackgroundTask extends AsyncTask<String, Void, Void> {
        private ProgressDialog dialog;
        Context con;

        public BackgroundTask(Activity activity) {
            dialog = new ProgressDialog(activity);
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
        protected void onPostExecute(Void result) {
            try {
                // Dismissal errors are caught and printed so that the reload below still runs.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            db.open();
            docWithRemarksList = db.getDoctorWithRemarks(empid);
            db.close();

            if (docWithRemarksList.size() != 0) {
                adapter = new DocWithRemarksAdapter(activity, docWithRemarksList);
                recyclerList.setAdapter(adapter);
                emptyView.setVisibility(View.GONE);
                // A non-empty table gives "Data Loaded !" when LoadFile finished and "Internet
                // Connection Problem" otherwise. An empty table gives "No Data Found" either way,
                // since old rows may still be shown after a failed download.
                Toast.makeText(con, loaded ? "Data Loaded !" : "Internet Connection Problem", Toast.LENGTH_LONG).show();
            } else {
                emptyView.setVisibility(View.VISIBLE);
                Toast.makeText(con, "No Data Found", Toast.LENGTH_LONG).show();
            }
            if (swipeContainer != null)
                swipeContainer.setRefreshing(false);
            // Re-queries and rebuilds all spinners, so any SPO, doctor or remarks choice resets to
            // its placeholder after a refresh.
            filldropdowns();
        }

        @Override
        protected Void doInBackground(String... params) {
            // The task is started with no arguments, and LoadFile does not read params.
            LoadFile(params);
            return null;
        }
    }

    /**
     * Clears loaded, then GETs ExtraClass.url + "MobileService.svc/LoadDashboardForEmp/" + empid +
     * "/" + the date text shown in HomeActivity2. It saves the body to a cache file and parses it
     * as XML. From the children of the first "Data" element, it stores two JSON-array sections
     * into the database. loaded becomes true only if every step up to the file delete ran without
     * an exception reaching the outer catch.
     */
    public static void LoadFile(String... params) {
        loaded = false;
        String date = HomeActivity2.date.getText().toString();
        String url = ExtraClass.url + "MobileService.svc/LoadDashboardForEmp/" + empid + "/" + date;
        HttpGet request = new HttpGet(url.trim());
        request.setHeader("Content-type", "application/octet-stream");
        HttpClient httpClient = new DefaultHttpClient();

        HttpResponse response = null;

        try {
            // A failed request is only printed; response then stays null, and the step below
            // throws into the outer catch, leaving loaded false.
            response = httpClient.execute(request);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.i("response", response + "");
        try {
            InputStream stream = response.getEntity().getContent();
            // The cache file is deleted and recreated so each run writes into an empty file; it is
            // removed again once parsing ends.
            File f = new File(MainApplication.getAppContext().getCacheDir(), "test.txt");
            if (!f.exists()) {
                f.createNewFile();
            } else {
                f.delete();
                f.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(f);

            byte buffer[] = new byte[32 * 1024];
            int bufferlen = 0;
            // read returns -1 at end of stream, which stops the loop; each pass copies up to 32
            // KB.
            while ((bufferlen = stream.read(buffer)) > 0) {
                fos.write(buffer, 0, bufferlen);
            }
            fos.close();
            stream.close();

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = dbf.newDocumentBuilder();
            Document doc = builder.parse(f);
            doc.getDocumentElement().normalize();

            NodeList nodeList = doc.getElementsByTagName("Data");
            String sectionText;

            // Only the first Data element is read, and only the two child names tested below are
            // acted on; any other child is skipped.
            for (int j = 0; j < nodeList.item(0).getChildNodes().getLength(); j++) {

                Node node = nodeList.item(0).getChildNodes().item(j);
                if (node.getNodeName().equals("GetDoctorsWithRemarks")) {
                    sectionText = node.getTextContent();
                    // Text "null", "Null" or empty leaves the stored doctor rows unchanged.
                    // Otherwise the array is parsed before the delete, so malformed JSON throws
                    // first and the old rows for empid stay in place.
                    if (sectionText.equals("null") || sectionText.equals("Null") || sectionText.equals("")) {
                    } else {
                        try {
                            JSONArray jsonArray = new JSONArray(sectionText);
                            db.open();
                            db.deleteDoctorWithRemarks(empid);
                            db.insertDoctorWithRemarksBulk(jsonArray, empid);
                            db.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (node.getNodeName().equals("getAllGetComplainNameDetails")) {
                    sectionText = node.getTextContent();
                    // The same rule as the doctor section applies to complain names: empty or
                    // "null" text keeps the stored names, and a parsed array replaces those of
                    // empid.
                    if (sectionText.equals("null") || sectionText.equals("Null") || sectionText.equals("")) {
                    } else {
                        try {
                            JSONArray jsonArray = new JSONArray(sectionText);
                            db.open();
                            db.deleteComplainNameDetails(empid);
                            db.insertComplainNameDetailsBulk(jsonArray, empid);
                            db.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            if (f.exists()) {
                f.delete();
            }
            // Reached only when the download, parse and both sections did not throw into the outer
            // catch; onPostExecute reads this flag for its toast.
            loaded = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //checkNetworkSpeed
    private class ConnectionChangedListener implements ConnectionClassManager.ConnectionClassStateChangeListener {
        /**
         * Records the latest bandwidth class in mConnectionClass; the Runnable it posts to the UI
         * thread has an empty body.
         */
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
     * Each time the fragment becomes visible it is detached and reattached, which runs
     * onCreateView again and so re-reads the database and rebuilds every spinner. The first
     * visible hint also starts a download through refreshData, and check stops later hints from
     * doing so.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
            if (check) {
                refreshData(getActivity());
                check=false;
            }
        }
    }
}
