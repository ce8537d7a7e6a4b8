/*
 * Runs a timed background refresh of an employee's dashboard data. onStartCommand posts a
 * self-rescheduling Runnable on a Handler; each run checks connectivity and, when "isLoginChecked"
 * is true, getDataFromDb fixes the day, month and year fields and starts BackgroundTask. Its
 * worker thread calls LoadFile, which downloads an XML document for the stored "empid" and date.
 * For each recognized child of the first Data element, LoadFile replaces that section's rows in
 * Database with the JSON array in its text. onPostExecute then reads four of those sections back
 * and hands them to the dashboard fragment's charts.
 */
package com.application.bmc.nawanlabflm.Service;

import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.application.bmc.nawanlabflm.Application.MainApplication;
import com.application.bmc.nawanlabflm.Database;
import com.application.bmc.nawanlabflm.ExtraClass;
import com.application.bmc.nawanlabflm.Fragments.Dashboard_Frag;
import com.application.bmc.nawanlabflm.HomeActivity2;
import com.application.bmc.nawanlabflm.Models.ActiveEmployees;
import com.application.bmc.nawanlabflm.Models.CustomerCoverage;
import com.application.bmc.nawanlabflm.Models.DailyCallsTrend;
import com.application.bmc.nawanlabflm.Models.EstimatedWorkingDaysdaysInField;
import com.application.bmc.nawanlabflm.NetworkUtils.ConnectionDetector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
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

public class BmcService extends Service {
private static int SPLASH_TIME_OUT = 1800000;


SharedPreferences sharedpreferences;

/**
 * Set by getDataFromDb, where month becomes one-based once parsing is done. All three are read
 * later by LoadFile on the worker thread and by onPostExecute.
 */
private int year;
private int month;
private int day;
String date;
/**
 * Date string without zero padding: Calendar.MONTH 2 and day 7 give "3-7-" plus the year. It goes
 * into the request URL and into several inserts and deletes.
 */
String Date;
Boolean isInternetPresent = false;
Calendar calender = Calendar.getInstance();
// Set once LoadFile has stored every section of this refresh.
boolean loaded;
Handler handler;
Runnable runnable;
Type collectionType;

/**
 * Replaced in getDataFromDb; LoadFile opens and closes it around each section it stores.
 */
Database db = new Database(MainApplication.getAppContext());
Dashboard_Frag dashboard;
ConnectionDetector cd;

@Override
public void onCreate() {
	super.onCreate();
}



/**
 * Removing the pending callback breaks the refresh loop; a BackgroundTask that has already started
 * keeps running.
 */
@Override
public void onDestroy() {
	super.onDestroy();
	System.out.println("BmcService onDestroy ");

	if(handler!=null){
		handler.removeCallbacks(runnable);

	}
	System.out.println("BmcService handler stopped");
}

@Override
public int onStartCommand(Intent intent, int flags, int startId) {

	sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES,
			Context.MODE_PRIVATE);
	System.out.println("BmcService onStartCommand ");
	// Runs on the thread that created handler, which is the main thread because onStartCommand is
	// called there; the heavy work is left to BackgroundTask.
	runnable = new Runnable() {  
         public void run() {  

					 cd = new ConnectionDetector(MainApplication.getAppContext());
				    isInternetPresent = cd.isConnectingToInternet();
				    System.out.println("BmcService isInternetPresent "+isInternetPresent);
				    if(isInternetPresent){
						    System.out.println("BmcService isInternetPresent "+isInternetPresent+" and ExtraClass Service Value ");
						    loginAndDataChecking();
				    }else {
						System.out.println("BmcService isInternetPresent " + isInternetPresent + " and ExtraClass Service Value ");
					}

				      // Rescheduled after every run, reading the interval in milliseconds again
				      // each time, so a changed "autoRefreshTimeInterval" applies from the next
				      // cycle. The default 600000 is ten minutes, and a stored value that is not
				      // an integer throws NumberFormatException.
				      handler.postDelayed(runnable, Integer.parseInt(sharedpreferences.getString("autoRefreshTimeInterval",
							  String.valueOf(600000))));
			}
};

handler= new Handler(); 
// The first refresh happens after one full interval, not at start-up.
handler.postDelayed(runnable, Integer.parseInt(sharedpreferences.getString("autoRefreshTimeInterval",
		String.valueOf(600000)))); 

// START_STICKY asks the system to recreate the service after it is killed. The intent argument is
// not used, so a restart with a null intent needs no special handling.
return START_STICKY;
}
	/**
	 * Fetches only after a login has been recorded; "isServiceSendingData" is set to true before
	 * the fetch starts.
	 */
	public void loginAndDataChecking(){

		if(sharedpreferences.getBoolean("isLoginChecked",false)){
			System.out.println("BmcService isLoginChecked "+sharedpreferences.getBoolean("isLoginChecked",false)+"  True");
			SharedPreferences.Editor edit = sharedpreferences.edit();
			edit.putBoolean("isServiceSendingData", true);
			edit.commit();
			System.out.println("BmcService isServiceSendingData "+sharedpreferences.getBoolean("isServiceSendingData",false));

			getDataFromDb();

		}else {
			System.out.println("BmcService isLoginChecked "+sharedpreferences.getBoolean("isLoginChecked",false)+"  False");
		}
	}
	/**
	 * doInBackground runs LoadFile off the main thread. onPostExecute runs afterwards on the main
	 * thread, so its reads see what LoadFile stored.
	 */
	private class BackgroundTask extends AsyncTask<String, Void, Void> {

		private ProgressDialog dialog;
		Context con ;
		Database db;

		public  BackgroundTask(Context context){
			this.con   = context;
			db = new Database(context);
		}

		protected void onPreExecute() {

		}



		@Override
		protected void onPostExecute(Void result){

			try {
				if (dialog != null) {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Each read opens and closes the database on its own. The month and year filters are
			// the one-based values from getDataFromDb, and only the employee list is also filtered
			// by day.
			db.open();
			List<EstimatedWorkingDaysdaysInField> getEstimatedWorkingDaysdaysInField = db.getEstimatedWorkingDaysdaysInField(month, year, sharedpreferences.getString("empid", null));
			db.close();
			db.open();
			List<CustomerCoverage> getCustomerCoverage = db.getCustomerCoverage(month, year, sharedpreferences.getString("empid", null));
			db.close();
			db.open();
			List<DailyCallsTrend> getDailyCallsTrend = db.getDailyCallsTrend(month, year, sharedpreferences.getString("empid", null));
			db.close();
			db.open();
			List<ActiveEmployees> getActiveEmployeesWithCallDetail = db.getActiveEmployeesWithCallDetail(day, month, year, sharedpreferences.getString("empid", null));
			db.close();

			dashboard.setChartData(getEstimatedWorkingDaysdaysInField, getCustomerCoverage, getDailyCallsTrend, getActiveEmployeesWithCallDetail);
			HomeActivity2.currentTime();
			// loaded stays false after any failure in LoadFile, so a parse or storage error also
			// shows the connection message.
			Toast.makeText(con, loaded ? "Data Loaded !" : "Internet Connection Problem",Toast.LENGTH_LONG).show();
		}

		@Override
		protected Void doInBackground(String... arg0) {


			LoadFile();
			return null;
		}
	}


/**
 * Builds the date from the current Calendar, then parses it back to fill day, month and year. For
 * example, Calendar.MONTH 2 and day 7 give "3/7/" plus the year, which is rewritten as "3-7-". The
 * lenient MM-dd-yyyy parse accepts the single digits, getMonth() returns 2 and month becomes 3,
 * while getYear() counts from 1900, hence the added 1900. If parsing fails, the same fields come
 * from the current time instead.
 */
public void getDataFromDb() {
	Calendar c = Calendar.getInstance();
	year = c.get(Calendar.YEAR);
	month = c.get(Calendar.MONTH);
	day = c.get(Calendar.DAY_OF_MONTH);
	Date =  (month + 1) + "/" + day + "/" + year;
	System.setProperty("http.keepAlive", "false");
	db = new Database(MainApplication.getAppContext());
	sharedpreferences = MainApplication.getAppContext().getSharedPreferences(ExtraClass.MyPREFERENCES,
			Context.MODE_PRIVATE);
	Date = Date.replace('/','-');
	SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");
	calender = Calendar.getInstance();
	Date d = null;
	try {
		d = sdf.parse(Date);
		day = d.getDate();
		month = d.getMonth() + 1;
		year = d.getYear() + 1900;
	} catch (ParseException e) {
		e.printStackTrace();
		d = calender.getTime();
		day = d.getDate();
		month = d.getMonth() + 1;
		year = d.getYear() + 1900;
	}
	// The task gets the application context, so its toast does not depend on any activity.
	new BackgroundTask(MainApplication.getAppContext()).execute();

}

/**
 * Downloads and stores the dashboard sections for the stored "empid" and Date; a null "empid" is
 * concatenated into the URL as the text "null".
 */
public void LoadFile() {
	loaded = false;
	String empId = sharedpreferences.getString("empid", null);
	String url = ExtraClass.url + "MobileService.svc/LoadDashboardForEmp/" + empId + "/" + Date;
	    InputStream SyncResponse = null;

	    HttpGet htGet = new HttpGet(url.trim());
	    htGet.setHeader("Content-type", "application/octet-stream");

	    // Making HTTP Request
	    HttpClient httpClient = new DefaultHttpClient();
	    HttpResponse Response = null;
	    // On an IOException, Response stays null, so the next block fails at getEntity; its catch
	    // logs the error and loaded stays false.
	    try {
		    Response = httpClient.execute(htGet);
	    } catch (IOException e) {
		    e.printStackTrace();
	    }
	    Log.i("response", "" + Response);

	try {
		SyncResponse = Response.getEntity().getContent();
		// The body is first copied to "test.txt" in the cache directory, which is recreated empty
		// on every run and removed once parsing completes.
		File file = new File(MainApplication.getAppContext().getCacheDir(), "test.txt");
		if (!file.exists()) {
			file.createNewFile();
		} else {
			file.delete();
			file.createNewFile();
		}
		FileOutputStream f = new FileOutputStream(file);
		// Copies in 32 KB chunks until read returns -1 at the end of the stream.
		byte[] buffer = new byte[32 * 1024];
		int len = 0;
		while ((len = SyncResponse.read(buffer)) > 0) {

			f.write(buffer, 0, len);
		}
		f.close();
		SyncResponse.close();

		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder documentBuilder = dbf.newDocumentBuilder();
		Document doc = documentBuilder.parse(file);
		doc.getDocumentElement().normalize();
		// Only the first Data element is used. If there is none, item(0) is null and the outer
		// catch ends the run with loaded still false.
		NodeList nList = doc.getElementsByTagName("Data");
		// Children are matched by exact, case-sensitive node name, so the spellings below must
		// match the server's; other nodes, such as whitespace text, match no branch and are
		// skipped. For the text "null", "Null" or empty, a section is skipped and its stored rows
		// are kept; otherwise that section's rows are deleted and the parsed array is
		// bulk-inserted. A failure inside one section is logged and the loop goes on to the next.
		for (int i = 0; i < nList.item(0).getChildNodes().getLength(); i++) {
			Node child = nList.item(0).getChildNodes().item(i);
			if (child.getNodeName().equals("ExtimatedWorkingDaysdaysInField")) {
				String outputValue = child.getTextContent();

			    if (outputValue.equals("null") || outputValue.equals("Null") || outputValue.equals("")) {

			    } else {
				    try {
					    JSONArray json = new JSONArray(outputValue);
					    // month is one-based but Calendar wants zero-based, hence month - 1. For
					    // example, month 2 in a leap year gives 29 days, which is passed to the
					    // insert as a string.
					    calender.set(year, month - 1, 1);
					    // Get the number of days in that month
					    int daysInMonth = calender.getActualMaximum(Calendar.DAY_OF_MONTH);
					    db.open();
					    // Rows for this month and year are replaced, as in the next three
					    // sections. The JSON is parsed before the delete, so a malformed array
					    // leaves the old rows in place.
					    db.deleteEstimatedWorkingDaysdaysInField(month, year, empId);
					    db.insertEstimatedWorkingDaysdaysInFieldBulk(json, Date, empId, (String.valueOf(daysInMonth)));
					    db.close();

				    } catch (Exception e) {
					    e.printStackTrace();

				    }
			    }
			} else if (child.getNodeName().equals("CustomerCoverage")) {
				String outputValue = child.getTextContent();
			    if (outputValue.equals("null") || outputValue.equals("Null") || outputValue.equals("")) {

			    } else {
				    try {
					    JSONArray json = new JSONArray(outputValue);
					    db.open();
					    db.deleteCustomerCoverage(month, year, empId);
					    db.insertCustomerCoverageBulk(json, Date, empId);
					    db.close();

				    } catch (Exception e) {
					    e.printStackTrace();

				    }
			    }
			} else if (child.getNodeName().equals("DailyCallsTrend")) {
				String outputValue = child.getTextContent();
			    if (outputValue.equals("null") || outputValue.equals("Null") || outputValue.equals("")) {

			    } else {
				    try {
					    JSONArray json = new JSONArray(outputValue);
					    db.open();
					    db.deleteDailyCallsTrend(month, year, empId);
					    db.insertDailyCallsTrendBulk(json, empId);
					    db.close();

				    } catch (Exception e) {
					    e.printStackTrace();

				    }
			    }
			} else if (child.getNodeName().equals("SampleQty")) {
				String outputValue = child.getTextContent();
			    if (outputValue.equals("null") || outputValue.equals("Null") || outputValue.equals("")) {

			    } else {
				    try {
					    JSONArray json = new JSONArray(outputValue);
					    db.open();
					    db.deleteSampleQtyForDashboard(month, year, empId);
					    db.insertSampleQtyForDashboardBulk(json, empId);
					    db.close();

				    } catch (Exception e) {
					    e.printStackTrace();

				    }
			    }
			} else if (child.getNodeName().equals("getActiveEmployeesWithCallDetail")) {
				String outputValue = child.getTextContent();
			    if (outputValue.equals("null") || outputValue.equals("Null") || outputValue.equals("")) {

			    } else {
				    try {
					    JSONArray json = new JSONArray(outputValue);
					    db.open();
					    // This section and the next three are replaced for a single day, not the
					    // whole month.
					    db.deleteActiveEmployeesWithCallDetail(day, month, year, empId);
					    db.insertActiveEmployeesWithCallDetailBulk(json, Date, empId);
					    db.close();

				    } catch (Exception e) {
					    e.printStackTrace();

				    }
			    }
			} else if (child.getNodeName().equals("getEmployeesInrangeOutRangeCallDetails")) {
				String outputValue = child.getTextContent();
			    if (outputValue.equals("null") || outputValue.equals("Null") || outputValue.equals("")) {

			    } else {
				    try {
					    JSONArray json = new JSONArray(outputValue);
					    db.open();
					    db.deleteInrangOutrangeCall(day, month, year, empId);
					    db.insertInrangOutrangeCallBulk(json, empId);
					    db.close();

				    } catch (Exception e) {
					    e.printStackTrace();

				    }
			    }
			} else if (child.getNodeName().equals("getEmployeesAttendencewithInrangeCallDetails")) {
				String outputValue = child.getTextContent();
			    if (outputValue.equals("null") || outputValue.equals("Null") || outputValue.equals("")) {

			    } else {
				    try {
					    JSONArray json = new JSONArray(outputValue);
					    db.open();
					    db.deleteEmployeeAttendence(day, month, year, empId);
					    db.insertEmployeeAttendenceBulk(json, empId);
					    db.close();

				    } catch (Exception e) {
					    e.printStackTrace();

				    }
			    }
			} else if (child.getNodeName().equals("getEmployeePlanUnplanInOuterangeCallDetails")) {
				String outputValue = child.getTextContent();
			    if (outputValue.equals("null") || outputValue.equals("Null") || outputValue.equals("")) {

			    } else {
				    try {
					    JSONArray json = new JSONArray(outputValue);
					    db.open();
					    db.deleteSpoDetail(day, month, year, empId);
					    db.insertSpoDetailBulk(json, empId);
					    db.close();

				    } catch (Exception e) {
					    e.printStackTrace();

				    }
			    }
			} else if (child.getNodeName().equals("GetDoctorsWithRemarks")) {
				String outputValue = child.getTextContent();
			    if (outputValue.equals("null") || outputValue.equals("Null") || outputValue.equals("")) {

			    } else {
				    try {
					    JSONArray json = new JSONArray(outputValue);
					    db.open();
					    // Scoped by employee only: every stored row for empId is replaced.
					    db.deleteDoctorWithRemarks(empId);
					    db.insertDoctorWithRemarksBulk(json, empId);
					    db.close();

				    } catch (Exception e) {
					    e.printStackTrace();

				    }
			    }
			} else if (child.getNodeName().equals("GetPlanDetailsForCardByManagerID")) {
				String outputValue = child.getTextContent();
			    if (outputValue.equals("null") || outputValue.equals("Null") || outputValue.equals("")) {

			    } else {
				    try {
					    JSONArray json = new JSONArray(outputValue);
					    db.open();
					    // This section and the next are replaced only for the current Date.
					    db.deleteSpoDetailsForCard(empId, Date);
					    db.insertSpoDetailsForCardBulk(json, Date, empId);
					    db.close();

				    } catch (Exception e) {
					    e.printStackTrace();

				    }
			    }
			} else if (child.getNodeName().equals("GetPlanDetailsForCardByEmpID")) {
				String outputValue = child.getTextContent();
			    if (outputValue.equals("null") || outputValue.equals("Null") || outputValue.equals("")) {

			    } else {
				    try {
					    JSONArray json = new JSONArray(outputValue);
					    db.open();
					    db.deleteSpoDetailsForCardByEmpID(empId, Date);
					    db.insertSpoDetailsForCardByEmpIDBulk(json, Date, empId);
					    db.close();

				    } catch (Exception e) {
					    e.printStackTrace();

				    }
			    }
			} else if (child.getNodeName().equals("GetDoctorComplainsDataByEmp")) {
				String outputValue = child.getTextContent();
			    if (outputValue.equals("null") || outputValue.equals("Null") || outputValue.equals("")) {

			    } else {
				    try {
					    JSONArray json = new JSONArray(outputValue);
					    db.open();
					    // Like the two complaint sections after it, replaced for the employee
					    // regardless of date.
					    db.deleteDoctorComplains(empId);
					    db.insertDoctorComplainsBulk(json, empId);
					    db.close();

				    } catch (Exception e) {
					    e.printStackTrace();

				    }
			    }
			} else if (child.getNodeName().equals("getAllGetComplainNameDetails")) {
				String outputValue = child.getTextContent();
			    if (outputValue.equals("null") || outputValue.equals("Null") || outputValue.equals("")) {

			    } else {
				    try {
					    JSONArray json = new JSONArray(outputValue);
					    db.open();
					    db.deleteComplainNameDetails(empId);
					    db.insertComplainNameDetailsBulk(json, empId);
					    db.close();

				    } catch (Exception e) {
					    e.printStackTrace();

				    }
			    }
			} else if (child.getNodeName().equals("getAllGetComplainStatusDetails")) {
				String outputValue = child.getTextContent();
			    if (outputValue.equals("null") || outputValue.equals("Null") || outputValue.equals("")) {

			    } else {
				    try {
					    JSONArray json = new JSONArray(outputValue);
					    db.open();
					    db.deleteComplainStatusDetails(empId);
					    db.insertComplainStatusDetailsBulk(json, empId);
					    db.close();

				    } catch (Exception e) {
					    e.printStackTrace();

				    }
			    }
			}
		}
		// Reached only when parsing has finished; an earlier exception leaves the file in place
		// for the next run to recreate.
		if (file.exists()) {
			file.delete();
		}
		SharedPreferences.Editor editor = sharedpreferences.edit();
		SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		Calendar now = Calendar.getInstance();
		// Records when the dashboard was last refreshed, in 24-hour time, and only after every
		// section has been processed.
		editor.putString("historyOfUpdateDashboard", df.format(now.getTime()));
		editor.commit();
		loaded = true;
    } catch (Exception e) {
	    e.printStackTrace();
    }

}
/**
 * Returning null means the service cannot be bound; it runs only as a started service.
 */
@Override
public IBinder onBind(Intent intent) {
return null;
}
}
