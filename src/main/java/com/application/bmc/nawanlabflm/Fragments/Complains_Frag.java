/*
 * Shows doctor complaints stored in the local Database, either for the logged-in employee or for
 * an SPO picked in the spinner. It can download fresh dashboard data from the server, store its
 * complaint sections, and then rebuild the list from the database. Each complaint action (resolve,
 * forward, revert, suspend) is posted as JSON to a web service; on success the spinner returns to
 * its placeholder and the employee's data is downloaded again. The views, database, list and
 * adapter live in static fields set by onCreateView, so the static methods and both AsyncTasks
 * only work after that method has run.
 */
package com.application.bmc.nawanlabflm.Fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.application.bmc.nawanlabflm.Adapters.ComplainsAdapter;
import com.application.bmc.nawanlabflm.Application.MainApplication;
import com.application.bmc.nawanlabflm.Database;
import com.application.bmc.nawanlabflm.ExtraClass;
import com.application.bmc.nawanlabflm.HomeActivity2;
import com.application.bmc.nawanlabflm.Models.ActiveEmployees;
import com.application.bmc.nawanlabflm.Models.DoctorComplains;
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

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Complains_Frag extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    FloatingActionButton selectDate;
    LinearLayoutManager layoutManager;
    public static Spinner empDetail;
    ImageView arrow;
    ArrayList<DoctorComplains> jointVisitList;
    Switch switchbtn;
    TextView date;
    TextView datePicker;
    boolean isJvChecked = false;
    String date1, date2;
    TextView alertTxt;
    SharedPreferences sharedPreferences;
    /**
     * Activity context kept statically so the static click listener, dialogs and tasks can build
     * dialogs without a fragment instance.
     */
    static FragmentActivity fragContext;
    static View view;
    static Database db;
    static RecyclerView recyclerList;
    static LinearLayout emptyView;
    /**
     * Adapter and list are replaced together on every reload; clicked positions are looked up in
     * complainsList, so it must always be the list the current adapter shows.
     */
    static ComplainsAdapter adapter;
    static ArrayList<DoctorComplains> complainsList;
    /**
     * Employee id of the logged-in user, read from preferences in onCreateView and sent as
     * EmployeeID with every complaint action.
     */
    static String empid;
    public static SwipeRefreshLayout swipeContainer;
    static InternetConnection internetConnection = new InternetConnection();
    public static boolean isInternetPresent = false;
    // Set once LoadFile has stored every section.
    static boolean loaded;
    public static ConnectionDetector cd;
    private static String METHOD_NAME = "GetAllEmpPlansByManagerID";
    private static String METHOD_NAMES = "DoctorComplainAction";
    private ConnectionClassManager mConnectionClassManager;
    private static DeviceBandwidthSampler mDeviceBandwidthSampler;
    private ConnectionQuality mConnectionClass = ConnectionQuality.UNKNOWN;
    String salesCallId="0";
    String recordLimit="50";
    boolean alertToShow=true;
    public static SharedPreferences sharedpreferences;
    /**
     * Three parallel lists filled by filldropdowns; index 0 of each is the "Select SPO"
     * placeholder, so a spinner position indexes all three alike.
     */
    public static ArrayList<String> employessList;
    public static  ArrayList<String> employessListId;
    public static  ArrayList<String> employessName;
    public  static List<ActiveEmployees> getActiveEmployees;
    /**
     * Today's date, taken in onCreateView from Calendar; month is zero-based here.
     */
    public static int year,day,month;

    /**
     * Factory that passes the two strings through the argument bundle so they come back in
     * onCreate.
     */
    public static Complains_Frag newInstance(String param1, String param2) {
        Complains_Frag fragment = new Complains_Frag();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public Complains_Frag() {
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
        view = inflater.inflate(R.layout.fragment_complains, container, false);

        sharedpreferences = getActivity().getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        datePicker = (TextView) view.findViewById(R.id.datepicker);
        selectDate = (FloatingActionButton) view.findViewById(R.id.selectDate);
        switchbtn = (Switch) view.findViewById(R.id.switchbtn);
        recyclerList = (RecyclerView) view.findViewById(R.id.recyclerList);
        empDetail = (Spinner) view.findViewById(R.id.empId);
        arrow = (ImageView) view.findViewById(R.id.arrow);
        alertTxt = (TextView) view.findViewById(R.id.txt);
        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.pullToRefresh);
        swipeContainer.setColorSchemeResources(android.R.color.black);
        emptyView=(LinearLayout)view.findViewById(R.id.emptyview);
        // Read before any loading, because the initial database query and the action clicks both
        // use this id.
        empid=sharedpreferences.getString("empid",null);
        fragContext=getActivity();
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerList.setLayoutManager(layoutManager);
        sharedPreferences=getActivity().getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);

        mConnectionClassManager = ConnectionClassManager.getInstance();
        mDeviceBandwidthSampler = DeviceBandwidthSampler.getInstance();

        // Must be created before filldropdowns and the first query, since both use the static db.
        db=new Database(getActivity());

        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        date = (TextView) view.findViewById(R.id.date);
        // One is added because Calendar.MONTH counts from zero, so month index 2 is shown as 3,
        // giving a month-day-year label.
        date.setText(""+(month+1)+"-"+day+"-"+year);

        // Cached complaints are shown first; the server is contacted only when the local table has
        // nothing for this employee.
        db.open();
        complainsList=db.getDoctorComplains(sharedpreferences.getString("empid",null));
        db.close();

        // Runs after db, sharedpreferences and empDetail are set, because the spinner setup reads
        // all three.
        filldropdowns();

        // With no cached rows and a reachable connection, the list is filled later by
        // BackgroundTask.onPostExecute; without a connection the list stays empty.
        if(complainsList.size()!=0){
            adapter = new ComplainsAdapter(getActivity(),complainsList);
            recyclerList.setAdapter(adapter);
            AdapterOnItemClickListener(adapter);
        }else if(internetConnection.internetConnectionAvailable(5000)){
            new BackgroundTask(fragContext,sharedpreferences.getString("empid",null)).execute();
        }
        // Still reflects the cached list only, so during a first download the empty view stays
        // visible until the task's onPostExecute updates it.
        if(complainsList.size() == 0){
            emptyView.setVisibility(View.VISIBLE);
        }else{
            emptyView.setVisibility(View.GONE);
        }

        //Swipe Refresh
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (internetConnection.internetConnectionAvailable(5000)) {
                    String employeeid;
                    // Position 0 is the placeholder and means the user's own id; otherwise the id
                    // is the text before the first "-", so an entry "E7-Name" yields "E7".
                    if (empDetail.getSelectedItemPosition() == 0)
                        employeeid = sharedpreferences.getString("empid", null);
                    else
                        employeeid = (empDetail.getSelectedItem().toString().split("-")[0]);
                    new BackgroundTask(fragContext, employeeid).execute();
                } else {
                    // Stops the pull-to-refresh spinner here, because no task will run to stop it;
                    // the "Try Again" button only closes the dialog.
                    swipeContainer.setRefreshing(false);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Alert");
                    builder.setMessage("Internet Connection Required");
                    builder.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.show();
                }
            }
        });
        return view;
    }
    /**
     * Wires each adapter's row clicks; the delete and update callbacks do nothing, and only
     * onItemClick acts, after a Yes/No confirmation.
     */
    public static void AdapterOnItemClickListener(ComplainsAdapter adapter) {
        adapter.setOnItemClickListener(new ComplainsAdapter.OnItemClickListener() {
            @Override
            public void onDeleteClick(View view, int position) {
            }

            @Override
            public void onUpdateClick(View view, int position) {
            }

            @Override
            public void onItemClick(View view, int position) {

                // The clicked view's tag names the action; the four known tags pass the same word
                // as ActionStatus, and any other tag leads to no request.
                final String btnText=String.valueOf(view.getTag());

                AlertDialog.Builder builder = new AlertDialog.Builder(fragContext);
                builder.setTitle("Alert");
                builder.setMessage("Are you sure you want to execute this ?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // The complaint id and remarks are read from complainsList at the moment
                        // Yes is pressed; BackgroundTasks receives them in the order empid, id,
                        // remarks, status.
                        if(btnText.equals("resolve")){
                            new BackgroundTasks(fragContext).execute(empid,complainsList.get(position).getComplainID(),complainsList.get(position).getCurrentRemarks(),"resolve");
                        }else if(btnText.equals("forward")){
                            new BackgroundTasks(fragContext).execute(empid,complainsList.get(position).getComplainID(),complainsList.get(position).getCurrentRemarks(),"forward");
                        }else if(btnText.equals("revert")){
                            new BackgroundTasks(fragContext).execute(empid,complainsList.get(position).getComplainID(),complainsList.get(position).getCurrentRemarks(),"revert");
                        }else if(btnText.equals("suspend")){
                            new BackgroundTasks(fragContext).execute(empid,complainsList.get(position).getComplainID(),complainsList.get(position).getCurrentRemarks(),"suspend");
                        }

                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
            }
        });

    }
    /**
     * Builds the SPO spinner from employees active on the date selected in HomeActivity2 and
     * installs the listener that swaps the complaint list on selection.
     */
    public static void filldropdowns() {
        String selectedDate = HomeActivity2.getSelectedDate();
        // The selected date is split on "-" as day-month-year, so "15-3-2024" gives day 15, month
        // 3, year 2024.
        String[] date = selectedDate.split("-");
        int month = Integer.valueOf(date[1]);
        int day = Integer.valueOf(date[0]);
        int year = Integer.valueOf(date[2]);
        db.open();
        getActiveEmployees = db.getActiveEmployeesWithCallDetail(month, day, year,sharedpreferences.getString("empid",null));
        db.close();
        employessList = new ArrayList<String>();
        employessListId = new ArrayList<String>();
        employessName = new ArrayList<String>();
        // The placeholder goes into all three lists so they stay index-aligned with the spinner
        // entries added below.
        employessList.add("Select SPO");
        employessListId.add("Select SPO");
        employessName.add("Select SPO");

        for (int i = 0; i < getActiveEmployees.size(); i++) {
            employessList.add(getActiveEmployees.get(i).getEmployeeId() + "-" + getActiveEmployees.get(i).getEmployeeName());
            employessListId.add(getActiveEmployees.get(i).getEmployeeId());
            employessName.add(getActiveEmployees.get(i).getEmployeeName());
        }
        // Each entry is shown as "id-name", which onRefresh later splits on "-" to recover the id.
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(MainApplication.getAppContext(), R.layout.spinner_item, employessList);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        empDetail.setPrompt("Select SPO");
        empDetail.setAdapter(spinnerAdapter);

        empDetail.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, final View view, final int position, long id) {

                // Name and id are read for every position, including the placeholder at 0, which
                // the three lists also hold.
                String employeeNamesel = employessName.get(position);
                String spoId=employessListId.get(position);
                // An SPO with stored complaints gets a new adapter; without any, the current
                // adapter is filtered by the SPO's name instead.
                if (position != 0) {
                    db.open();
                    complainsList = db.getDoctorComplains(spoId);
                    db.close();
                    if (complainsList.size() == 0) {
                        // The team's list narrowed to this SPO's complaints shows, and clicks read it.
                        if (adapter != null) {
                            complainsList = adapter.filter(employeeNamesel);
                        }
                        if (complainsList.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                    }
                    else {
                        adapter = new ComplainsAdapter(MainApplication.getAppContext(), complainsList);
                        recyclerList.setAdapter(adapter);
                        AdapterOnItemClickListener(adapter);
                        if(complainsList.size() == 0){
                            emptyView.setVisibility(View.VISIBLE);
                        }else{
                            emptyView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Choosing the placeholder reloads the logged-in employee's own complaints
                    // from the database.
                    db.open();
                    complainsList = db.getDoctorComplains(sharedpreferences.getString("empid",null));
                    db.close();
                    adapter = new ComplainsAdapter(MainApplication.getAppContext(), complainsList);
                    recyclerList.setAdapter(adapter);
                    AdapterOnItemClickListener(adapter);
                    if(complainsList.size() == 0){
                        emptyView.setVisibility(View.VISIBLE);
                    }else{
                        emptyView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }
    /**
     * Runs on a background thread from BackgroundTasks, so every toast and view change is posted
     * through HomeActivity2.runOnUI.
     */
    public static void sendComplainDataForApproval(final String empid,final String ComplainId,final String remarks,final String status) {
        try {
            // The four fields are sent as a JSON body with JSON content and accept headers to the
            // DoctorComplainAction method.
            final String url = ExtraClass.url + "SchdulerDayView.asmx/" + METHOD_NAMES;
            HttpPost request = new HttpPost(url.trim());

            JSONObject jsonobj = new JSONObject();
            jsonobj.put("EmployeeID", empid);
            jsonobj.put("ComplainID", ComplainId);
            jsonobj.put("Remarks", remarks);
            jsonobj.put("ActionStatus", status);

            StringEntity entity = new StringEntity(jsonobj.toString());
            entity.setContentType(new BasicHeader("Content-Type",
                    "application/json"));

            request.setEntity(entity);

            request.setHeader("Accept", "application/json");
            request.setHeader("Content-type", "application/json");
            HttpClient httpClient = new DefaultHttpClient();
            HttpResponse response = httpClient.execute(request);
            Log.i("response",""+response.toString());

            String response_str = EntityUtils.toString(response.getEntity());

            JSONObject json = new JSONObject(response_str);
            // The reply is nested: "d" holds JSON array text, its first object's "Status" is again
            // JSON array text, and that array's first object carries "Message".
            String responseArray = json.getString("d");

            JSONArray array = new JSONArray(responseArray);
            JSONObject object = array.getJSONObject(0);

            String replyStatus = object.getString("Status");

            Log.i("Output", "" + response_str);
            // A Status of "noplans", "null" or empty ends the method quietly, with no toast and no
            // reload.
            if (replyStatus != null && !replyStatus.equals("noplans") && !replyStatus.equals("null") && !replyStatus.equals("")) {
                array = new JSONArray(replyStatus);
                object = array.getJSONObject(0);

                // Only a Message of exactly "Success" counts as success; any other message shows
                // the error toast.
                if(object.getString("Message").equals("Success")){
                    HomeActivity2.runOnUI(new Runnable(){
                        @Override
                        public void run(){
                            Toast.makeText(MainApplication.getAppContext(),"Complain Updated Successfully", Toast.LENGTH_LONG).show();
                            // Puts the spinner back on its placeholder, and the task then
                            // downloads and shows the logged-in employee's data.
                            empDetail.setSelection(0);
                            new BackgroundTask(fragContext,sharedpreferences.getString("empid",null)).execute();
                        }
                    });

                }else{
                    HomeActivity2.runOnUI(new Runnable(){
                        @Override
                        public void run(){
                            Toast.makeText(MainApplication.getAppContext(),"Error Updating Complain Status", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, whether network, HTTP or JSON parsing, including a missing key or empty
            // array, is reported as a connection problem.
            HomeActivity2.runOnUI(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MainApplication.getAppContext(), "Internet Connection Problem", Toast.LENGTH_LONG).show();
                }
            });

        }
    }
    /**
     * Downloads the dashboard for one employee and date, and replaces that employee's stored
     * complaints and complaint status details; it runs off the main thread inside BackgroundTask.
     */
    public static void LoadFile(String empid) {
        // Cleared first so that any exception before the end leaves it false, which BackgroundTask
        // reports with a toast.
        loaded = false;

        // The date path segment is the current text of HomeActivity2's date view, sent as it
        // appears.
        String date=HomeActivity2.date.getText().toString();

        final String url = ExtraClass.url + "MobileService.svc/LoadDashboardForEmp"+"/"+empid+"/"+date;

        HttpGet request = new HttpGet(url.trim());

        request.setHeader("Content-type", "application/octet-stream");

        HttpClient httpclient = new DefaultHttpClient();
        HttpResponse response = null;
        try {
            // If execute throws, response stays null; the next block then fails on
            // response.getEntity() and ends in its catch, so loaded stays false.
            response = httpclient.execute(request);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.i("response",""+response);

        try {
            InputStream input = response.getEntity().getContent();
            // The response is buffered to a temporary file before being parsed as XML
            File f = new File(MainApplication.getAppContext().getCacheDir(), "test.txt");
            // The cache file is recreated on every call, so leftovers from an earlier download are
            // never parsed.
            if (!f.exists()) {
                f.createNewFile();
            } else {
                f.delete();
                f.createNewFile();
            }
            FileOutputStream output = new FileOutputStream(f);

            byte[] buffer = new byte[32768];
            int byteRead = 0;

            // Copies in 32 KB chunks until read returns -1 at end of stream.
            while ((byteRead = input.read(buffer)) > 0) {
                output.write(buffer, 0, byteRead);
            }


            output.close();
            input.close();

            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            // The DOM is parsed from the file, which is closed just before.
            Document document = builder.parse(f);

            document.getDocumentElement().normalize();

            // Only the first Data element is read; if none exists, item(0) is null and the outer
            // catch leaves loaded false.
            final NodeList dataList = document.getElementsByTagName("Data");
            String data = null;
            // Child nodes are matched by name, and other children, such as whitespace text nodes,
            // are skipped.
            for (int i = 0; i < dataList.item(0).getChildNodes().getLength(); i++) {

                final Node node = dataList.item(0).getChildNodes().item(i);

                if (node.getNodeName().equals("GetDoctorComplainsDataByEmp")) {
                    data = node.getTextContent();
                    // The section text "null", "Null" or empty leaves the stored rows untouched
                    // rather than clearing them.
                    if (!data.equals("null") && !data.equals("Null") && !data.equals("")) {
                        try {
                            JSONArray jsObject = new JSONArray(data);
                            db.open();
                            // Delete then bulk insert replaces this employee's rows; a JSON or
                            // database error is caught here, so the other section is still
                            // processed.
                            db.deleteDoctorComplains(empid);
                            db.insertDoctorComplainsBulk(jsObject, empid);
                            db.close();

                        } catch (final Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                else if(node.getNodeName().equals("getAllGetComplainStatusDetails")){
                    data = node.getTextContent();
                    if (!data.equals("null") && !data.equals("Null") && !data.equals("")) {
                        try {
                            JSONArray jsObject = new JSONArray(data);
                            db.open();
                            db.deleteComplainStatusDetails(empid);
                            db.insertComplainStatusDetailsBulk(jsObject, empid);
                            db.close();

                        } catch (final Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // The temporary file is removed only when parsing gets this far; on an earlier
            // exception it stays until the next call recreates it.
            if (f.exists()) {
                f.delete();
            }
            // Set even if a section's JSON failed in its inner catch, because those failures do
            // not reach this point.
            loaded = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each time the fragment becomes visible, detaching and reattaching it rebuilds the view, so
     * onCreateView reloads the spinner and list from the database.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.detach(this).attach(this).commit();
        }
    }

    /**
     * Clears focus from the activity's focused view, if there is one; with nothing focused it does
     * nothing.
     */
    public void hideKeyboard() {

        View views = getActivity().getCurrentFocus();
        if (views != null) {
            views.clearFocus();
        }
    }


    /**
     * Downloads one employee's dashboard under a non-cancellable progress dialog, then rebuilds
     * the list on the main thread from what LoadFile stored.
     */
    private static class BackgroundTask extends AsyncTask<String, Void, Void> {
        private ProgressDialog dialog;
        Context con;
        String EmployeeId;
        public BackgroundTask(Context con,String EmployeeId) {
            this.EmployeeId=EmployeeId;
            dialog = new ProgressDialog(con);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            this.con=con;
        }

        protected void onPreExecute() {
            dialog.setMessage("Loading Data, please wait.");
            dialog.show();
        }

        /**
         * Dismissing the dialog is guarded, so a failure there does not stop the list rebuild
         * below.
         */
        protected void onPostExecute(Void result) {
            try{
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            // Rebuilds from the database even when the download failed, so previously stored rows
            // for this employee are shown.
            db.open();
            complainsList=db.getDoctorComplains(EmployeeId);
            db.close();

            adapter = new ComplainsAdapter(MainApplication.getAppContext(),complainsList);
            recyclerList.setAdapter(adapter);
            // Every new adapter needs its listener attached again, otherwise row actions would
            // stop working after a refresh.
            AdapterOnItemClickListener(adapter);
            if(complainsList.size() == 0){
                emptyView.setVisibility(View.VISIBLE);
            }else{
                emptyView.setVisibility(View.GONE);
            }
            if(swipeContainer!=null){
                swipeContainer.setRefreshing(false);
            }
            // Reads the static flag that LoadFile set on the worker thread; false means the
            // download or parsing never reached the end.
            if (!loaded) {
                Toast.makeText(con, "Internet Connection Problem", Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Incoming varargs are ignored; the employee id comes from the constructor.
         */
        protected Void doInBackground(final String... args) {
            LoadFile(EmployeeId);
            return null;
        }
    }

    /**
     * Posts one complaint action under a progress dialog; the four varargs must be empid,
     * complaint id, remarks and action status, in that order.
     */
    private static class BackgroundTasks extends AsyncTask<String, Void, Void> {
        private ProgressDialog dialog;
        Context con;

        public BackgroundTasks(Context con) {
            dialog = new ProgressDialog(con);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            this.con=con;
        }

        protected void onPreExecute() {
            // Bandwidth sampling covers the request from onPreExecute until onPostExecute stops
            // it.
            mDeviceBandwidthSampler.startSampling();
            dialog.setMessage("Loading Data, please wait.");
            dialog.show();
        }

        protected void onPostExecute(Void result) {
            mDeviceBandwidthSampler.stopSampling();
            try{
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        /**
         * The reload after a successful action is started by sendComplainDataForApproval itself,
         * so onPostExecute only closes the dialog.
         */
        protected Void doInBackground(final String... args) {
            sendComplainDataForApproval(args[0],args[1],args[2],args[3]);
            return null;
        }
    }
}
