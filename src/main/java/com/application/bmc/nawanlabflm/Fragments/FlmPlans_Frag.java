/*
 * Lists the plans of the manager's team from a JSON service, lets the manager approve or reject
 * one, and filters the list by employee. onCreateView stores the widgets, context and preferences
 * in static fields, fills the employee spinner from SQLite, shows the plans kept in plansList from
 * the previous load, then starts a network reload. Each load and each decision goes through
 * BackgroundTask, which calls post on a worker thread and, in onPostExecute, replaces plansList
 * and rebuilds the adapter through showPlans. Because the fields are static, these methods act on
 * whichever view was created last.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.application.bmc.nawanlabflm.Adapters.FlmPlansAdapter;
import com.application.bmc.nawanlabflm.Database;
import com.application.bmc.nawanlabflm.ExtraClass;
import com.application.bmc.nawanlabflm.HomeActivity2;
import com.application.bmc.nawanlabflm.Models.ActiveEmployees;
import com.application.bmc.nawanlabflm.Models.FlmPLansModel;
import com.application.bmc.nawanlabflm.NetworkUtils.InternetConnection;
import com.application.bmc.nawanlabflm.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The monthly plans of the manager's team from GetAllEmpPlansByManagerID. empDetail filters the
 * list by employee; a plan's approve and reject buttons send the decision with EmpPlanAction, and
 * the list then reloads.
 */
public class FlmPlans_Frag extends Fragment {
    public static Spinner empDetail;
    static RecyclerView recyclerList;
    static SwipeRefreshLayout swipeContainer;
    static LinearLayout emptyView;
    static FlmPlansAdapter adapter;
    /**
     * Static, so the last loaded plans outlive the view and are shown at once when the tab is
     * rebuilt; onPostExecute replaces the list rather than changing it.
     */
    static ArrayList<FlmPLansModel> plansList = new ArrayList<>();
    static SharedPreferences sharedpreferences;
    /**
     * Context for the dialogs, the database and the tasks; reset on each onCreateView.
     */
    static Activity fragContext;
    static InternetConnection internetConnection = new InternetConnection();
    /**
     * Service method names appended to the SchdulerDayView.asmx address in post.
     */
    private static String METHOD_NAME = "GetAllEmpPlansByManagerID";
    private static String METHOD_ACTION = "EmpPlanAction";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flmplans, container, false);
        fragContext = getActivity();
        sharedpreferences = getActivity().getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        empDetail = (Spinner) view.findViewById(R.id.empDetail);
        emptyView = (LinearLayout) view.findViewById(R.id.emptyview);
        recyclerList = (RecyclerView) view.findViewById(R.id.recyclerList);
        recyclerList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.pullToRefresh);
        swipeContainer.setColorSchemeResources(android.R.color.black);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPlans();
            }
        });
        // Order matters: the spinner must exist before showPlans reads its selection, and
        // showPlans draws the cached list so the screen is filled while loadPlans fetches the
        // fresh one.
        filldropdowns();
        showPlans();
        loadPlans();
        return view;
    }

    static void loadPlans() {
        // Without a connection no task starts, so the refresh spinner is stopped here, as no
        // onPostExecute will do it.
        if (internetConnection.internetConnectionAvailable(5000)) {
            new BackgroundTask(fragContext).execute();
        } else {
            swipeContainer.setRefreshing(false);
            AlertDialog.Builder builder = new AlertDialog.Builder(fragContext);
            builder.setTitle("Alert");
            builder.setMessage("Internet Connection Required");
            // Try Again only closes the alert; the user has to pull to refresh again.
            builder.setPositiveButton("Try Again", null);
            builder.show();
        }
    }

    /** The team, "Select SPO" first; picking an employee shows only their plans. */
    static void filldropdowns() {
        String[] date = HomeActivity2.getSelectedDate().split("-");
        Database db = new Database(fragContext);
        db.open();
        // The date is M-d-yyyy, so day, month and year are parts 1, 0 and 2.
        List<ActiveEmployees> employees = db.getActiveEmployeesWithCallDetail(Integer.valueOf(date[1]), Integer.valueOf(date[0]),
                Integer.valueOf(date[2]), sharedpreferences.getString("empid", null));
        db.close();
        final List<String> names = new ArrayList<>();
        names.add("Select SPO");
        for (ActiveEmployees employee : employees) {
            // Only names go into the spinner, and the selection filters plans by that name.
            names.add(employee.getEmployeeName());
        }
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(fragContext, R.layout.spinner_item, names);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        empDetail.setPrompt("Select SPO");
        empDetail.setAdapter(spinnerAdapter);
        empDetail.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // adapter is null until showPlans has run once; position 0 passes an empty name,
                // and the empty view follows the filtered count.
                if (adapter != null) {
                    adapter.filter(position == 0 ? "" : names.get(position), "");
                    emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    static void showPlans() {
        // The adapter gets a copy of plansList, so filtering inside the adapter leaves the cached
        // list as it is.
        adapter = new FlmPlansAdapter(fragContext, new ArrayList<>(plansList));
        adapter.setOnItemClickListener(new FlmPlansAdapter.OnItemClickListener() {
            @Override
            public void onDeleteClick(View view, int position) {
            }

            @Override
            public void onItemClick(View view, int position) {
                // The plan is looked up in adapter.data at the clicked position.
                final FlmPLansModel plan = adapter.data.get(position);
                // Any click reaching onItemClick that does not come from btnApprove counts as a
                // rejection.
                final String decision = view.getId() == R.id.btnApprove ? "Approved" : "Rejected";
                AlertDialog.Builder builder = new AlertDialog.Builder(fragContext);
                builder.setTitle("Alert");
                builder.setMessage("Are you sure you want to " + (decision.equals("Approved") ? "approve" : "reject")
                        + " the plan of " + plan.getEmployeeName() + " ?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Passing two arguments makes BackgroundTask send the decision before
                        // reloading.
                        new BackgroundTask(fragContext).execute(plan.getPlanId(), decision);
                    }
                });
                builder.setNegativeButton("No", null);
                builder.show();
            }

            @Override
            public void onUpdateClick(View view, int position) {
            }
        });
        recyclerList.setAdapter(adapter);
        // A new adapter starts unfiltered, so the selected employee's filter is applied again
        // after every reload.
        if (empDetail.getSelectedItemPosition() > 0) {
            adapter.filter(empDetail.getSelectedItem().toString(), "");
        }
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /** Posts the JSON to the method and returns the "Status" text inside its "d" answer. */
    static String post(String method, JSONObject body) throws Exception {
        // The trim removes whitespace around the whole address, including any carried by
        // ExtraClass.url.
        HttpPost request = new HttpPost((ExtraClass.url + "SchdulerDayView.asmx/" + method).trim());
        StringEntity entity = new StringEntity(body.toString());
        entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        request.setEntity(entity);
        request.setHeader("Accept", "application/json");
        request.setHeader("Content-type", "application/json");
        HttpClient httpClient = new DefaultHttpClient();
        HttpResponse response = httpClient.execute(request);
        // The answer is an object whose "d" field is itself JSON array text; the first element's
        // Status is returned as a string, and a missing field or malformed JSON throws to the
        // caller.
        JSONObject json = new JSONObject(EntityUtils.toString(response.getEntity()));
        return new JSONArray(json.getString("d")).getJSONObject(0).getString("Status");
    }

    static ArrayList<FlmPLansModel> LoadFile() throws Exception {
        JSONObject body = new JSONObject();
        body.put("ManagerID", sharedpreferences.getString("empid", null));
        // Status is either "noplans", giving an empty list, or JSON array text with one object per
        // plan; each listed field must be present, or getString throws and the whole load fails.
        String status = post(METHOD_NAME, body);
        ArrayList<FlmPLansModel> plans = new ArrayList<>();
        if (!status.equals("noplans")) {
            JSONArray array = new JSONArray(status);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                plans.add(new FlmPLansModel(o.getString("PlanId"), o.getString("EmployeeId"), o.getString("EmployeeName"),
                        o.getString("Status"), o.getString("Territory"), o.getString("CreateDate"), o.getString("Month"),
                        o.getString("TotalDoctor"), o.getString("PlannedDoctors"), o.getString("PlansCount")));
            }
        }
        return plans;
    }

    static boolean sendPlanAction(String planId, String decision) throws Exception {
        JSONObject body = new JSONObject();
        body.put("EmployeeID", sharedpreferences.getString("empid", null));
        body.put("PlanID", planId);
        body.put("ActionStatus", decision);
        // For an action, Status is again JSON array text; only a first element whose Message is
        // exactly "Success" counts as success.
        return new JSONArray(post(METHOD_ACTION, body)).getJSONObject(0).getString("Message").equals("Success");
    }

    /** With a plan id and a decision it sends them first; it then reloads the plans. */
    private static class BackgroundTask extends AsyncTask<String, Void, String> {
        private ProgressDialog dialog;
        Context con;
        ArrayList<FlmPLansModel> plans;

        public BackgroundTask(Context con) {
            this.con = con;
            dialog = new ProgressDialog(con);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        protected void onPreExecute() {
            dialog.setMessage("Loading Data, please wait.");
            dialog.show();
        }

        protected String doInBackground(String... args) {
            String message = null;
            try {
                // The reload runs even after a failed decision, so the list shows the server's
                // current state either way.
                if (args.length == 2) {
                    message = sendPlanAction(args[0], args[1]) ? "Plan " + args[1] + " Successfully" : "Error Updating Plan Status";
                }
                plans = LoadFile();
            } catch (Exception e) {
                e.printStackTrace();
                message = "Internet Connection Problem";
            }
            return message;
        }

        protected void onPostExecute(String message) {
            try {
                // dismiss can throw if the dialog's window is gone by now; that is only logged.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Stops the pull-to-refresh spinner whether or not a swipe started the task.
            swipeContainer.setRefreshing(false);
            if (message != null) {
                Toast.makeText(con, message, Toast.LENGTH_LONG).show();
            }
            // A null plans list means the load failed; otherwise the cached list is replaced and
            // the adapter rebuilt.
            if (plans != null) {
                plansList = plans;
                showPlans();
            }
        }
    }
}
