/*
 * Downloads one employee's dashboard data for a single date from the web service, stores each
 * section in the local Database, and then refreshes the dashboard tab that asked for it. Each
 * constructor turns the date text into day, month and year values and starts BackgroundTask at
 * once. That task shows a blocking progress dialog and runs LoadFile on a worker thread. When
 * LoadFile finishes, onPostExecute dismisses the dialog, calls the chosen tab's refresh method and
 * shows a toast. LoadFile writes the response to a cache file, parses it as XML and replaces table
 * rows section by section. The loaded flag it sets is what tells onPostExecute whether the load
 * succeeded.
 */
package com.application.bmc.nawanlabflm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.application.bmc.nawanlabflm.Application.MainApplication;
import com.application.bmc.nawanlabflm.Fragments.Complains_Frag;
import com.application.bmc.nawanlabflm.Fragments.Dashboard2_Frag;
import com.application.bmc.nawanlabflm.Fragments.Dashboard_Frag;
import com.application.bmc.nawanlabflm.Fragments.DocWithRemarks_Frag;
import com.application.bmc.nawanlabflm.Fragments.FlmDetail_Frag;
import com.application.bmc.nawanlabflm.Fragments.FlmPlans_Frag;
import com.application.bmc.nawanlabflm.Fragments.SpoDetail_Frag;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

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

/**
 * Holds the state that the constructors fill and that LoadFile and BackgroundTask read, so a new
 * instance is needed for each load.
 */
public class LoadDashboardData2 {
    Activity activity;
    /**
     * The requested date with each '/' replaced by '-'. It is used in the URL path, passed to most
     * insert calls and used as the delete key for the card-plan sections.
     */
    String Date;
    /**
     * month runs from 1 to 12, year is the full year and day is the day of the month. They come
     * from the parsed Date, or from today if parsing fails, and scope the month and day deletes in
     * LoadFile.
     */
    int month=0, year=0, day=0;
    Database db;
    /**
     * Used for today's date when Date cannot be parsed, and reused by LoadFile to count the days
     * in the loaded month.
     */
    Calendar calender= Calendar.getInstance();
    SharedPreferences sharedPreferences;
    /**
     * Static, so each new instance overwrites it for every reader with the "lvlId" preference, or
     * with empty text when that preference is absent.
     */
    public static String lvlid;
    /**
     * Stays empty when the two-argument constructor is used, so onPostExecute matches no tab and
     * only updates the time and shows the toast.
     */
    String selectedTabName="";
    // Set once LoadFile has stored every section.
    boolean loaded;


    /**
     * Starts the load as soon as the object is built. It must be called on the UI thread, because
     * AsyncTask.execute and the progress dialog both require it.
     */
    public LoadDashboardData2(final Activity activity, String date){
        // Sets the process-wide http.keepAlive system property to false before any request is
        // made.
        System.setProperty("http.keepAlive", "false");
        db=new Database(activity);
        sharedPreferences= activity.getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        lvlid= sharedPreferences.getString("lvlId", "");
        this.activity= activity;
        // Turns slashes into dashes so the date can sit in one URL path segment and fits the
        // MM-dd-yyyy parse pattern below.
        Date= date.replace('/','-');
        SimpleDateFormat dateFormat=new SimpleDateFormat("MM-dd-yyyy");

        calender= Calendar.getInstance();
        try {
            java.util.Date d= dateFormat.parse(this.Date);
            // Date.getMonth is zero-based and getYear counts from 1900, so 1 and 1900 are added to
            // get the calendar month and year.
            month= d.getMonth()+1;
            year= d.getYear()+1900;
            day= d.getDate();
        } catch (ParseException e) {
            e.printStackTrace();
            java.util.Date d= calender.getTime();
            month= d.getMonth()+1;
            year= d.getYear()+1900;
            day= d.getDate();
        }

        new BackgroundTask(this.activity).execute();
    }

    /**
     * Same as the two-argument constructor, but tabName picks which fragment onPostExecute
     * refreshes once the data is stored.
     */
    public LoadDashboardData2(final Activity activity, String date, String tabName){
        System.setProperty("http.keepAlive", "false");
        db=new Database(activity);
        sharedPreferences= activity.getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        lvlid= sharedPreferences.getString("lvlId", "");
        this.activity= activity;
        Date= date.replace('/','-');
        selectedTabName=tabName;
        SimpleDateFormat dateFormat=new SimpleDateFormat("MM-dd-yyyy");
        calender= Calendar.getInstance();
        try {
            java.util.Date d= dateFormat.parse(this.Date);
            month= d.getMonth()+1;
            year= d.getYear()+1900;
            day= d.getDate();
        } catch (ParseException e) {
            e.printStackTrace();
            java.util.Date d= calender.getTime();
            month= d.getMonth()+1;
            year= d.getYear()+1900;
            day= d.getDate();
        }
        new BackgroundTask(this.activity).execute();
    }

    /**
     * Runs on the background thread and does the whole fetch-and-store in one pass. It sets loaded
     * only if no exception reaches the outer catch.
     */
    public void LoadFile(){
        // A missing "empid" preference gives null, which string concatenation puts into the URL as
        // the text "null".
        String empid= sharedPreferences.getString("empid",null);
        String url= ExtraClass.url+"MobileService.svc/LoadDashboardForEmp/"+empid+"/"+Date;
        HttpGet httpGet = new HttpGet(url.trim());
        httpGet.setHeader("Content-type", "application/octet-stream");
        // Setup the Web service client
        HttpClient httpClient = new DefaultHttpClient();
        // Stays null when execute throws IOException. The getEntity call below then throws, the
        // outer catch takes it, loaded stays false, and the toast reports a connection problem.
        HttpResponse httpResponse = null;
        try {
            // Call the Web service using GET method
            httpResponse = httpClient.execute(httpGet);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.i("response",""+httpResponse);

        try {
            {
                // Get Response Entity
                InputStream is = httpResponse.getEntity().getContent();
                // The response goes to a file in the app's own cache and is parsed from there. It is
                // recreated each run, so only this response is read.
                File file = new File(MainApplication.getAppContext().getCacheDir(), "test.txt");
                // The file is deleted and recreated, so bytes left from an earlier, longer
                // response cannot follow the new content.
                if (!file.exists())
                    file.createNewFile();
                else {
                    file.delete();
                    file.createNewFile();
                }
                FileOutputStream fos = new FileOutputStream(file);
                int read = 0;
                // Copies in 32 KB chunks. The loop ends when read returns -1 at end of stream, or
                // 0.
                byte[] bytes = new byte[32768];
                while ((read = is.read(bytes)) > 0) {
                    fos.write(bytes, 0, read);
                }
                fos.close();
                is.close();

                // Get XML
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                // Entity references stay as separate nodes instead of being replaced by their
                // text.
                dbf.setExpandEntityReferences(false);
                DocumentBuilder documentBuilder = dbf.newDocumentBuilder();
                Document doc = documentBuilder.parse(file);
                // Merging adjacent text nodes keeps each section's whole JSON string in one text
                // node.
                doc.getDocumentElement().normalize();
                // Only the first Data element is read. If there is none, item(0) is null, the loop
                // throws, and the load counts as failed.
                NodeList nList = doc.getElementsByTagName("Data");
                // Walks every child node, including whitespace text nodes. Those match none of the
                // names below and are skipped, as are unknown element names.
                for(int i=0;i<nList.item(0).getChildNodes().getLength();i++){
                    Node node=nList.item(0).getChildNodes().item(i);

                    // Every branch has the same shape. It skips text that is "null", "Null" or
                    // empty, so an empty section leaves the old rows in place. Otherwise it parses
                    // a JSON array, deletes the old rows for its scope and inserts the new ones.
                    // Each branch catches its own exceptions, so one bad section does not stop the
                    // rest or clear loaded.
                    if(node.getNodeName().equals("ExtimatedWorkingDaysdaysInField")){
                        // An element with no children gives empty text.
                        String strJson= node.getTextContent();
                        if(!strJson.equals("null") && !strJson.equals("Null") && !strJson.equals("")) {
                            try {
                                JSONArray jsonArray = new JSONArray(strJson);
                                // Calendar months are zero-based, hence month-1. For month 2 in a
                                // leap year, getActualMaximum returns 29, and that count is stored
                                // as text with the rows.
                                calender.set(year, month-1, 1);
                                int daysInMonth = calender.getActualMaximum(Calendar.DAY_OF_MONTH);
                                db.open();
                                // These rows are replaced for the whole month and year of the
                                // request, not just one day.
                                db.deleteEstimatedWorkingDaysdaysInField(month, year,empid);
                                db.insertEstimatedWorkingDaysdaysInFieldBulk(jsonArray, Date,empid,String.valueOf(daysInMonth));
                                db.close();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }else if(node.getNodeName().equals("CustomerCoverage")){// Customer Coverage
                        String strJson= node.getTextContent();
                        if(!strJson.equals("null") && !strJson.equals("Null") && !strJson.equals("")) {
                            try {
                                JSONArray jsonArray = new JSONArray(strJson);
                                db.open();
                                // Replaced by month and year for this employee.
                                db.deleteCustomerCoverage(month, year,empid);
                                db.insertCustomerCoverageBulk(jsonArray, Date,empid);
                                db.close();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }else if(node.getNodeName().equals("DailyCallsTrend")){// Daily Calls Trend
                        String strJson= node.getTextContent();
                        if(!strJson.equals("null") && !strJson.equals("Null") && !strJson.equals("")) {
                            try {
                                JSONArray jsonArray = new JSONArray(strJson);
                                db.open();
                                // Replaced by month and year for this employee.
                                db.deleteDailyCallsTrend(month, year,empid);
                                db.insertDailyCallsTrendBulk(jsonArray,empid);
                                db.close();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }else if(node.getNodeName().equals("SampleQty")){// Sample Quantity
                        String strJson= node.getTextContent();
                        if(!strJson.equals("null") && !strJson.equals("Null") && !strJson.equals("")) {
                            try {
                                JSONArray jsonArray = new JSONArray(strJson);
                                db.open();
                                // Replaced by month and year for this employee.
                                db.deleteSampleQtyForDashboard(month, year,empid);
                                db.insertSampleQtyForDashboardBulk(jsonArray,empid);
                                db.close();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    } else if(node.getNodeName().equals("getActiveEmployeesWithCallDetail")){// active Employees With Call Detail
                        String strJson= node.getTextContent();
                        if(!strJson.equals("null") && !strJson.equals("Null") && !strJson.equals("")) {
                            try {
                                JSONArray jsonArray = new JSONArray(strJson);
                                db.open();
                                // These per-employee call rows are replaced only for the single
                                // requested day.
                                db.deleteActiveEmployeesWithCallDetail(day, month, year, empid);
                                db.insertActiveEmployeesWithCallDetailBulk(jsonArray, Date, empid);
                                db.close();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }else if(node.getNodeName().equals("getEmployeesInrangeOutRangeCallDetails")){// Inrange & OutRange
                        String strJson= node.getTextContent();
                        if(!strJson.equals("null") && !strJson.equals("Null") && !strJson.equals("")) {
                            try {
                                JSONArray jsonArray = new JSONArray(strJson);
                                db.open();
                                // Replaced only for the single requested day.
                                db.deleteInrangOutrangeCall(day, month, year, empid);
                                db.insertInrangOutrangeCallBulk(jsonArray, empid);
                                db.close();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }else if(node.getNodeName().equals("getEmployeesAttendencewithInrangeCallDetails")){// Employees Attendence with Inrange
                        String strJson= node.getTextContent();
                        if(!strJson.equals("null") && !strJson.equals("Null") && !strJson.equals("")) {
                            try {
                                JSONArray jsonArray = new JSONArray(strJson);
                                db.open();
                                // Replaced only for the single requested day.
                                db.deleteEmployeeAttendence(day, month, year, empid);
                                db.insertEmployeeAttendenceBulk(jsonArray, empid);
                                db.close();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }else if(node.getNodeName().equals("getEmployeePlanUnplanInOuterangeCallDetails")){// Employee Plan UnPlan Outrange
                        String strJson= node.getTextContent();
                        if(!strJson.equals("null") && !strJson.equals("Null") && !strJson.equals("")) {
                            try {
                                JSONArray jsonArray = new JSONArray(strJson);
                                db.open();
                                // Replaced only for the single requested day.
                                db.deleteSpoDetail(day, month, year, empid);
                                db.insertSpoDetailBulk(jsonArray, empid);
                                db.close();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }else if(node.getNodeName().equals("GetDoctorsWithRemarks")){// Doctors With Remarks
                        String strJson= node.getTextContent();
                        if(!strJson.equals("null") && !strJson.equals("Null") && !strJson.equals("")) {
                            try {
                                JSONArray jsonArray = new JSONArray(strJson);
                                db.open();
                                // Deletes by employee only, so all stored rows for this employee
                                // are replaced, whatever their date.
                                db.deleteDoctorWithRemarks(empid);
                                db.insertDoctorWithRemarksBulk(jsonArray, empid);
                                db.close();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }else if(node.getNodeName().equals("GetPlanDetailsForCardByManagerID")){// Plans Detail of SPO
                        String strJson= node.getTextContent();
                        if(!strJson.equals("null") && !strJson.equals("Null") && !strJson.equals("")) {
                            try {
                                JSONArray jsonArray = new JSONArray(strJson);
                                db.open();
                                // Deleted by employee and the exact Date text, so rows stored
                                // under a differently formatted date text are kept.
                                db.deleteSpoDetailsForCard(empid, Date);
                                db.insertSpoDetailsForCardBulk(jsonArray, Date, empid);
                                db.close();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }else if(node.getNodeName().equals("GetPlanDetailsForCardByEmpID")){// Plans Detail of FLM
                        String strJson= node.getTextContent();
                        if(!strJson.equals("null") && !strJson.equals("Null") && !strJson.equals("")) {
                            try {
                                JSONArray jsonArray = new JSONArray(strJson);
                                db.open();
                                // Deleted by employee and the exact Date text, like the card plans
                                // above.
                                db.deleteSpoDetailsForCardByEmpID(empid, Date);
                                db.insertSpoDetailsForCardByEmpIDBulk(jsonArray, Date, empid);
                                db.close();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }else if(node.getNodeName().equals("GetComplainsTotalCount")){// Total Complains
                        String strJson= node.getTextContent();
                        if(!strJson.equals("null") && !strJson.equals("Null") && !strJson.equals("")) {
                            try {
                                JSONArray jsonArray = new JSONArray(strJson);
                                db.open();
                                // Deleted by employee only, replacing every stored row for this
                                // employee.
                                db.deleteComplainChartData(empid);
                                db.insertComplainChartDataBulk(jsonArray, Date, empid);
                                db.close();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }else if(node.getNodeName().equals("GetDoctorComplainsDataByEmp")){// Doctor Complains
                        String strJson= node.getTextContent();
                        if(!strJson.equals("null") && !strJson.equals("Null") && !strJson.equals("")) {
                            try {
                                JSONArray jsonArray = new JSONArray(strJson);
                                db.open();
                                // Deleted by employee only.
                                db.deleteDoctorComplains(empid);
                                db.insertDoctorComplainsBulk(jsonArray, empid);
                                db.close();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }else if(node.getNodeName().equals("getAllGetComplainNameDetails")){
                        String strJson= node.getTextContent();
                        if(!strJson.equals("null") && !strJson.equals("Null") && !strJson.equals("")) {
                            try {
                                JSONArray jsonArray = new JSONArray(strJson);
                                db.open();
                                // Deleted by employee only.
                                db.deleteComplainNameDetails(empid);
                                db.insertComplainNameDetailsBulk(jsonArray, empid);
                                db.close();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }else if(node.getNodeName().equals("getAllGetComplainStatusDetails")){
                        String strJson= node.getTextContent();
                        if(!strJson.equals("null") && !strJson.equals("Null") && !strJson.equals("")) {
                            try {
                                JSONArray jsonArray = new JSONArray(strJson);
                                db.open();
                                // Deleted by employee only.
                                db.deleteComplainStatusDetails(empid);
                                db.insertComplainStatusDetailsBulk(jsonArray, empid);
                                db.close();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }

                }
                // The cache file is removed only after parsing finishes. If an exception skips
                // this step, the next run deletes and recreates the file.
                if(file.exists()){
                    file.delete();
                }
                // Records the local time of the last completed load under
                // "historyOfUpdateDashboard" in MM/dd/yyyy HH:mm:ss form. This is reached only
                // when the download and parse did not throw.
                SharedPreferences.Editor editor= sharedPreferences.edit();
                SimpleDateFormat DateFormat=new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                editor.putString("historyOfUpdateDashboard",DateFormat.format(Calendar.getInstance().getTime()));
                editor.commit();
                // Set last, so it is true only if every earlier step finished without an exception
                // reaching the outer catch.
                loaded = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs on both the success and the failure path, because the outer catch absorbs every
        // Exception before this point.
        httpClient.getConnectionManager().shutdown();
    }


    /**
     * Keeps the UI blocked behind a dialog while LoadFile runs off the main thread, then hands the
     * result back on the UI thread.
     */
    private class BackgroundTask extends AsyncTask<String, Void, Void> {

        private ProgressDialog dialog;
        Context con;
        public BackgroundTask(Activity activity) {
            this.dialog = new ProgressDialog(activity);
            // The dialog cannot be dismissed by the user, so the screen stays blocked until
            // onPostExecute dismisses it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            con= activity;
        }

        @Override
        protected void onPreExecute() {
            dialog.setMessage("Loading Data, please wait.");
            dialog.show();
        }


        @Override
        protected void onPostExecute(final Void success) {
            // Any exception from dismissing the dialog is only logged, so the tab refresh and the
            // toast below still run.
            try {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }catch (Exception exp){
                exp.printStackTrace();
            }
            // Each tab name calls its own fragment's static refresh: "Dashboard" refreshes
            // Dashboard2_Frag and "Dashboard 2" refreshes Dashboard_Frag. A name that matches none
            // of them, including empty text, triggers no refresh.
            if(selectedTabName.equals("Dashboard")) {
                Dashboard2_Frag.filldropdowns(MainApplication.getAppContext());
            }else if(selectedTabName.equals("Dashboard 2")){
                Dashboard_Frag.filldropdowns();
            }else if(selectedTabName.equals("Complains")){
                Complains_Frag.filldropdowns();
            }else if(selectedTabName.equals("Doctor With Remarks")){
                DocWithRemarks_Frag.filldropdowns();
            }else if(selectedTabName.equals("SPO Detail")){
                SpoDetail_Frag.firstTimeDataLoad();
            }else if(selectedTabName.equals("AM Detail")){
                FlmDetail_Frag.firstTimeDataLoad();
            }else if(selectedTabName.equals("AM Plans")){
                // For "AM Plans" the only action is to reset the employee selector to its first
                // entry.
                FlmPlans_Frag.empDetail.setSelection(0);
            }
            // Runs for every tab, whether or not the load succeeded.
            HomeActivity2.currentTime();
            // loaded is false after any exception that reached LoadFile's outer catch, so a parse
            // failure also shows the connection-problem message.
            Toast.makeText(con, loaded ? "Data Loaded !" : "Internet Connection Problem", Toast.LENGTH_LONG).show();
        }

        @Override
        protected Void doInBackground(final String... args) {
            // The args are not used. All inputs come from the fields the constructor set.
            LoadFile();
            return null;
        }

    }

}
