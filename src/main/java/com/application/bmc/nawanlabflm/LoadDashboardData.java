/*
 * Fetches one employee's dashboard data for one date from the mobile service and replaces the
 * matching rows in the local database. The constructor turns the date into day, month and year,
 * then starts a background task. That task shows a blocking progress dialog and runs LoadFile off
 * the main thread. LoadFile saves the XML reply to a cache file, parses it, and stores each
 * recognized child of the first Data element with a delete-then-bulk-insert pair on Database,
 * scoped by employee id and by day, month, date or nothing. Afterwards the dialog closes, the
 * dashboard dropdowns and time are refreshed, and the loaded flag picks the toast message.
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
import com.application.bmc.nawanlabflm.Fragments.Dashboard2_Frag;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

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

public class LoadDashboardData {
    Database db;
    Activity activity;
    SharedPreferences sharedPreferences;
    /**
     * Static and public, so each new instance overwrites the value for every reader; it falls back
     * to an empty string when "lvlId" is not stored.
     */
    public static String lvlid;
    /**
     * Holds the request date with slashes turned into dashes, so a value shaped MM/dd/yyyy becomes
     * MM-dd-yyyy. It is sent in the URL and passed as-is to several inserts and deletes.
     */
    String Date;
    /**
     * Month is 1-based and year is four digits. Delete calls use these numbers to scope the
     * period, while the Date string scopes others.
     */
    int day = 0, month = 0, year = 0;
    /**
     * Reused by LoadFile on the background thread, which resets it to the first of the target
     * month before reading the month length.
     */
    Calendar calender = Calendar.getInstance();
    // Set once LoadFile has stored every section.
    boolean loaded;

    public LoadDashboardData(Activity con,String Date) {
        // This JVM-wide system property affects every connection in the process that honours it,
        // not only this loader.
        System.setProperty("http.keepAlive", "false");
        db = new Database(con);
        sharedPreferences = con.getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        lvlid = sharedPreferences.getString("lvlId", "");
        this.activity = con;
        // With slashes replaced, the date fits in one URL path segment and matches the MM-dd-yyyy
        // pattern parsed below.
        this.Date = Date.replace('/', '-');

        // SimpleDateFormat is lenient by default, so out-of-range parts roll over into the next
        // month or year instead of causing a ParseException.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy");
        calender = Calendar.getInstance();
        try {
            Date d = format.parse(this.Date);
            day = d.getDate();
            // The deprecated getters give a 0-based month and years since 1900. A February date
            // therefore yields getMonth 1, so month becomes 2.
            month = d.getMonth() + 1;
            year = d.getYear() + 1900;
        } catch (ParseException e) {
            e.printStackTrace();
            // On a parse failure, day, month and year come from the current time. The unparsed
            // Date string is still the one sent to the server and stored.
            Date da = calender.getTime();
            day = da.getDate();
            month = da.getMonth() + 1;
            year = da.getYear() + 1900;
        }

        // Constructing the object starts the load at once. AsyncTask.execute must be called on the
        // main thread, so this constructor must be as well.
        new BackgroundTask(activity).execute();
    }


    /**
     * The String parameters are never read. Progress is shown only through the dialog.
     */
    private class BackgroundTask extends AsyncTask<String, Void, Void> {
        private ProgressDialog dialog;
        Context con;

        public BackgroundTask(Activity appcon) {
            dialog = new ProgressDialog(appcon);
            // The dialog cannot be cancelled or dismissed by touch, so the user waits until
            // onPostExecute closes it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            this.con = appcon;
        }

        protected void onPreExecute() {
            // Any exception from showing the dialog is printed, and the load still proceeds
            // without a visible dialog.
            try {
                dialog.setMessage("Loading Data, please wait.");
                dialog.show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * Runs on the main thread after LoadFile returns, whether it succeeded or failed.
         */
        protected void onPostExecute(final Void unused) {
            try {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (final Exception ex) {
                ex.printStackTrace();
            }
            // The dropdowns are refilled from the database even after a failed load, so they show
            // whatever rows were stored before.
            Dashboard2_Frag.filldropdowns(activity);
            HomeActivity2.currentTime();
            // Any exception before loaded is set gives the connection-problem message, even when
            // the cause was parsing rather than the network.
            Toast.makeText(con, loaded ? "Data Loaded !" : "Internet Connection Problem", Toast.LENGTH_LONG).show();
        }

        @Override
        protected Void doInBackground(String... strings) {
            LoadFile();
            return null;
        }
    }

    public void LoadFile() {
        HttpResponse response = null;
        // If no empid is stored this is null. String concatenation then puts the text "null" into
        // the URL, and null goes to every Database call.
        String empid = sharedPreferences.getString("empid", null);
        String URL = ExtraClass.url + "MobileService.svc/LoadDashboardForEmp/" + empid +"/"+Date;
        HttpGet httpGet = new HttpGet(URL.trim());
        httpGet.setHeader("Content-type", "application/octet-stream");
        HttpClient httpclient = new DefaultHttpClient();
        try {
            // On IOException the response stays null. response.getEntity() below then throws
            // NullPointerException, which the outer catch absorbs, leaving loaded false.
            response = httpclient.execute(httpGet);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.i("response", "" + response);

        try {
            InputStream inputStream = response.getEntity().getContent();

            // Deleting and recreating the file gives each run an empty cache file before the reply
            // is copied in.
            File mpath = new File(MainApplication.getAppContext().getCacheDir(), "test.txt");
            if (!mpath.exists()) {
                mpath.createNewFile();
            } else {
                mpath.delete();
                mpath.createNewFile();
            }

            FileOutputStream out = new FileOutputStream(mpath);

            byte[] buffer = new byte[32768];
            int read;
            // Copies in 32 KB chunks until read returns -1 at the end of the stream.
            while ((read = inputStream.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            // Closing the output stream flushes every byte to disk before the parser reads the
            // file.
            out.close();
            inputStream.close();


            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            // Entity references are kept as reference nodes instead of being replaced by their
            // text.
            docFactory.setExpandEntityReferences(false);
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

            Document doc = docBuilder.parse(mpath);
            // Merges adjacent text nodes so each section's getTextContent returns its JSON as one
            // string.
            doc.getDocumentElement().normalize();

            // Only the first Data element is read. If the reply has none, item(0) is null, the
            // loop throws, and the outer catch leaves loaded false.
            NodeList nList = doc.getElementsByTagName("Data");

            // Whitespace text nodes and unknown element names match no branch and are skipped. A
            // duplicated name is processed again, and its later copy replaces the earlier rows.
            for (int i = 0; i < nList.item(0).getChildNodes().getLength(); i++) {
                Node child = nList.item(0).getChildNodes().item(i);
                if (child.getNodeName().equals("ExtimatedWorkingDaysdaysInField")) {
                    String data = child.getTextContent();
                    // The literals "null" and "Null" and empty text skip the section and leave its
                    // stored rows untouched. Other text that is not a JSON array throws in new
                    // JSONArray, which is caught before the database is opened.
                    if (!data.equals("null") && !data.equals("Null") && !data.equals("")) {
                        try {
                            JSONArray array = new JSONArray(data);
                            // Calendar months are 0-based, hence month - 1. For month 2 in a leap
                            // year, getActualMaximum gives 29, otherwise 28. That count goes to
                            // the insert as a string.
                            calender.set(year, month - 1, 1);
                            int maxday = calender.getActualMaximum(Calendar.DAY_OF_MONTH);

                            db.open();
                            // Because the JSON is parsed before db.open, malformed text never
                            // reaches this delete. A valid array always replaces the whole month
                            // for this employee.
                            db.deleteEstimatedWorkingDaysdaysInField(month, year, empid);
                            db.insertEstimatedWorkingDaysdaysInFieldBulk(array, Date, empid, String.valueOf(maxday));
                            db.close();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                } else if (child.getNodeName().equals("CustomerCoverage")) {
                    String data = child.getTextContent();
                    if (!data.equals("null") && !data.equals("Null") && !data.equals("")) {
                        try {
                            JSONArray array = new JSONArray(data);

                            db.open();
                            // Scoped by month and year, like the working-days section, so one
                            // day's load replaces the whole month's coverage rows.
                            db.deleteCustomerCoverage(month, year, empid);
                            db.insertCustomerCoverageBulk(array, Date, empid);
                            db.close();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    /* Start Chart Data*/
                } else if (child.getNodeName().equals("DailyCallsTrend")) {
                    String data = child.getTextContent();
                    if (!data.equals("null") && !data.equals("Null") && !data.equals("")) {
                        try {
                            JSONArray array = new JSONArray(data);

                            db.open();
                            db.deleteDailyCallsTrend(month, year, empid);
                            db.insertDailyCallsTrendBulk(array, empid);
                            db.close();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                } else if (child.getNodeName().equals("SampleQty")) {
                    String data = child.getTextContent();
                    if (!data.equals("null") && !data.equals("Null") && !data.equals("")) {
                        try {
                            JSONArray array = new JSONArray(data);

                            db.open();
                            db.deleteSampleQtyForDashboard(month, year, empid);
                            db.insertSampleQtyForDashboardBulk(array, empid);
                            db.close();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                } else if (child.getNodeName().equals("getActiveEmployeesWithCallDetail")) {
                    String data = child.getTextContent();
                    if (!data.equals("null") && !data.equals("Null") && !data.equals("")) {
                        try {
                            JSONArray array = new JSONArray(data);

                            db.open();
                            // This and the next two sections are scoped by day as well, so only
                            // the requested day's rows are replaced.
                            db.deleteActiveEmployeesWithCallDetail(day, month, year, empid);
                            db.insertActiveEmployeesWithCallDetailBulk(array, Date, empid);
                            db.close();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                } else if (child.getNodeName().equals("getEmployeesInrangeOutRangeCallDetails")) {
                    String data = child.getTextContent();
                    if (!data.equals("null") && !data.equals("Null") && !data.equals("")) {
                        try {
                            JSONArray array = new JSONArray(data);

                            db.open();
                            db.deleteInrangOutrangeCall(day, month, year, empid);
                            db.insertInrangOutrangeCallBulk(array, empid);
                            db.close();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                } else if (child.getNodeName().equals("getEmployeesAttendencewithInrangeCallDetails")) {
                    String data = child.getTextContent();
                    if (!data.equals("null") && !data.equals("Null") && !data.equals("")) {
                        try {
                            JSONArray array = new JSONArray(data);

                            db.open();
                            db.deleteEmployeeAttendence(day, month, year, empid);
                            db.insertEmployeeAttendenceBulk(array, empid);
                            db.close();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                } else if (child.getNodeName().equals("getEmployeePlanUnplanInOuterangeCallDetails")) {
                    String data = child.getTextContent();
                    if (!data.equals("null") && !data.equals("Null") && !data.equals("")) {
                        try {
                            JSONArray array = new JSONArray(data);

                            db.open();
                            db.deleteSpoDetail(day, month, year, empid);
                            db.insertSpoDetailBulk(array, empid);
                            db.close();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    /* End Chart Data*/

                    /* Start Follow-up Data*/
                } else if (child.getNodeName().equals("GetDoctorsWithRemarks")) {
                    String data = child.getTextContent();
                    if (!data.equals("null") && !data.equals("Null") && !data.equals("")) {
                        try {
                            JSONArray array = new JSONArray(data);

                            db.open();
                            // Deleted by employee id alone, so every stored remark row for the
                            // employee is replaced regardless of date.
                            db.deleteDoctorWithRemarks(empid);
                            db.insertDoctorWithRemarksBulk(array, empid);
                            db.close();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                } else if (child.getNodeName().equals("GetPlanDetailsForCardByManagerID")) {
                    String data = child.getTextContent();
                    if (!data.equals("null") && !data.equals("Null") && !data.equals("")) {
                        try {
                            JSONArray array = new JSONArray(data);

                            db.open();
                            // Scoped by the dashed Date string, which must match the form the
                            // insert stores for the delete to find earlier rows.
                            db.deleteSpoDetailsForCard(empid,Date);
                            db.insertSpoDetailsForCardBulk(array,Date, empid);
                            db.close();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                } else if (child.getNodeName().equals("GetPlanDetailsForCardByEmpID")) {
                    String data = child.getTextContent();
                    if (!data.equals("null") && !data.equals("Null") && !data.equals("")) {
                        try {
                            JSONArray array = new JSONArray(data);

                            db.open();
                            db.deleteSpoDetailsForCardByEmpID(empid,Date);
                            db.insertSpoDetailsForCardByEmpIDBulk(array,Date, empid);
                            db.close();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    /* End Follow-up Data*/

                    /* Start Complains Data*/
                } else if (child.getNodeName().equals("GetComplainsTotalCount")) {
                    String data = child.getTextContent();
                    if (!data.equals("null") && !data.equals("Null") && !data.equals("")) {
                        try {
                            JSONArray array = new JSONArray(data);

                            db.open();
                            // The complaint sections below are all cleared by employee id only and
                            // ignore the requested date.
                            db.deleteComplainChartData(empid);
                            db.insertComplainChartDataBulk(array,Date, empid);
                            db.close();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                } else if (child.getNodeName().equals("GetDoctorComplainsDataByEmp")) {
                    String data = child.getTextContent();
                    if (!data.equals("null") && !data.equals("Null") && !data.equals("")) {
                        try {
                            JSONArray array = new JSONArray(data);

                            db.open();
                            db.deleteDoctorComplains(empid);
                            db.insertDoctorComplainsBulk(array, empid);
                            db.close();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                } else if (child.getNodeName().equals("getAllGetComplainNameDetails")) {
                    String data = child.getTextContent();
                    if (!data.equals("null") && !data.equals("Null") && !data.equals("")) {
                        try {
                            JSONArray array = new JSONArray(data);

                            db.open();
                            db.deleteComplainNameDetails(empid);
                            db.insertComplainNameDetailsBulk(array,empid);
                            db.close();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                } else if (child.getNodeName().equals("getAllGetComplainStatusDetails")) {
                    String data = child.getTextContent();
                    if (!data.equals("null") && !data.equals("Null") && !data.equals("")) {
                        try {
                            JSONArray array = new JSONArray(data);

                            db.open();
                            db.deleteComplainStatusDetails(empid);
                            db.insertComplainStatusDetailsBulk(array,empid);
                            db.close();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
            // Removed only after a full parse. If an exception skips this line, the next run
            // deletes the leftover file.
            if (mpath.exists())
                mpath.delete();

            SharedPreferences.Editor editor = sharedPreferences.edit();
            // A local-time stamp with slashes, which the rest of the app can read under
            // "historyOfUpdateDashboard". commit writes synchronously on this background thread.
            String currentDateTimeString = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(Calendar.getInstance().getTime());
            editor.putString("historyOfUpdateDashboard", currentDateTimeString);
            editor.commit();
            // Set even when individual sections failed, because those failures are caught inside
            // their own branches and never reach this point.
            loaded = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Runs after both success and a caught failure, releasing the client's connections.
        httpclient.getConnectionManager().shutdown();

    }
}
