/*
 * Caches report data fetched as JSON in a local SQLite database of eighteen tables: notifications,
 * working days, customer coverage, daily calls, sample quantities, employee activity, attendance,
 * doctor remarks and complaint details. Callers construct Database, call open() so the nested
 * Helper can create or upgrade the schema and hand back a writable handle, then use the get,
 * insert and delete methods, and finally close(). Bulk inserts walk a JSONArray inside one
 * transaction that commits only if every element is read without an exception. Getters map cursor
 * columns by position into model objects, so the column order declared in Helper.onCreate is what
 * every getter depends on. Rows carry an owner column (empid, or employeeid for notifications)
 * that most queries and deletes filter on, next to a month pattern or an exact day string.
 */
package com.application.bmc.nawanlabflm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.application.bmc.nawanlabflm.Models.ActiveEmployees;
import com.application.bmc.nawanlabflm.Models.ComplainChartData;
import com.application.bmc.nawanlabflm.Models.ComplainNameDetails;
import com.application.bmc.nawanlabflm.Models.ComplainStatusDetails;
import com.application.bmc.nawanlabflm.Models.CustomerCoverage;
import com.application.bmc.nawanlabflm.Models.DailyCallsTrend;
import com.application.bmc.nawanlabflm.Models.DocWithRemarksModel;
import com.application.bmc.nawanlabflm.Models.DoctorComplains;
import com.application.bmc.nawanlabflm.Models.EmployeeAttendenceModel;
import com.application.bmc.nawanlabflm.Models.EmployeeRemarksModel;
import com.application.bmc.nawanlabflm.Models.EstimatedWorkingDaysdaysInField;
import com.application.bmc.nawanlabflm.Models.FlmDetailModel;
import com.application.bmc.nawanlabflm.Models.InrangOutrangeCallModel;
import com.application.bmc.nawanlabflm.Models.NotificationModel;
import com.application.bmc.nawanlabflm.Models.SampleQty;
import com.application.bmc.nawanlabflm.Models.SpoDetailModel;
import com.application.bmc.nawanlabflm.Models.SpoDetailsForCard;
import com.application.bmc.nawanlabflm.Models.SpoDetailsForCardByEmpID;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Wraps a single SQLiteDatabase handle plus the helper that produced it; every public method goes
 * through db, so open() has to run first and no method opens the database by itself.
 */
public class Database {

    /**
     * File name given to SQLiteOpenHelper; a different value would open or create a separate,
     * empty database file instead of the existing one.
     */
    public static final String db_name = "NawanFlmDb";

    /**
     * Table names used by the getters, inserts and deletes; ClearDb, deleteDoctorWithRemarks,
     * getNotificationData and the Notifications statements in Helper spell some names as literals,
     * so renaming a table means changing both the constant and those literal strings.
     */
    public static final String db_table1 = "Notifications";

    /**
     * Schema version handed to SQLiteOpenHelper; raising it makes onUpgrade run on the next open,
     * which drops and recreates every table and so discards all cached rows.
     */
    public static final int db_version = 24;

    /**
     * Each of these constants appears in Helper.onCreate, Helper.onUpgrade and in its table's own
     * get, insert and delete methods.
     */
    public static final String db_table30 = "EstimatedWorkingDaysdaysInField";
    public static final String db_table31 = "CustomerCoverage";
    public static final String db_table32 = "DailyCallsTrend";
    public static final String db_table33 = "SGQuantityHistory";
    public static final String db_table34 = "ActiveEmployees";

    public static final String db_table35 = "SpoDetail";
    public static final String db_table36 = "FlmDetail";
    public static final String db_table37 = "DoctorWithRemarks";
    public static final String db_table38 = "InrangOutrangeCall";
    public static final String db_table39 = "EmployeeAttendence";
    public static final String db_table40 = "EmployeeRemarks";
    public static final String db_table41 = "SpoDetailsForCard";
    public static final String db_table42 = "SpoDetailsForCardByEmpID";
    public static final String db_table43 = "DoctorComplains";
    public static final String db_table44 = "ComplainNameDetails";
    public static final String db_table45 = "ComplainStatusDetails";
    /**
     * The ComplainRemark table holds the per-name complaint totals read by getComplainChartData
     * and written by insertComplainChartDataBulk.
     */
    public static final String db_table46 = "ComplainRemark";

    /**
     * Replaced by a fresh Helper on every open(); close() releases the connection it holds.
     */
    private Helper helper;
    /**
     * Context kept for creating helpers in open() and passed along to ClearDb's temporary Helper
     * by the caller.
     */
    private final Context con;
    /**
     * Writable handle set by open(); it stays null until then, so any query before open() throws a
     * NullPointerException, and after close() the closed handle rejects further use.
     */
    private SQLiteDatabase db;

    /**
     * Only stores the context; no file is touched and no table exists until open() runs.
     */
    public Database(Context ctx) {
        con = ctx;
    }

    /**
     * getWritableDatabase creates the file and runs Helper.onCreate on first use, or
     * Helper.onUpgrade when the stored version is below db_version, so all schema work happens
     * inside this call; returning this lets construction and open be chained in one expression.
     */
    public Database open() throws SQLException {
        helper = new Helper(con);
        db = helper.getWritableDatabase();
        return this;
    }

    /**
     * Closes the connection held by the helper; helper is null before the first open(), so calling
     * this too early throws a NullPointerException.
     */
    public void close() {
        helper.close();
    }

    /**
     * Empties the whole cache by dropping all eighteen tables on the open handle; the context
     * parameter shadows the field and is only used to build the temporary Helper below.
     */
    public void ClearDb(Context con) {
        db.execSQL("DROP TABLE IF EXISTS Notifications");
        db.execSQL("DROP TABLE IF EXISTS EstimatedWorkingDaysdaysInField");
        db.execSQL("DROP TABLE IF EXISTS CustomerCoverage");
        db.execSQL("DROP TABLE IF EXISTS DailyCallsTrend");
        db.execSQL("DROP TABLE IF EXISTS SGQuantityHistory");
        db.execSQL("DROP TABLE IF EXISTS ActiveEmployees");

        db.execSQL("DROP TABLE IF EXISTS SpoDetail");
        db.execSQL("DROP TABLE IF EXISTS FlmDetail");
        db.execSQL("DROP TABLE IF EXISTS DoctorWithRemarks");
        db.execSQL("DROP TABLE IF EXISTS InrangOutrangeCall");
        db.execSQL("DROP TABLE IF EXISTS EmployeeAttendence");
        db.execSQL("DROP TABLE IF EXISTS EmployeeRemarks");
        db.execSQL("DROP TABLE IF EXISTS SpoDetailsForCard");
        db.execSQL("DROP TABLE IF EXISTS SpoDetailsForCardByEmpID");
        db.execSQL("DROP TABLE IF EXISTS DoctorComplains");
        db.execSQL("DROP TABLE IF EXISTS ComplainNameDetails");
        db.execSQL("DROP TABLE IF EXISTS ComplainStatusDetails");
        db.execSQL("DROP TABLE IF EXISTS ComplainRemark");

        // Only the onCreate method of this new Helper is used, and it runs on the already open db,
        // so its CREATE TABLE IF NOT EXISTS statements rebuild every dropped table empty without
        // opening a second connection.
        new Helper(con).onCreate(db);
    }

    /**
     * Stores one notification for a given employee; employeeid is the column that
     * getNotificationData and ClearNotificationData filter on, and a null argument is stored as
     * SQL NULL.
     */
    public void insertNotificationData(String notificationID, String title,
                                       String desc, String date, String type,
                                       String scid, String accRequest,
                                       String accStatus, String empid) {

        ContentValues values = new ContentValues();
        values.put("Title", title);
        values.put("Description", desc);
        values.put("Date", date);
        values.put("Type", type);
        values.put("salescallid", scid);
        values.put("accRequest", accRequest);
        values.put("accStatus", accStatus);
        values.put("notificationID", notificationID);
        values.put("employeeid", empid);

        // insert reports failure by returning -1 rather than throwing, and the result is not
        // checked, so a rejected row leaves no trace for the caller.
        db.insert(db_table1, null, values);
    }

    /**
     * Writes the same columns except notificationID and employeeid, which stay NULL; since NULL
     * never equals a bound value, these rows are never returned by getNotificationData nor removed
     * by ClearNotificationData.
     */
    public void insertNotificationData(String title, String desc, String date,
                                       String type, String scid,
                                       String accRequest, String accStatus) {
        ContentValues values = new ContentValues();
        values.put("Title", title);
        values.put("Description", desc);
        values.put("Date", date);
        values.put("Type", type);
        values.put("salescallid", scid);
        values.put("accRequest", accRequest);
        values.put("accStatus", accStatus);

        db.insert(db_table1, null, values);
    }

    /**
     * Sets accStatus on every notification row with the given salescallid, across all employees;
     * when nothing matches, no row changes and no row is added.
     */
    public void updateNotificationData(String acs, String salescallid) {
        ContentValues values = new ContentValues();
        values.put("accStatus", acs);
        db.update(db_table1, values, "salescallid=?",
                new String[]{salescallid});
    }

    /**
     * Loads one employee's notifications newest first; the SQL ORDER BY is applied, but the final
     * order comes from the in-memory sort below, which parses Date text with the pattern held by
     * StringDateComparator.
     */
    public ArrayList<NotificationModel> getNotificationData(String empID) {
        ArrayList<NotificationModel> data = new ArrayList<NotificationModel>();
        Cursor cursor = db.rawQuery("Select * from Notifications WHERE employeeid=? ORDER BY datetime(Date) DESC",
                new String[]{empID});

        // moveToFirst returns false for an empty result, so an employee with no rows yields an
        // empty list and the loop body never runs.
        if (cursor.moveToFirst()) {
            do {
                // Columns are read by position in the CREATE order: id, Title, Description, Date,
                // Type, salescallid, accRequest, accStatus and notificationID; employeeid at index
                // 9 is not read into the model.
                data.add(new NotificationModel(cursor.getString(0), cursor
                        .getString(1), cursor.getString(2), cursor.getString(3),
                        cursor.getString(4), cursor.getString(5), cursor
                        .getString(6), cursor.getString(7), cursor
                        .getString(8)));
            } while (cursor.moveToNext());
        }

        // Sorting ascending and then reversing gives descending times, e.g. rows at 09:00:00 AM
        // and 10:00:00 AM on the same day sort as 09 then 10 and reverse to 10 first; the size
        // check just skips both steps for an empty list.
        if (data.size() > 0) {
            Collections.sort(data, new StringDateComparator());
            Collections.reverse(data);
        }

        return data;
    }

    /**
     * Deletes every notification stored under this employeeid and leaves other employees' rows in
     * place.
     */
    public void ClearNotificationData(String EmpId) {
        db.delete(db_table1, "employeeid=?", new String[]{EmpId});
    }

    /**
     * Returns the working-days rows for one month and owner, with owner "1" standing in for a null
     * id.
     */
    public List<EstimatedWorkingDaysdaysInField> getEstimatedWorkingDaysdaysInField(
            int mo, int year,String id) {
        List<EstimatedWorkingDaysdaysInField> EstimatedWorkingDaysdaysInFieldList = new ArrayList<EstimatedWorkingDaysdaysInField>();
        String cid="1";
        if(id!=null){
            cid=id;
        }
        // The month is not zero padded here, so mo=3 gives the LIKE pattern 3-%-y for year y,
        // which matches stored dates such as 3-15-y but not 03-15-y; the year must be the exact
        // text at the end of the stored date.
        String date = mo + "-%-" + year;
        EstimatedWorkingDaysdaysInField EstimatedWorkingDaysdaysInField;

        Cursor cursor = db.query(db_table30, null, "date like ? AND empid=?",
                new String[]{date,cid}, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                // Column 0 is the AUTOINCREMENT id, so parseInt always sees an integer; columns 1
                // to 9 follow the CREATE order EstWorkingDays, WorkingDays, DaysInField,
                // DIFWithCalls, DayWithNoActivity, OutFieldDays, date, empid, system.
                EstimatedWorkingDaysdaysInField = new EstimatedWorkingDaysdaysInField(
                        Integer.parseInt(cursor.getString(0)),
                        cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4),
                        cursor.getString(5), cursor.getString(6),
                        cursor.getString(7), cursor.getString(8),cursor.getString(9));
                EstimatedWorkingDaysdaysInFieldList
                        .add(EstimatedWorkingDaysdaysInField);
            } while (cursor.moveToNext());
        }
        return EstimatedWorkingDaysdaysInFieldList;


    }

    /**
     * Runs the same filter and column mapping as getEstimatedWorkingDaysdaysInField, including the
     * "1" default for a null id and the unpadded month pattern.
     */
    public List<EstimatedWorkingDaysdaysInField> getEstimatedWorkingDaysdaysInFieldById(int mo, int year,String id) {
        List<EstimatedWorkingDaysdaysInField> EstimatedWorkingDaysdaysInFieldList = new ArrayList<EstimatedWorkingDaysdaysInField>();
        String cid="1";
        if(id!=null){
            cid=id;
        }
        String date = mo + "-%-" + year;
        EstimatedWorkingDaysdaysInField EstimatedWorkingDaysdaysInField;

        Cursor cursor = db.query(db_table30, null, "date like ? AND empid=?",
                new String[]{date,cid}, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                EstimatedWorkingDaysdaysInField = new EstimatedWorkingDaysdaysInField(
                        Integer.parseInt(cursor.getString(0)),
                        cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4),
                        cursor.getString(5), cursor.getString(6),
                        cursor.getString(7), cursor.getString(8),cursor.getString(9));
                EstimatedWorkingDaysdaysInFieldList.add(EstimatedWorkingDaysdaysInField);
            } while (cursor.moveToNext());
        }
        return EstimatedWorkingDaysdaysInFieldList;
    }

    /**
     * Folds a JSON array into a single row: element i supplies its NewRecord2 value for the i-th
     * figure, in the fixed order EstWorkingDays, WorkingDays, DaysInField, DIFWithCalls,
     * DayWithNoActivity, OutFieldDays. Values of elements past index 5 are not stored; a
     * three-element array fills the first three figures and leaves the last three at "0".
     */
    public void insertEstimatedWorkingDaysdaysInFieldBulk(JSONArray jsonArray,String date,String empid,String system) {
        try {
            db.beginTransaction();

            // Each figure defaults to "0", so positions the array does not reach are still written
            // as "0" rather than NULL.
            String EstWorkingDays="0",WorkingDays="0",DaysInField="0",DIFWithCalls="0",DayWithNoActivity="0",OutFieldDays="0";

            for (int i = 0; i < jsonArray.length(); i++) {
                // getJSONObject and getString throw JSONException when an element is not an object
                // or lacks NewRecord2; the catch then ends the transaction without success, so no
                // row is written at all.
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                if(i==0){
                    EstWorkingDays=jsonObject.getString("NewRecord2");
                }
                if(i==1){
                    WorkingDays=jsonObject.getString("NewRecord2");
                }
                if(i==2){
                    DaysInField=jsonObject.getString("NewRecord2");
                }
                if(i==3){
                    DIFWithCalls=jsonObject.getString("NewRecord2");
                }
                if(i==4){
                    DayWithNoActivity=jsonObject.getString("NewRecord2");
                }
                if(i==5){
                    OutFieldDays=jsonObject.getString("NewRecord2");
                }

            }

            ContentValues values = new ContentValues();

            values.put("EstWorkingDays", EstWorkingDays);
            values.put("WorkingDays", WorkingDays);
            values.put("DaysInField", DaysInField);
            values.put("DIFWithCalls", DIFWithCalls);
            values.put("DayWithNoActivity", DayWithNoActivity);
            values.put("OutFieldDays", OutFieldDays);
            values.put("date", date);
            values.put("empid", empid);
            values.put("system", system);

            // Exactly one insert per call; rows from earlier calls with the same date and empid
            // are kept, so repeating a call without deleteEstimatedWorkingDaysdaysInField adds a
            // second row for that month.
            db.insert(db_table30, null, values);

            // Reached only when every step above succeeded; endTransaction in the finally block
            // commits when this flag is set and rolls back otherwise.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // The exception is only printed, so the caller gets no signal that the batch was
            // discarded.
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Writes one row straight from a model, outside any transaction, into the same columns the
     * bulk insert fills; the model's own date, empid and system values are stored unchanged.
     */
    public void insertEstimatedWorkingDaysdaysInField(
            EstimatedWorkingDaysdaysInField estimatedWorkingDaysdaysInField) {
        ContentValues values = new ContentValues();
        values.put("EstWorkingDays", estimatedWorkingDaysdaysInField.EstWorkingDays);
        values.put("WorkingDays", estimatedWorkingDaysdaysInField.WorkingDays);
        values.put("DaysInField", estimatedWorkingDaysdaysInField.DaysInField);
        values.put("DIFWithCalls", estimatedWorkingDaysdaysInField.DIFWithCalls);
        values.put("DayWithNoActivity", estimatedWorkingDaysdaysInField.DayWithNoActivity);
        values.put("OutFieldDays", estimatedWorkingDaysdaysInField.OutFieldDays);
        values.put("date", estimatedWorkingDaysdaysInField.date);
        values.put("empid", estimatedWorkingDaysdaysInField.empid);
        values.put("system", estimatedWorkingDaysdaysInField.system);
        db.insert(db_table30, null, values);
    }

    /**
     * Deletes the owner's rows whose date matches the same unpadded month-%-year pattern as the
     * getter and returns how many were removed; unlike the getter, a null id is not defaulted, and
     * a null bind argument makes the delete throw IllegalArgumentException.
     */
    public int deleteEstimatedWorkingDaysdaysInField(int mo, int year, String id) {
        String date = mo + "-%-" + year;
        int a = db.delete(db_table30, "date like ? AND empid=?",
                new String[]{date, id});
        return a;
    }

    /**
     * Fetches coverage rows for one month and owner, using owner "1" when id is null and the
     * unpadded month-%-year LIKE pattern, e.g. mo=11 gives 11-%-y.
     */
    public List<CustomerCoverage> getCustomerCoverage(int mo, int year,String id) {
        List<CustomerCoverage> customerCoverageList = new ArrayList<CustomerCoverage>();
        String cid="1";
        if(id!=null){
            cid=id;
        }
        String date = mo + "-%-" + year;
        CustomerCoverage customerCoverage;

        Cursor cursor = db.query(db_table31, null, "date like ? AND empid=?",
                new String[]{date, cid}, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                // Sixteen columns are read by position: id, EmployeeId, totalDoctors,
                // totalVisited, the name, calls and executed triple for classes 1 to 3, then date,
                // empid and system.
                customerCoverage = new CustomerCoverage(
                        Integer.parseInt(cursor.getString(0)),
                        cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4),
                        cursor.getString(5), cursor.getString(6),
                        cursor.getString(7), cursor.getString(8),
                        cursor.getString(9), cursor.getString(10),
                        cursor.getString(11), cursor.getString(12),
                        cursor.getString(13), cursor.getString(14),cursor.getString(15));
                customerCoverageList.add(customerCoverage);
            } while (cursor.moveToNext());
        }
        return customerCoverageList;
    }


    /**
     * Narrows getCustomerCoverage to one reported EmployeeId; EmpID has no default, so a null
     * value makes the query throw when its arguments are bound.
     */
    public List<CustomerCoverage> getCustomerCoverageById(int mo, int year,String id,String EmpID) {
        List<CustomerCoverage> customerCoverageList = new ArrayList<CustomerCoverage>();
        String cid="1";
        if(id!=null){
            cid=id;
        }
        String date = mo + "-%-" + year;
        CustomerCoverage customerCoverage;

        Cursor cursor = db.query(db_table31, null, "date like ? AND empid=? AND EmployeeId=?",
                new String[]{date, cid, EmpID}, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                customerCoverage = new CustomerCoverage(
                        Integer.parseInt(cursor.getString(0)),
                        cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4),
                        cursor.getString(5), cursor.getString(6),
                        cursor.getString(7), cursor.getString(8),
                        cursor.getString(9), cursor.getString(10),
                        cursor.getString(11), cursor.getString(12),
                        cursor.getString(13), cursor.getString(14),cursor.getString(15));
                customerCoverageList.add(customerCoverage);
            } while (cursor.moveToNext());
        }
        return customerCoverageList;
    }

    /**
     * Stores one coverage row per JSON element, taking date and empid from the parameters so
     * getCustomerCoverage and deleteCustomerCoverage can find them; system is stored as an empty
     * string.
     */
    public void insertCustomerCoverageBulk(JSONArray jsonArray, String date,String empid) {
        try {
            db.beginTransaction();
            for (int i = 0; i < jsonArray.length(); i++) {
                  // Every key read for this element must be present; a single missing key throws
                  // JSONException and rolls back the whole array, including rows already inserted
                  // in this loop.
                  JSONObject jsonObject = jsonArray.getJSONObject(i);
                ContentValues values = new ContentValues();
                values.put("EmployeeId", jsonObject.getString("EmployeeId"));
                values.put("totalDoctors", jsonObject.getString("totalDoctors"));
                values.put("totalVisited", jsonObject.getString("totalVisited"));
                values.put("Class1Name", jsonObject.getString("Class1Name"));
                values.put("Class1Calls", jsonObject.getString("Class1Calls"));
                values.put("Class1CallsExecuted", jsonObject.getString("Class1CallsExecuted"));
                values.put("Class2Name", jsonObject.getString("Class2Name"));
                values.put("Class2Calls", jsonObject.getString("Class2Calls"));
                values.put("Class2CallsExecuted", jsonObject.getString("Class2CallsExecuted"));
                values.put("Class3Name", jsonObject.getString("Class3Name"));
                values.put("Class3Calls", jsonObject.getString("Class3Calls"));
                values.put("Class3CallsExecuted", jsonObject.getString("Class3CallsExecuted"));
                values.put("date", date);
                values.put("empid", empid);
                values.put("system", "");

                // A failing insert returns -1 without throwing, so it neither stops the loop nor
                // undoes rows already written.
                db.insert(db_table31, null, values);

            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Writes a single coverage row from the model without a transaction; date and empid come from
     * the model and must follow the month-first pattern the getter searches for.
     */
    public void insertCustomerCoverage(CustomerCoverage customerCoverage) {
        ContentValues values = new ContentValues();
        values.put("EmployeeId", customerCoverage.EmployeeId);
        values.put("totalDoctors", customerCoverage.totalDoctors);
        values.put("totalVisited", customerCoverage.totalVisited);
        values.put("Class1Name", customerCoverage.Class1Name);
        values.put("Class1Calls", customerCoverage.Class1Calls);
        values.put("Class1CallsExecuted", customerCoverage.Class1CallsExecuted);
        values.put("Class2Name", customerCoverage.Class2Name);
        values.put("Class2Calls", customerCoverage.Class2Calls);
        values.put("Class2CallsExecuted", customerCoverage.Class2CallsExecuted);
        values.put("Class3Name", customerCoverage.Class3Name);
        values.put("Class3Calls", customerCoverage.Class3Calls);
        values.put("Class3CallsExecuted", customerCoverage.Class3CallsExecuted);
        values.put("date", customerCoverage.date);
        values.put("empid", customerCoverage.empid);
        values.put("system", customerCoverage.system);
        db.insert(db_table31, null, values);
    }

    /**
     * Removes all of the owner's coverage rows for the month, across every EmployeeId, and returns
     * the count.
     */
    public int deleteCustomerCoverage(int mo, int year, String id) {
        String date = mo + "-%-" + year;
        int a = db.delete(db_table31, "date like ? AND empid=?", new String[]{date, id});
        return a;
    }

    /**
     * Loads daily-call rows for one month and owner, with owner "1" for a null id.
     */
    public List<DailyCallsTrend> getDailyCallsTrend(int mo, int year,String id) {
        List<DailyCallsTrend> dailyCallsTrendList = new ArrayList<DailyCallsTrend>();
        String cid="1";
        if(id!=null){
            cid=id;
        }
        String date = "";
        // The month is zero padded to two digits before the pattern is built, so mo=3 yields
        // 03-%-y and mo=11 yields 11-%-y; stored date values must therefore begin with a two-digit
        // month. String.valueOf(mo).length() is 1 only for 0 to 9, so negative months stay
        // unpadded.
        if (String.valueOf(mo).length() == 1)
            date += "0";
        date += mo + "-%-" + year;
        DailyCallsTrend dailyCallsTrend;

        Cursor cursor = db.query(db_table32, null, "date like ? AND empid=?",
                new String[]{date, cid}, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                // Twenty columns by position: id, the three class names, TotalUnPlanned and its
                // three per-class counts, TotalPlanned, Executed, the three class calls and
                // executed pairs, EmployeeId, date, empid and system.
                dailyCallsTrend = new DailyCallsTrend(
                        Integer.parseInt(cursor.getString(0)),
                        cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4),
                        cursor.getString(5), cursor.getString(6),
                        cursor.getString(7), cursor.getString(8),
                        cursor.getString(9), cursor.getString(10),
                        cursor.getString(11), cursor.getString(12),
                        cursor.getString(13), cursor.getString(14),
                        cursor.getString(15), cursor.getString(16),
                        cursor.getString(17), cursor.getString(18),cursor.getString(19));
                dailyCallsTrendList.add(dailyCallsTrend);
            } while (cursor.moveToNext());
        }
        return dailyCallsTrendList;
    }

    /**
     * Same query as getDailyCallsTrend plus an EmployeeId match; id is the owner column and
     * defaults to "1", while empid here is the reported employee and has no default.
     */
    public List<DailyCallsTrend> getDailyCallsTrendById(int mo, int year,String id,String empid) {
        List<DailyCallsTrend> dailyCallsTrendList = new ArrayList<DailyCallsTrend>();
        String cid="1";
        if(id!=null){
            cid=id;
        }
        String date = "";
        if (String.valueOf(mo).length() == 1)
            date += "0";
        date += mo + "-%-" + year;
        DailyCallsTrend dailyCallsTrend;

        Cursor cursor = db.query(db_table32, null, "date like ? AND empid=? AND EmployeeId=?",
                new String[]{date, cid,empid}, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                dailyCallsTrend = new DailyCallsTrend(
                        Integer.parseInt(cursor.getString(0)),
                        cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4),
                        cursor.getString(5), cursor.getString(6),
                        cursor.getString(7), cursor.getString(8),
                        cursor.getString(9), cursor.getString(10),
                        cursor.getString(11), cursor.getString(12),
                        cursor.getString(13), cursor.getString(14),
                        cursor.getString(15), cursor.getString(16),
                        cursor.getString(17), cursor.getString(18),cursor.getString(19));
                dailyCallsTrendList.add(dailyCallsTrend);
            } while (cursor.moveToNext());
        }
        return dailyCallsTrendList;
    }

    /**
     * Unlike the coverage bulk insert, the date comes from each element's Date key, so one array
     * can carry many days; empid tags every row with the owner, and a missing key rolls back the
     * whole array.
     */
    public void insertDailyCallsTrendBulk(JSONArray jsonArray,String empid) {
        try {
            db.beginTransaction();
            for (int i = 0; i < jsonArray.length(); i++) {
                  JSONObject jsonObject = jsonArray.getJSONObject(i);
                ContentValues values = new ContentValues();

                values.put("Class1Name", jsonObject.getString("Class1Name"));
                values.put("Class2Name", jsonObject.getString("Class2Name"));
                values.put("Class3Name", jsonObject.getString("Class3Name"));

                values.put("TotalUnPlanned", jsonObject.getString("TotalUnPlanned"));
                values.put("Class1CallsExecutedUnPlanned", jsonObject.getString("Class1CallsExecutedUnPlanned"));
                values.put("Class2CallsExecutedUnPlanned", jsonObject.getString("Class2CallsExecutedUnPlanned"));
                values.put("Class3CallsExecutedUnPlanned", jsonObject.getString("Class3CallsExecutedUnPlanned"));

                values.put("TotalPlanned", jsonObject.getString("TotalPlanned"));
                values.put("Executed", jsonObject.getString("Executed"));
                values.put("Class1Calls", jsonObject.getString("Class1Calls"));
                values.put("Class1CallsExecuted", jsonObject.getString("Class1CallsExecuted"));
                values.put("Class2Calls", jsonObject.getString("Class2Calls"));
                values.put("Class2CallsExecuted", jsonObject.getString("Class2CallsExecuted"));
                values.put("Class3Calls", jsonObject.getString("Class3Calls"));
                values.put("Class3CallsExecuted", jsonObject.getString("Class3CallsExecuted"));
                values.put("EmployeeId", jsonObject.getString("EmployeeId"));
                // The stored value must start with a two-digit month for the padded LIKE pattern
                // in getDailyCallsTrend to find it.
                values.put("date", jsonObject.getString("Date"));
                values.put("empid", empid);
                values.put("system", "");

                db.insert(db_table32, null, values);

            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Writes one daily-call row from the model outside any transaction; it fills the same nineteen
     * columns as the bulk path.
     */
    public void insertDailyCallsTrend(DailyCallsTrend dailyCallsTrend) {
        ContentValues values = new ContentValues();
        values.put("Class1Name", dailyCallsTrend.Class1Name);
        values.put("Class2Name", dailyCallsTrend.Class2Name);
        values.put("Class3Name", dailyCallsTrend.Class3Name);

        values.put("TotalUnPlanned", dailyCallsTrend.TotalUnPlanned);
        values.put("Class1CallsExecutedUnPlanned", dailyCallsTrend.Class1CallsExecutedUnPlanned);
        values.put("Class2CallsExecutedUnPlanned", dailyCallsTrend.Class2CallsExecutedUnPlanned);
        values.put("Class3CallsExecutedUnPlanned", dailyCallsTrend.Class3CallsExecutedUnPlanned);

        values.put("TotalPlanned", dailyCallsTrend.TotalPlanned);
        values.put("Executed", dailyCallsTrend.Executed);
        values.put("Class1Calls", dailyCallsTrend.Class1Calls);
        values.put("Class1CallsExecuted", dailyCallsTrend.Class1CallsExecuted);
        values.put("Class2Calls", dailyCallsTrend.Class2Calls);
        values.put("Class2CallsExecuted", dailyCallsTrend.Class2CallsExecuted);
        values.put("Class3Calls", dailyCallsTrend.Class3Calls);
        values.put("Class3CallsExecuted", dailyCallsTrend.Class3CallsExecuted);
        values.put("EmployeeId", dailyCallsTrend.EmployeeId);
        values.put("date", dailyCallsTrend.date);
        values.put("empid", dailyCallsTrend.empid);
        values.put("system", dailyCallsTrend.system);
        db.insert(db_table32, null, values);
    }

    /**
     * Builds the same zero-padded pattern as the getter, so mo=3 removes rows whose date starts
     * with 03-, for every EmployeeId of that owner, and returns the count.
     */
    public int deleteDailyCallsTrend(int mo, int year, String id) {
        String date = "";
        if (String.valueOf(mo).length() == 1)
            date += "0";
        date += mo + "-%-" + year;
        int a = db.delete(db_table32, "date like ? AND empid=?", new String[]{date, id});
        return a;
    }

    /**
     * Returns sample quantity rows for one month, owner (default "1") and record type, using the
     * unpadded month-%-year pattern against date.
     */
    public List<SampleQty> getSampleQtyForDashboard(int mo, int year, String id, String type) {
        List<SampleQty> sampleQtyList = new ArrayList<SampleQty>();
        String cid="1";
        if(id!=null){
            cid=id;
        }
        String date = mo + "-%-" + year;
        SampleQty sampleQty;

        Cursor cursor = db.query(db_table33, null, "date like ? AND empid=? AND type=?",
                new String[]{date, cid,type}, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                // The table keeps date at column 3, ahead of issueQty, so the reads are reordered:
                // issueQty, opening, balance and type from columns 4 to 7 are passed before date
                // from column 3, followed by empid and system.
                sampleQty = new SampleQty(
                        Integer.parseInt(cursor.getString(0)),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(4),
                        cursor.getString(5),
                        cursor.getString(6),
                        cursor.getString(7),
                        cursor.getString(3),
                        cursor.getString(8),
                        cursor.getString(9)
                );
                sampleQtyList.add(sampleQty);
            } while (cursor.moveToNext());
        }
        return sampleQtyList;
    }

    /**
     * Maps ProductId, ProductName, IssueQty, opening, balance, RecType and currentDate to pid,
     * pname, issueQty, opening, balance, type and date. pid and the quantity columns have INTEGER
     * affinity, so numeric text is stored as a number and read back by getString in its plain
     * form, e.g. "007" comes back as "7".
     */
    public void insertSampleQtyForDashboardBulk(JSONArray jsonArray,String empid) {
        try {
            db.beginTransaction();
            for (int i = 0; i < jsonArray.length(); i++) {
                  JSONObject jsonObject = jsonArray.getJSONObject(i);
                ContentValues values = new ContentValues();
                values.put("pid", jsonObject.getString("ProductId"));
                values.put("pname", jsonObject.getString("ProductName"));
                values.put("issueQty", jsonObject.getString("IssueQty"));
                values.put("opening", jsonObject.getString("opening"));
                values.put("balance", jsonObject.getString("balance"));
                values.put("type", jsonObject.getString("RecType"));
                values.put("date", jsonObject.getString("currentDate"));
                values.put("empid", empid);
                values.put("system", "");

                db.insert(db_table33, null, values);

            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Writes one sample row from the model outside any transaction; type must hold the same value
     * the getter later filters on.
     */
    public void insertSampleQtyForDashboard(SampleQty sampleQty) {
        ContentValues values = new ContentValues();
        values.put("pid", sampleQty.productId);
        values.put("pname", sampleQty.productName);
        values.put("issueQty", sampleQty.issueQty);
        values.put("opening", sampleQty.opening);
        values.put("balance", sampleQty.balance);
        values.put("type", sampleQty.type);
        values.put("date", sampleQty.date);
        values.put("empid", sampleQty.empid);
        values.put("system", sampleQty.system);
        db.insert(db_table33, null, values);
    }

    /**
     * Matches on month and owner only, so rows of every type for that month are removed together;
     * returns the count.
     */
    public int deleteSampleQtyForDashboard(int mo, int year, String id) {
        String date = mo + "-%-" + year;
        int a = db.delete(db_table33, "date like ? AND empid=?", new String[]{date, id});
        return a;
    }



    /**
     * Selects by owner alone (default "0"), so rows of every stored date for that owner are
     * returned in table order.
     */
    public List<ActiveEmployees> getActiveEmployeesWithCallDetail(int mo,
                                                                        int year, int day,String id) {
        List<ActiveEmployees> activeEmployeesList = new ArrayList<ActiveEmployees>();
        String cid="0";

        if(id!=null){
            cid=id;
        }
        ActiveEmployees activeEmployees;

        Cursor cursor = db.query(db_table34, null, "empid=?",
                new String[]{cid}, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                // Setters read columns 0 to 5: id, EmployeeId, EmployeeName, callCount, date and
                // empid.
                activeEmployees = new ActiveEmployees();
                        activeEmployees.setId(Integer.parseInt(cursor.getString(0)));
                        activeEmployees.setEmployeeId(cursor.getString(1));
                        activeEmployees.setEmployeeName(cursor.getString(2));
                        activeEmployees.setCallCount(cursor.getString(3));
                        activeEmployees.setDate(cursor.getString(4));
                        activeEmployees.setEmpid(cursor.getString(5));
                activeEmployeesList
                        .add(activeEmployees);
            } while (cursor.moveToNext());
        }
        return activeEmployeesList;
    }

    /**
     * Adds one row per element with the caller's date and owner; EmployeeId lands in an
     * INTEGER-affinity column, so numeric ids are stored as numbers.
     */
    public void insertActiveEmployeesWithCallDetailBulk(
            JSONArray jsonArray,String date,String empid) {
        try {
            db.beginTransaction();
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);


                String empId=jsonObject.getString("EmployeeId");
                String empName=jsonObject.getString("EmployeeName");
                String callCount=jsonObject.getString("callCount");


                ContentValues values = new ContentValues();
                values.put("EmployeeId", jsonObject.getString("EmployeeId"));
                values.put("EmployeeName", jsonObject.getString("EmployeeName"));
                values.put("callCount",jsonObject.getString("callCount"));
                values.put("date", date);
                values.put("empid", empid);

                db.insert(db_table34, null, values);

                // Runs once per element, so a large array writes one debug log line per stored
                // row.
                Log.d("ActiveEmployee",
                        "EmployeeID " + jsonObject.getString("EmployeeId")+"empid "+empid+
                                "Date "+date);

            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Single-row counterpart of the bulk insert, taking date and owner from the model; it logs the
     * same details under the same tag.
     */
    public void insertActiveEmployeesWithCallDetail(
            ActiveEmployees activeEmployees) {
        ContentValues values = new ContentValues();
        values.put("EmployeeId", activeEmployees.getEmployeeId());
        values.put("EmployeeName", activeEmployees.getEmployeeName());
        values.put("callCount",activeEmployees.getCallCount());
        values.put("date", activeEmployees.getDate());
        values.put("empid", activeEmployees.getEmpid());
        db.insert(db_table34, null, values);

        Log.d("ActiveEmployee",
                "EmployeeID " + activeEmployees.getEmployeeId()+"empid "+activeEmployees.getEmpid()+
                        "Date "+activeEmployees.getDate());

              }

    /**
     * Deletes all of the owner's rows whatever their date, matching how the getter selects them,
     * and returns the count.
     */
    public int deleteActiveEmployeesWithCallDetail(int mo, int year, int day,
                                                         String id) {

        int a = db.delete(db_table34, "empid=?", new String[]{id});
        return a;
    }

    //SPODETAIL TABLE

    public List<SpoDetailModel> getSpoDetail(int mo,
                                                   int year, int day,String id) {
        // Looks up rows for one exact date and owner (default "0"); the key is year, month and day
        // joined by dashes without padding, e.g. mo=3 and day=7 give y-3-7, and the date column
        // must equal that text exactly.
        List<SpoDetailModel> spoDetailModelList = new ArrayList<SpoDetailModel>();
        String empId="0";
        if(id!=null){
            empId=id;
        }
        String currentdate=year+"-"+mo+"-"+day;

        SpoDetailModel spoDetailModel;

        Cursor cursor = db.query(db_table35, null, "date=? AND empid=?",
                new String[]{currentdate, empId}, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                // Seventeen columns by position: id, EmployeeID, EmployeeName, Level6LevelId, Day,
                // date, TotalCalls, TotalplannedCalls, UnPlannedCall, InRange, OutRange,
                // PresentAttendence, AbsentAttendence, LastCallDateTime, Latitude, Longitude,
                // empid.
                spoDetailModel = new SpoDetailModel(
                        Integer.parseInt(cursor.getString(0)),cursor.getString(1),
                        cursor.getString(2),cursor.getString(3),cursor.getString(4),
                        cursor.getString(5),cursor.getString(6),cursor.getString(7),
                        cursor.getString(8),cursor.getString(9),cursor.getString(10),
                        cursor.getString(11),cursor.getString(12),cursor.getString(13),
                        cursor.getString(14),cursor.getString(15),cursor.getString(16));

                spoDetailModelList
                        .add(spoDetailModel);
            } while (cursor.moveToNext());
        }
        return spoDetailModelList;
    }

    /**
     * Stores one row per element for the given owner inside one transaction; any exception while
     * reading an element discards every row of the array.
     */
    public void insertSpoDetailBulk(
            JSONArray jsonArray,String empid) {
        try {
            db.beginTransaction();
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);


                    String day="",date="",empId="",empName="",levelID="",totalCall="",plannedCall="",unplannedCall="",inRange="",outRange="",pAttendence="",aAttendence="",lastCall="",lati="",longi="";

                    empId=jsonObject.getString("EmployeeID");
                    empName=jsonObject.getString("EmployeeName");
                    levelID=jsonObject.getString("Level6LevelId");
                    day=jsonObject.getString("Day");
                    // Joins the Month, Date and Year keys with dashes in that order, e.g. Month 3,
                    // Date 7 and Year y give 3-7-y, keeping each part exactly as the JSON spells
                    // it.
                    date=jsonObject.getString("Month")+"-"+jsonObject.getString("Date")+"-"+jsonObject.getString("Year");
                    // TotalCalls is derived by parsing both counts as integers and summing them,
                    // e.g. "5" planned and "3" unplanned give "8"; a non-numeric or missing value
                    // throws and the catch rolls back the whole batch.
                    totalCall=String.valueOf(Integer.valueOf(jsonObject.getString("TotalplannedCalls"))+Integer.valueOf(jsonObject.getString("UnplannedCalls")));
                    plannedCall=jsonObject.getString("TotalplannedCalls");
                    unplannedCall=jsonObject.getString("UnplannedCalls");
                    inRange=jsonObject.getString("InRange");
                    outRange=jsonObject.getString("OutRange");
                    pAttendence=jsonObject.getString("PresentAttendence");
                    aAttendence=jsonObject.getString("AbsentAttendence");
                    lastCall=jsonObject.getString("LastCallDateTime");
                    lati=jsonObject.getString("Latitude");
                    longi=jsonObject.getString("Longitude");



                ContentValues values = new ContentValues();
                values.put("EmployeeID", empId);
                values.put("EmployeeName", empName);
                values.put("Level6LevelId",levelID);
                values.put("Day", day);
                values.put("date", date);
                values.put("TotalCalls", totalCall);
                values.put("TotalplannedCalls", plannedCall);
                values.put("UnPlannedCall", unplannedCall);
                values.put("InRange", inRange);
                values.put("OutRange", outRange);
                values.put("PresentAttendence", pAttendence);
                values.put("AbsentAttendence", aAttendence);
                values.put("LastCallDateTime", lastCall);
                values.put("Latitude", lati);
                values.put("Longitude", longi);
                values.put("empid", empid);

                db.insert(db_table35, null, values);


            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Writes one row from the model; TotalCalls is taken as stored in the model rather than
     * recomputed from the planned and unplanned counts.
     */
    public void insertSpoDetail(
            SpoDetailModel spoDetailModel) {
        ContentValues values = new ContentValues();
        values.put("EmployeeID", spoDetailModel.getEmployeeID());
        values.put("EmployeeName", spoDetailModel.getEmployeeName());
        values.put("Level6LevelId",spoDetailModel.getLevel6LevelId());
        values.put("Day", spoDetailModel.getDay());
        values.put("date", spoDetailModel.getDate());
        values.put("TotalCalls", spoDetailModel.getTotalCalls());
        values.put("TotalplannedCalls", spoDetailModel.getTotalplannedCalls());
        values.put("UnPlannedCall",spoDetailModel.getUnplannedCalls());
        values.put("InRange", spoDetailModel.getInRange());
        values.put("OutRange", spoDetailModel.getOutRange());
        values.put("PresentAttendence", spoDetailModel.getPresentAttendence());
        values.put("AbsentAttendence", spoDetailModel.getAbsentAttendence());
        values.put("LastCallDateTime", spoDetailModel.getLastCallDateTime());
        values.put("Latitude", spoDetailModel.getLatitude());
        values.put("Longitude", spoDetailModel.getLongitude());
        values.put("empid", spoDetailModel.getEmpid());

        db.insert(db_table35, null, values);
    }

    /**
     * Uses the same unpadded year-month-day key as getSpoDetail and removes only that day's rows
     * for the owner; returns the count.
     */
    public int deleteSpoDetail(int mo, int year, int day,
                                         String id) {
        String currentdate=year+"-"+mo+"-"+day;
        int a = db.delete(db_table35, "date=? AND empid=?", new String[]{currentdate,id});
        return a;
    }

    //FLMDetail Table
    public List<FlmDetailModel> getFlmDetail(int mo,
                                                     int year, int day,String empid) {
        // Reads FLM rows for one day and owner (default "0"); the year-month-day key goes to LIKE
        // but contains no wildcard, so it matches only that exact text, with ASCII letter case
        // ignored.
        List<FlmDetailModel> flmDetailModelList = new ArrayList<FlmDetailModel>();

        String cid="0";
        if(empid!=null){
            cid=empid;
        }

        String date = year+"-"+mo+"-" + day;
        FlmDetailModel flmDetailModel;

        Cursor cursor = db.query(db_table36, null, "date like ? AND empid=?",
                new String[]{date,cid}, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                // Fourteen columns by position: id, FlmId, FlmName, TotalCalls, PlannedCall,
                // UnPlannedCall, InrangeCall, OutrangeCall, Critical, Urgent, Commitment, Date,
                // lastCall, empid; the date in the WHERE clause is the Date column, as SQLite
                // column names ignore case.
                flmDetailModel = new FlmDetailModel(
                        Integer.parseInt(cursor.getString(0)),cursor.getString(1),
                        cursor.getString(2),cursor.getString(3),cursor.getString(4),
                        cursor.getString(5),cursor.getString(6),cursor.getString(7),
                        cursor.getString(8),cursor.getString(9),cursor.getString(10),
                        cursor.getString(11),cursor.getString(12),cursor.getString(13));

                flmDetailModelList.add(flmDetailModel);
            } while (cursor.moveToNext());
        }
        return flmDetailModelList;
    }

    /**
     * The FlmID and Date keys resolve to the FlmId and Date columns because SQLite matches column
     * names without regard to case; Date must use the year-month-day form for getFlmDetail to find
     * the row.
     */
    public void insertFlmDetail(
            FlmDetailModel flmDetailModel) {
        ContentValues values = new ContentValues();
        values.put("FlmID", flmDetailModel.getFlmid());
        values.put("FlmName", flmDetailModel.getFlmname());
        values.put("TotalCalls",flmDetailModel.getTotalcall());
        values.put("PlannedCall", flmDetailModel.getPlannedcall());
        values.put("UnPlannedCall", flmDetailModel.getUnplannedcall());
        values.put("InrangeCall", flmDetailModel.getInrangecall());
        values.put("OutrangeCall", flmDetailModel.getOutrangecall());
        values.put("Critical", flmDetailModel.getCritical());
        values.put("Urgent", flmDetailModel.getUrgent());
        values.put("Commitment", flmDetailModel.getCommitment());
        values.put("Date", flmDetailModel.getDate());
        values.put("lastCall", flmDetailModel.getLastcall());
        values.put("empid", flmDetailModel.getEmpid());

        db.insert(db_table36, null, values);


    }

    /**
     * Deletes the owner's rows for the wildcard-free year-month-day key, so only that exact day is
     * removed; returns the count.
     */
    public int deleteFlmDetail(int mo, int year, int day,
                                         String empid) {
        String currentdate=year+"-"+mo+"-"+day;
        int a = db.delete(db_table36, "date like ? AND empid=?", new String[]{currentdate,empid});
        return a;
    }

    //DoctorwithRemarks

    public ArrayList<DocWithRemarksModel> getDoctorWithRemarks(String empid) {
        // Returns doctor rows stored for one owner (default "0"), mapping columns 1 to 10; the id
        // in column 0 is not copied into the model.
        ArrayList<DocWithRemarksModel> docWithRemarksModelList = new ArrayList<DocWithRemarksModel>();
        DocWithRemarksModel docWithRemarksModel;

        String cid="0";
        if(empid!=null){
            cid=empid;
        }

        Cursor cursor = db.query(db_table37, null, "empid=?",
                new String[]{cid}, null, null, null);

        // Columns 1 to 10 are EmployeeId, EmployeeName, DoctorId, DoctorName, ClassName, Brick,
        // Commitment, Critical, Urgent and empid, the same order every DoctorWithRemarks getter
        // reads.
        if (cursor.moveToFirst()) {
            do {
                docWithRemarksModel= new DocWithRemarksModel();
                docWithRemarksModel
                        .setEmployeeId(cursor.getString(1));
                docWithRemarksModel
                        .setEmployeeName(cursor.getString(2));
                docWithRemarksModel.setDoctorId(cursor.getString(3));
                docWithRemarksModel.setDoctorName(cursor
                        .getString(4));
                docWithRemarksModel.setClassName(cursor.getString(5));
                docWithRemarksModel.setBrick(cursor.getString(6));
                docWithRemarksModel.setCommitment(cursor.getString(7));
                docWithRemarksModel.setCritical(cursor.getString(8));
                docWithRemarksModel.setUrgent(cursor.getString(9));
                docWithRemarksModel.setEmpid(cursor.getString(10));
                docWithRemarksModelList
                        .add(docWithRemarksModel);
            } while (cursor.moveToNext());
        }
        return docWithRemarksModelList;
    }

    /**
     * Finds rows for one doctor and one reported employee across all owners; neither argument is
     * defaulted, so both must be non-null for the query to bind.
     */
    public ArrayList<DocWithRemarksModel> getDoctorWithRemarksByDocAndEmployeeId(String docid,String empID) {
        ArrayList<DocWithRemarksModel> docWithRemarksModelList = new ArrayList<DocWithRemarksModel>();
        DocWithRemarksModel docWithRemarksModel;

        Cursor cursor = db.query(db_table37, null, "DoctorId=? AND EmployeeId=?",
                new String[]{docid,empID}, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                docWithRemarksModel= new DocWithRemarksModel();
                docWithRemarksModel
                        .setEmployeeId(cursor.getString(1));
                docWithRemarksModel
                        .setEmployeeName(cursor.getString(2));
                docWithRemarksModel.setDoctorId(cursor.getString(3));
                docWithRemarksModel.setDoctorName(cursor
                        .getString(4));
                docWithRemarksModel.setClassName(cursor.getString(5));
                docWithRemarksModel.setBrick(cursor.getString(6));
                docWithRemarksModel.setCommitment(cursor.getString(7));
                docWithRemarksModel.setCritical(cursor.getString(8));
                docWithRemarksModel.setUrgent(cursor.getString(9));
                docWithRemarksModel.setEmpid(cursor.getString(10));
                docWithRemarksModelList
                        .add(docWithRemarksModel);
            } while (cursor.moveToNext());
        }
        return docWithRemarksModelList;
    }

    /**
     * Matches EmployeeId only, so rows for that employee come back for every doctor and every
     * owner.
     */
    public ArrayList<DocWithRemarksModel> getDoctorWithRemarksByEmployeeId(String id) {
        ArrayList<DocWithRemarksModel> docWithRemarksModelList = new ArrayList<DocWithRemarksModel>();
        DocWithRemarksModel docWithRemarksModel;

        Cursor cursor = db.query(db_table37, null, "EmployeeId=?",
                new String[]{id}, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                docWithRemarksModel= new DocWithRemarksModel();
                docWithRemarksModel
                        .setEmployeeId(cursor.getString(1));
                docWithRemarksModel
                        .setEmployeeName(cursor.getString(2));
                docWithRemarksModel.setDoctorId(cursor.getString(3));
                docWithRemarksModel.setDoctorName(cursor
                        .getString(4));
                docWithRemarksModel.setClassName(cursor.getString(5));
                docWithRemarksModel.setBrick(cursor.getString(6));
                docWithRemarksModel.setCommitment(cursor.getString(7));
                docWithRemarksModel.setCritical(cursor.getString(8));
                docWithRemarksModel.setUrgent(cursor.getString(9));
                docWithRemarksModel.setEmpid(cursor.getString(10));
                docWithRemarksModelList
                        .add(docWithRemarksModel);
            } while (cursor.moveToNext());
        }
        return docWithRemarksModelList;
    }

    /**
     * Matches DoctorId only, so one doctor's rows are returned across all employees and owners.
     */
    public ArrayList<DocWithRemarksModel> getDoctorWithRemarksByDocId(String id) {
        ArrayList<DocWithRemarksModel> docWithRemarksModelList = new ArrayList<DocWithRemarksModel>();
        DocWithRemarksModel docWithRemarksModel;

        Cursor cursor = db.query(db_table37, null, "DoctorId=?",
                new String[]{id}, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                docWithRemarksModel= new DocWithRemarksModel();
                docWithRemarksModel
                        .setEmployeeId(cursor.getString(1));
                docWithRemarksModel
                        .setEmployeeName(cursor.getString(2));
                docWithRemarksModel.setDoctorId(cursor.getString(3));
                docWithRemarksModel.setDoctorName(cursor
                        .getString(4));
                docWithRemarksModel.setClassName(cursor.getString(5));
                docWithRemarksModel.setBrick(cursor.getString(6));
                docWithRemarksModel.setCommitment(cursor.getString(7));
                docWithRemarksModel.setCritical(cursor.getString(8));
                docWithRemarksModel.setUrgent(cursor.getString(9));
                docWithRemarksModel.setEmpid(cursor.getString(10));
                docWithRemarksModelList
                        .add(docWithRemarksModel);
            } while (cursor.moveToNext());
        }
        return docWithRemarksModelList;
    }







    /**
     * Stores one row per doctor. ComplainsCounts holds three labelled counts separated by a comma
     * and a space; they are taken by position as commitment, critical and urgent, and each keeps
     * the text after its colon.
     */
    public void insertDoctorWithRemarksBulk(JSONArray jsonArray,String empid) {
        try {
            db.beginTransaction();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                String commitment, urgent, critical, commit, urg, crit;
                // For "a:2, b:0, c:5" the split gives three parts, so Commitment is 2, Critical 0
                // and Urgent 5; labels are never checked, only positions, and a space after a
                // colon stays in the value. Fewer than three parts or a part without a colon
                // throws ArrayIndexOutOfBoundsException, which the catch turns into a rollback of
                // the whole array.
                String[] data = jsonObject.getString("ComplainsCounts").split(", ");

                commitment = data[0];
                critical = data[1];
                urgent = data[2];

                String[] line1 = commitment.split(":");
                // line2 splits the urgent part and line3 the critical part; the variable names
                // differ from the data order, but each value still reaches its matching column
                // below.
                String[] line2 = urgent.split(":");
                String[] line3 = critical.split(":");

                // Index 1 is the text between the first and any second colon, so "x:3:4" yields 3.
                commit = line1[1];
                urg = line2[1];
                crit = line3[1];

                ContentValues values = new ContentValues();
                values.put("EmployeeId", jsonObject.getString("EmployeeId"));
                values.put("EmployeeName", jsonObject.getString("EmployeeName"));
                values.put("DoctorId", jsonObject.getString("DoctorId"));
                values.put("DoctorName", jsonObject.getString("DoctorName"));
                values.put("ClassName", jsonObject.getString("ClassName"));
                values.put("Brick", jsonObject.getString("Brick"));
                values.put("Commitment", commit);
                values.put("Critical", crit);
                values.put("Urgent", urg);
                values.put("empid", empid);


                db.insert(db_table37, null, values);

            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Writes one doctor row from the model, storing the three counts as already separated values
     * rather than parsing a combined string.
     */
    public void insertDoctorWithRemarks(
            DocWithRemarksModel docWithRemarksModel) {
        ContentValues values = new ContentValues();
        values.put("EmployeeId", docWithRemarksModel.getEmployeeId());
        values.put("EmployeeName", docWithRemarksModel.getEmployeeName());
        values.put("DoctorId",docWithRemarksModel.getDoctorId());
        values.put("DoctorName", docWithRemarksModel.getDoctorName());
        values.put("ClassName", docWithRemarksModel.getClassName());
        values.put("Brick", docWithRemarksModel.getBrick());
        values.put("Commitment", docWithRemarksModel.getCommitment());
        values.put("Critical", docWithRemarksModel.getCritical());
        values.put("Urgent", docWithRemarksModel.getUrgent());
        values.put("empid", docWithRemarksModel.getEmpid());

        db.insert(db_table37, null, values);
    }

    /**
     * Empties the table by dropping and recreating it, which removes rows of every owner whatever
     * empid is passed.
     */
    public void deleteDoctorWithRemarks(String empid) {
        db.execSQL("DROP TABLE IF EXISTS DoctorWithRemarks");

        // This column list mirrors the DoctorWithRemarks statement in Helper.onCreate; the getters
        // read by position, so both definitions have to change together.
        db.execSQL("CREATE TABLE IF NOT EXISTS DoctorWithRemarks(id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "EmployeeId TEXT ,EmployeeName TEXT ,DoctorId TEXT,DoctorName TEXT,"
                + "ClassName TEXT,Brick TEXT ,Commitment TEXT ,Critical TEXT ,Urgent TEXT ,empid TEXT);");
    }

    //InrangOutrangeCall Table

    public List<InrangOutrangeCallModel> getInrangOutrangeCall(int mo,
                                                                      int year,int day, String empid) {
        // Reads range rows for one exact Date built as year-month-day, plus the owner empid; empid
        // has no default, so a null value makes the query throw IllegalArgumentException.
        List<InrangOutrangeCallModel> inrangOutrangeCallModelList = new ArrayList<InrangOutrangeCallModel>();
        InrangOutrangeCallModel inrangOutrangeCallModel;

        String date = year+"-"+mo+"-" + day;

        Cursor cursor = db.query(db_table38, null, "Date=? AND empid=?",
                new String[]{date, empid}, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                // Nine columns by position: id, EmployeeID, EmployeeName, Level6LevelId, Day,
                // Date, Inrange, Outrange, empid.
                inrangOutrangeCallModel = new InrangOutrangeCallModel(
                        Integer.parseInt(cursor.getString(0)),cursor.getString(1),
                        cursor.getString(2),cursor.getString(3),cursor.getString(4),
                        cursor.getString(5),cursor.getString(6),cursor.getString(7),
                        cursor.getString(8));

                inrangOutrangeCallModelList.add(inrangOutrangeCallModel);
            } while (cursor.moveToNext());
        }
        return inrangOutrangeCallModelList;
    }

    /**
     * One row per element for owner empid, with Date joined from the Month, Date and Year keys as
     * month-date-year, e.g. 3-7-y; each row is logged under the inrangeinsert tag.
     */
    public void insertInrangOutrangeCallBulk(
            JSONArray jsonArray,String empid) {
        try {
            db.beginTransaction();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String EmployeeId,EmployeeName,Level6LevelId,Day,Date1,InRange,OutRange;
                EmployeeId=jsonObject.getString("EmployeeID");
                EmployeeName=jsonObject.getString("EmployeeName");
                Level6LevelId=jsonObject.getString("Level6LevelId");
                Day=jsonObject.getString("Day");
                Date1=jsonObject.getString("Month")+"-"+jsonObject.getString("Date")+"-"+jsonObject.getString("Year");
                InRange=jsonObject.getString("InRange");
                OutRange=jsonObject.getString("OutRange");

                ContentValues values = new ContentValues();
                values.put("EmployeeID", EmployeeId);
                values.put("EmployeeName", EmployeeName);
                values.put("Level6LevelId",Level6LevelId);
                values.put("Day", Day);
                values.put("Date", Date1);
                values.put("Inrange", InRange);
                // Inrange has INTEGER affinity and Outrange TEXT, so "12" is kept as the number 12
                // in one and as text in the other, though getString returns "12" for both.
                values.put("Outrange", OutRange);
                values.put("empid", empid);

                db.insert(db_table38, null, values);

                Log.d("inrangeinsert",
                        "EmployeeID " + EmployeeId+"empid "+empid+"Day "+Day+
                                "Date "+Date1);


            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Single-row form of the bulk insert; the Date string is stored exactly as the model holds it.
     */
    public void insertInrangOutrangeCall(
            InrangOutrangeCallModel inrangOutrangeCallModel) {
        ContentValues values = new ContentValues();
        values.put("EmployeeID", inrangOutrangeCallModel.getEmployeeID());
        values.put("EmployeeName", inrangOutrangeCallModel.getEmployeeName());
        values.put("Level6LevelId",inrangOutrangeCallModel.getLevel6LevelId());
        values.put("Day",inrangOutrangeCallModel.getDay());
        values.put("Date", inrangOutrangeCallModel.getDate());
        values.put("Inrange", inrangOutrangeCallModel.getInrange());
        values.put("Outrange", inrangOutrangeCallModel.getOutrange());
        values.put("empid", inrangOutrangeCallModel.getEmpid());

        db.insert(db_table38, null, values);

        Log.d("inrangeinsert",
                "EmployeeID " + inrangOutrangeCallModel.getEmployeeID()+"empid "+inrangOutrangeCallModel.getEmpid()+"Day "+inrangOutrangeCallModel.getDay()+
                        "Date "+inrangOutrangeCallModel.getDate());
    }

    /**
     * Deletes every row of the owner whatever the day and returns the count.
     */
    public int deleteInrangOutrangeCall(int mo, int year, int day,
                                                  String empid) {

        int a = db.delete(db_table38, "empid=?", new String[]{empid});
        return a;
    }

    //EmployeeAttendence
    public List<EmployeeAttendenceModel> getEmployeeAttendence(int mo,
                                                                     int year, int day,String empid) {
        // Exact Date match on the unpadded year-month-day key plus owner empid; empid is bound as
        // given, so null makes the query throw.
        List<EmployeeAttendenceModel> employeeAttendenceModelList = new ArrayList<EmployeeAttendenceModel>();
        EmployeeAttendenceModel employeeAttendenceModel;

        String date = year+"-"+mo+"-" + day;

        Cursor cursor = db.query(db_table39, null, "Date=? AND empid=?",
                new String[]{date,empid}, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                // Ten columns by position: id, EmployeeID, EmployeeName, Level6LevelId, Day, Date,
                // PresentAttendence, AbsentAttendence, TotalAttendence, empid.
                employeeAttendenceModel = new EmployeeAttendenceModel(
                        Integer.parseInt(cursor.getString(0)),cursor.getString(1),
                        cursor.getString(2),cursor.getString(3),cursor.getString(4),
                        cursor.getString(5),cursor.getString(6),cursor.getString(7),
                        cursor.getString(8),cursor.getString(9));

                employeeAttendenceModelList.add(employeeAttendenceModel);
            } while (cursor.moveToNext());
        }
        return employeeAttendenceModelList;
    }

    /**
     * Reads the EmployeeId key (the SPO and range inserts read EmployeeID) and the three
     * attendance counts; any missing key rolls the whole array back.
     */
    public void insertEmployeeAttendenceBulk(
            JSONArray jsonArray,String empid) {
        try {
            db.beginTransaction();
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);

                String empId,empName,levelID,day,date,pAttendence,aAttendence,tAttendence;

                empId=jsonObject.getString("EmployeeId");
                empName=jsonObject.getString("EmployeeName");
                levelID=jsonObject.getString("Level6LevelId");
                day=jsonObject.getString("Day");
                // Same month-date-year join as the range insert, e.g. Month 3, Date 7 and Year y
                // give 3-7-y.
                date=jsonObject.getString("Month")+"-"+jsonObject.getString("Date")+"-"+jsonObject.getString("Year");
                pAttendence=jsonObject.getString("PresentAttendence");
                aAttendence=jsonObject.getString("AbsentAttendence");
                tAttendence=jsonObject.getString("TotalAttendence");


                ContentValues values = new ContentValues();
                values.put("EmployeeID", empId);
                values.put("EmployeeName", empName);
                values.put("Level6LevelId",levelID);
                values.put("Day", day);
                values.put("Date", date);
                values.put("PresentAttendence", pAttendence);
                values.put("AbsentAttendence", aAttendence);
                values.put("TotalAttendence", tAttendence);
                values.put("empid", empid);

                db.insert(db_table39, null, values);

                Log.d("EmployeeAttendence",
                        "EmployeeID " + jsonObject.getString("EmployeeId")+"empid "+empid+"Day "+jsonObject.getString("Day")+
                                "Date "+jsonObject.getString("Month")+"-"+jsonObject.getString("Date")+"-"+jsonObject.getString("Year"));


            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Writes one attendance row from the model and logs it under the EmployeeAttendence tag.
     */
    public void insertEmployeeAttendence(
            EmployeeAttendenceModel employeeAttendenceModel) {
        ContentValues values = new ContentValues();
        values.put("EmployeeID", employeeAttendenceModel.getEmployeeID());
        values.put("EmployeeName", employeeAttendenceModel.getEmployeeName());
        values.put("Level6LevelId",employeeAttendenceModel.getLevel6LevelId());
        values.put("Day",employeeAttendenceModel.getDay());
        values.put("Date", employeeAttendenceModel.getDate());
        values.put("PresentAttendence", employeeAttendenceModel.getPresentAttendence());
        values.put("AbsentAttendence", employeeAttendenceModel.getAbsentAttendence());
        values.put("TotalAttendence", employeeAttendenceModel.getTotalAttendence());
        values.put("empid", employeeAttendenceModel.getEmpid());

        db.insert(db_table39, null, values);

        Log.d("EmployeeAttendence",
                "EmployeeID " + employeeAttendenceModel.getEmployeeID()+"empid "+employeeAttendenceModel.getEmpid()+"Day "+employeeAttendenceModel.getDay()+
                        "Date "+employeeAttendenceModel.getDate());
    }

    /**
     * Clears every attendance row of the owner whatever the day and returns the count.
     */
    public int deleteEmployeeAttendence(int mo, int year, int day,
                                                  String empid) {

        int a = db.delete(db_table39, "empid=?", new String[]{empid});
        return a;
    }

    //EmployeeRemarks

    public List<EmployeeRemarksModel> getEmployeeRemarks(int mo,
                                                               int year, int day,String empid) {
        // Reads remark counts for one day and owner (default "0"); the year-month-day key has no
        // wildcard, so LIKE acts as an exact, ASCII case-insensitive match.
        List<EmployeeRemarksModel> employeeRemarksModelList = new ArrayList<EmployeeRemarksModel>();

        String cid="0";
        if(empid!=null){
            cid=empid;
        }


        String date = year+"-"+mo+"-" + day;
        EmployeeRemarksModel employeeRemarksModel;

        Cursor cursor = db.query(db_table40, null, "date like ? AND empid=?",
                new String[]{date,cid}, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                // Six columns by position: id, Normal, Urgent, Critical, Date, empid.
                employeeRemarksModel = new EmployeeRemarksModel(
                        Integer.parseInt(cursor.getString(0)),cursor.getString(1),
                        cursor.getString(2),cursor.getString(3),cursor.getString(4),
                        cursor.getString(5));

                employeeRemarksModelList.add(employeeRemarksModel);
            } while (cursor.moveToNext());
        }
        return employeeRemarksModelList;
    }

    /**
     * Writes one remarks row; Normal has INTEGER affinity while Urgent and Critical are TEXT, and
     * getString returns each in text form.
     */
    public void insertEmployeeRemarks(
            EmployeeRemarksModel employeeRemarksModel) {
        ContentValues values = new ContentValues();
        values.put("Normal", employeeRemarksModel.getNormal());
        values.put("Urgent", employeeRemarksModel.getUrgent());
        values.put("Critical",employeeRemarksModel.getCritical());
        values.put("Date", employeeRemarksModel.getDate());
        values.put("empid", employeeRemarksModel.getEmpid());

        db.insert(db_table40, null, values);


    }

    /**
     * Uses the same wildcard-free key as the getter, so exactly one day's rows for the owner are
     * removed; returns the count.
     */
    public int deleteEmployeeRemarks(int mo, int year, int day,
                                               String empid) {
        String date = year+"-"+mo+"-" + day;
        int a = db.delete(db_table40, "date like ? AND empid=?", new String[]{date,empid});
        return a;
    }



    //SpoDetails forCard

    public ArrayList<SpoDetailsForCard> getSpoDetailsForCard(String EmpId,String date) {
        // Returns card rows stored by owner (default "0") for one Date string; date is bound as
        // given and must equal what was passed to insertSpoDetailsForCardBulk.
        ArrayList<SpoDetailsForCard> spoDetailsForCardsList = new ArrayList<SpoDetailsForCard>();
        SpoDetailsForCard spoDetailsForCard;

        String cid="0";
        if(EmpId!=null){
            cid=EmpId;
        }

        Cursor cursor = db.query(db_table41, null, "empid=? AND Date=?",
                new String[]{cid,date}, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                spoDetailsForCard = new SpoDetailsForCard();

                // Columns 1 to 17 in CREATE order; TotalUnPlanned sits at 15, after Longitude,
                // because onCreate declares it there, while the order of the put calls in the
                // inserts has no effect on column positions.
                spoDetailsForCard.setEmployeeid(cursor.getString(1));
                spoDetailsForCard.setEmployeename(cursor.getString(2));
                spoDetailsForCard.setAttendence(cursor.getString(3));
                spoDetailsForCard.setInrangecount(cursor.getString(4));
                spoDetailsForCard.setOutrangecount(cursor.getString(5));
                spoDetailsForCard.setPlannedcallscount(cursor.getString(6));
                spoDetailsForCard.setTotalcalls(cursor.getString(7));
                spoDetailsForCard.setLastcallsalesid(cursor.getString(8));
                spoDetailsForCard.setCommitment(cursor.getString(9));
                spoDetailsForCard.setCritical(cursor.getString(10));
                spoDetailsForCard.setUrgent(cursor.getString(11));
                spoDetailsForCard.setVisitdatetime(cursor.getString(12));
                spoDetailsForCard.setLatitude(cursor.getString(13));
                spoDetailsForCard.setLongitude(cursor.getString(14));
                spoDetailsForCard.setTotalUnPlanned(cursor.getString(15));
                spoDetailsForCard.setEmpid(cursor.getString(16));
                spoDetailsForCard.setDate(cursor.getString(17));

                spoDetailsForCardsList.add(spoDetailsForCard);
            } while (cursor.moveToNext());
        }
        return spoDetailsForCardsList;
    }

    /**
     * Same mapping as getSpoDetailsForCard, but it filters on the reported EmployeeId instead of
     * the owner, so the "0" default here stands for an employee id.
     */
    public ArrayList<SpoDetailsForCard> getSpoDetailsForCardByEmployeeId(String EmpId,String date) {
        ArrayList<SpoDetailsForCard> spoDetailsForCardsList = new ArrayList<SpoDetailsForCard>();
        SpoDetailsForCard spoDetailsForCard;

        String cid="0";
        if(EmpId!=null){
            cid=EmpId;
        }

        Cursor cursor = db.query(db_table41, null, "EmployeeId=? AND Date=?",
                new String[]{cid,date}, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                spoDetailsForCard = new SpoDetailsForCard();

                spoDetailsForCard.setEmployeeid(cursor.getString(1));
                spoDetailsForCard.setEmployeename(cursor.getString(2));
                spoDetailsForCard.setAttendence(cursor.getString(3));
                spoDetailsForCard.setInrangecount(cursor.getString(4));
                spoDetailsForCard.setOutrangecount(cursor.getString(5));
                spoDetailsForCard.setPlannedcallscount(cursor.getString(6));
                spoDetailsForCard.setTotalcalls(cursor.getString(7));
                spoDetailsForCard.setLastcallsalesid(cursor.getString(8));
                spoDetailsForCard.setCommitment(cursor.getString(9));
                spoDetailsForCard.setCritical(cursor.getString(10));
                spoDetailsForCard.setUrgent(cursor.getString(11));
                spoDetailsForCard.setVisitdatetime(cursor.getString(12));
                spoDetailsForCard.setLatitude(cursor.getString(13));
                spoDetailsForCard.setLongitude(cursor.getString(14));
                spoDetailsForCard.setTotalUnPlanned(cursor.getString(15));
                spoDetailsForCard.setEmpid(cursor.getString(16));
                spoDetailsForCard.setDate(cursor.getString(17));

                spoDetailsForCardsList.add(spoDetailsForCard);
            } while (cursor.moveToNext());
        }
        return spoDetailsForCardsList;
    }

    /**
     * Stores one card row per element with the caller's date and owner, splitting ComplainsCounts
     * by position exactly as insertDoctorWithRemarksBulk does.
     */
    public void insertSpoDetailsForCardBulk(JSONArray jsonArray,String date,String empid) {
        try {
            db.beginTransaction();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String commitment,urgent,critical,commit,urg,crit;
                // A value such as "a:2, b:0, c:5" yields Commitment 2, Critical 0 and Urgent 5;
                // too few parts or a missing colon aborts and rolls back the whole array.
                String[] data=jsonObject.getString("ComplainsCounts").split(", ");

                commitment=data[0];
                critical=data[1];
                urgent=data[2];

                String[] line1=commitment.split(":");
                String[] line2=urgent.split(":");
                String[] line3=critical.split(":");

                commit=line1[1];
                urg=line2[1];
                crit=line3[1];

                ContentValues values = new ContentValues();
                values.put("EmployeeId", jsonObject.getString("EmployeeId"));
                values.put("EmployeeName",jsonObject.getString("EmployeeName"));
                values.put("Attendence",jsonObject.getString("Attendence"));
                values.put("InrangeCount",jsonObject.getString("InrangeCount"));
                values.put("OutRangeCount",jsonObject.getString("OutRangeCount"));
                values.put("PlannedCallsCount",jsonObject.getString("PlannedCallsCount"));
                values.put("TotalCalls",jsonObject.getString("TotalCalls"));
                values.put("TotalUnPlanned",jsonObject.getString("TotalUnPlanned"));
                values.put("LastCallSalesID",jsonObject.getString("LastCallSalesID"));
                values.put("Commitment",commit);
                values.put("Critical",crit);
                values.put("Urgent",urg);
                values.put("VisitDateTime",jsonObject.getString("VisitDateTime"));
                values.put("Latitude",jsonObject.getString("Latitude"));
                values.put("Longitude",jsonObject.getString("Longitude"));
                values.put("empid", empid);
                values.put("Date", date);

                db.insert(db_table41, null, values);


            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Writes one card row from the model; Date and empid are the keys the getters and
     * deleteSpoDetailsForCard match on.
     */
    public void insertSpoDetailsForCard(
            SpoDetailsForCard spoDetailsForCards) {
        ContentValues values = new ContentValues();
        values.put("EmployeeId", spoDetailsForCards.getEmployeeid());
        values.put("EmployeeName", spoDetailsForCards.getEmployeename());
        values.put("Attendence",spoDetailsForCards.getAttendence());
        values.put("InrangeCount", spoDetailsForCards.getInrangecount());
        values.put("OutRangeCount", spoDetailsForCards.getOutrangecount());
        values.put("PlannedCallsCount", spoDetailsForCards.getPlannedcallscount());
        values.put("TotalCalls", spoDetailsForCards.getTotalcalls());
        values.put("TotalUnPlanned", spoDetailsForCards.getTotalUnPlanned());
        values.put("LastCallSalesID", spoDetailsForCards.getLastcallsalesid());
        values.put("Commitment", spoDetailsForCards.getCommitment());
        values.put("Critical", spoDetailsForCards.getCritical());
        values.put("Urgent", spoDetailsForCards.getUrgent());
        values.put("VisitDateTime", spoDetailsForCards.getVisitdatetime());
        values.put("Latitude", spoDetailsForCards.getLatitude());
        values.put("Longitude", spoDetailsForCards.getLongitude());
        values.put("empid", spoDetailsForCards.getEmpid());
        values.put("Date", spoDetailsForCards.getDate());

        db.insert(db_table41, null, values);
    }

    /**
     * Removes the owner's cards for that exact Date text and returns the count.
     */
    public int deleteSpoDetailsForCard(String EmpId,String currentdate) {

        int a = db.delete(db_table41, "empid=? AND Date=?", new String[]{EmpId, currentdate});
        return a;
    }

    //SPODetailsForCards BY EMPID
    public ArrayList<SpoDetailsForCardByEmpID> getSpoDetailsForCardByEmpID(String EmpId,String date) {
        // Returns per-employee card rows by owner (default "0") and exact Date.
        ArrayList<SpoDetailsForCardByEmpID> spoDetailsForCardsByEIDList = new ArrayList<SpoDetailsForCardByEmpID>();
        SpoDetailsForCardByEmpID spoDetailsForCardByEmpID;

        String cid="0";
        if(EmpId!=null){
            cid=EmpId;
        }

        Cursor cursor = db.query(db_table42, null, "empid=? AND Date=?",
                new String[]{cid,date}, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                spoDetailsForCardByEmpID = new SpoDetailsForCardByEmpID();

                // This table has no EmployeeId column, so positions run one lower than in
                // SpoDetailsForCard: EmployeeName 1, Attendence 2, InrangeCount 3, OutRangeCount
                // 4, LastCallTime 5, PlannedCallsCount 6, TotalCalls 7, Latitude 8, Longitude 9,
                // the complaint counts 10 to 12, TotalUnPlanned 13, empid 14, Date 15.
                spoDetailsForCardByEmpID.setEmployeename(cursor.getString(1));
                spoDetailsForCardByEmpID.setAttendence(cursor.getString(2));
                spoDetailsForCardByEmpID.setInrangecount(cursor.getString(3));
                spoDetailsForCardByEmpID.setOutrangecount(cursor.getString(4));
                spoDetailsForCardByEmpID.setLastCallTime(cursor.getString(5));
                spoDetailsForCardByEmpID.setPlannedcallscount(cursor.getString(6));
                spoDetailsForCardByEmpID.setTotalcalls(cursor.getString(7));
                spoDetailsForCardByEmpID.setLatitude(cursor.getString(8));
                spoDetailsForCardByEmpID.setLongitude(cursor.getString(9));
                spoDetailsForCardByEmpID.setCommitment(cursor.getString(10));
                spoDetailsForCardByEmpID.setCritical(cursor.getString(11));
                spoDetailsForCardByEmpID.setUrgent(cursor.getString(12));
                spoDetailsForCardByEmpID.setTotalUnPlanned(cursor.getString(13));
                spoDetailsForCardByEmpID.setEmpid(cursor.getString(14));
                spoDetailsForCardByEmpID.setDate(cursor.getString(15));

                spoDetailsForCardsByEIDList.add(spoDetailsForCardByEmpID);
            } while (cursor.moveToNext());
        }
        return spoDetailsForCardsByEIDList;
    }

    /**
     * Same parsing as the card bulk insert, reading LastCallTime instead of the visit and
     * sales-call fields and storing no EmployeeId.
     */
    public void insertSpoDetailsForCardByEmpIDBulk(JSONArray jsonArray,String date,String empid) {
        try {
            db.beginTransaction();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String commitment,urgent,critical,commit,urg,crit;
                // A string with fewer than three comma-separated parts, or one without a colon,
                // throws and rolls back every row of this call.
                String[] data=jsonObject.getString("ComplainsCounts").split(", ");

                commitment=data[0];
                critical=data[1];
                urgent=data[2];

                String[] line1=commitment.split(":");
                String[] line2=urgent.split(":");
                String[] line3=critical.split(":");

                commit=line1[1];
                urg=line2[1];
                crit=line3[1];

                ContentValues values = new ContentValues();
                values.put("EmployeeName",jsonObject.getString("EmployeeName"));
                values.put("Attendence",jsonObject.getString("Attendence"));
                values.put("InrangeCount",jsonObject.getString("InrangeCount"));
                values.put("OutRangeCount",jsonObject.getString("OutRangeCount"));
                values.put("LastCallTime",jsonObject.getString("LastCallTime"));
                values.put("PlannedCallsCount",jsonObject.getString("PlannedCallsCount"));
                values.put("TotalCalls",jsonObject.getString("TotalCalls"));
                values.put("TotalUnPlanned",jsonObject.getString("TotalUnPlanned"));
                values.put("Latitude",jsonObject.getString("Latitude"));
                values.put("Longitude",jsonObject.getString("Longitude"));
                values.put("Commitment",commit);
                values.put("Critical",crit);
                values.put("Urgent",urg);
                values.put("empid", empid);
                values.put("Date", date);

                db.insert(db_table42, null, values);


            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Single-row counterpart; values go to the same columns the bulk insert fills.
     */
    public void insertSpoDetailsForCardByEmpID(
            SpoDetailsForCardByEmpID spoDetailsForCardByEmpID) {
        ContentValues values = new ContentValues();
        values.put("EmployeeName", spoDetailsForCardByEmpID.getEmployeename());
        values.put("Attendence",spoDetailsForCardByEmpID.getAttendence());
        values.put("InrangeCount", spoDetailsForCardByEmpID.getInrangecount());
        values.put("OutRangeCount", spoDetailsForCardByEmpID.getOutrangecount());
        values.put("LastCallTime", spoDetailsForCardByEmpID.getLastCallTime()
        );
        values.put("PlannedCallsCount", spoDetailsForCardByEmpID.getPlannedcallscount());
        values.put("TotalCalls", spoDetailsForCardByEmpID.getTotalcalls());
        values.put("TotalUnPlanned", spoDetailsForCardByEmpID.getTotalUnPlanned());
        values.put("Latitude", spoDetailsForCardByEmpID.getLatitude());
        values.put("Longitude", spoDetailsForCardByEmpID.getLongitude());
        values.put("Commitment", spoDetailsForCardByEmpID.getCommitment());
        values.put("Critical", spoDetailsForCardByEmpID.getCritical());
        values.put("Urgent", spoDetailsForCardByEmpID.getUrgent());
        values.put("empid", spoDetailsForCardByEmpID.getEmpid());
        values.put("Date", spoDetailsForCardByEmpID.getDate());

        db.insert(db_table42, null, values);
    }

    /**
     * Removes the owner's rows for that exact Date and returns the count.
     */
    public int deleteSpoDetailsForCardByEmpID(String EmpId,String currentdate) {

        int a = db.delete(db_table42, "empid=? AND Date=?", new String[]{EmpId, currentdate});
        return a;
    }

    //DoctorComplainsTable
    public ArrayList<DoctorComplains> getDoctorComplains(String empid) {
        // Returns complaint rows for one owner (default "0").
        ArrayList<DoctorComplains> doctorComplainsList = new ArrayList<DoctorComplains>();
        DoctorComplains doctorComplains;

        String cid="0";
        if(empid!=null){
            cid=empid;
        }


        Cursor cursor = db.query(db_table43, null, "empid=?",
                new String[]{cid}, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                doctorComplains= new DoctorComplains();
                // Columns 1 to 11: ComplainID, ComplainNameID, ComplainName, ComplainStatus,
                // DoctorName, CurrentRemarks, CurrentLevel, CreatedBy, AssignedTo, CreateDate,
                // empid.
                doctorComplains.setComplainID(cursor.getString(1));
                doctorComplains.setComplainNameID(cursor.getString(2));
                doctorComplains.setComplainName(cursor.getString(3));
                doctorComplains.setComplainStatus(cursor.getString(4));
                doctorComplains.setDoctorName(cursor.getString(5));
                doctorComplains.setCurrentRemarks(cursor.getString(6));
                doctorComplains.setCurrentLevel(cursor.getString(7));
                doctorComplains.setCreatedBy(cursor.getString(8));
                doctorComplains.setAssignedTo(cursor.getString(9));
                doctorComplains.setCreateDate(cursor.getString(10));
                doctorComplains.setEmpid(cursor.getString(11));
                doctorComplainsList.add(doctorComplains);
            } while (cursor.moveToNext());
        }
        return doctorComplainsList;
    }

    /**
     * Copies ten string fields per element into a row tagged with the owner; rows are appended, so
     * a repeat call without deleteDoctorComplains stores each complaint twice.
     */
    public void insertDoctorComplainsBulk(JSONArray jsonArray,String empid) {
        try {
            db.beginTransaction();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ContentValues values = new ContentValues();
                values.put("ComplainID", jsonObject.getString("ComplainID"));
                values.put("ComplainNameID",jsonObject.getString("ComplainNameID"));
                values.put("ComplainName",jsonObject.getString("ComplainName"));
                values.put("ComplainStatus",jsonObject.getString("ComplainStatus"));
                values.put("DoctorName",jsonObject.getString("DoctorName"));
                values.put("CurrentRemarks",jsonObject.getString("CurrentRemarks"));
                values.put("CurrentLevel",jsonObject.getString("CurrentLevel"));
                values.put("CreatedBy",jsonObject.getString("CreatedBy"));
                values.put("AssignedTo",jsonObject.getString("AssignedTo"));
                values.put("CreateDate",jsonObject.getString("CreateDate"));
                values.put("empid", empid);


                db.insert(db_table43, null, values);


            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Single-row counterpart of the bulk insert, taking the owner from the model.
     */
    public void insertDoctorComplains(
            DoctorComplains doctorComplains) {
        ContentValues values = new ContentValues();
        values.put("ComplainID", doctorComplains.getComplainID());
        values.put("ComplainNameID", doctorComplains.getComplainNameID());
        values.put("ComplainName",doctorComplains.getComplainName());
        values.put("ComplainStatus", doctorComplains.getComplainStatus());
        values.put("DoctorName", doctorComplains.getDoctorName());
        values.put("CurrentRemarks", doctorComplains.getCurrentRemarks());
        values.put("CurrentLevel", doctorComplains.getCurrentLevel());
        values.put("CreatedBy", doctorComplains.getCreatedBy());
        values.put("AssignedTo", doctorComplains.getAssignedTo());
        values.put("CreateDate", doctorComplains.getCreateDate());
        values.put("empid", doctorComplains.getEmpid());

        db.insert(db_table43, null, values);
    }

    /**
     * Deletes all of the owner's complaint rows and returns the count.
     */
    public int deleteDoctorComplains(String empid) {

        int a = db.delete(db_table43, "empid=?", new String[]{empid});
        return a;
    }

    //ComplainNameDetails
    public ArrayList<ComplainNameDetails> getComplainNameDetails(String empid) {
        // Returns the complaint-name rows for one owner (default "0").
        ArrayList<ComplainNameDetails> complainNameDetailsList = new ArrayList<ComplainNameDetails>();
        ComplainNameDetails complainNameDetails;

        String cid="0";
        if(empid!=null){
            cid=empid;
        }


        Cursor cursor = db.query(db_table44, null, "empid=?",
                new String[]{cid}, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                complainNameDetails= new ComplainNameDetails();
                // Columns 1 to 7: ComplainID, ComplainName, isActive, CreateDate, UpdateDate,
                // System, empid; the ComplainID column feeds setID.
                complainNameDetails.setID(cursor.getString(1));
                complainNameDetails.setComplainName(cursor.getString(2));
                complainNameDetails.setIsActive(cursor.getString(3));
                complainNameDetails.setCreateDate(cursor.getString(4));
                complainNameDetails.setUpdateDate(cursor.getString(5));
                complainNameDetails.setSystem(cursor.getString(6));
                complainNameDetails.setEmpid(cursor.getString(7));
                complainNameDetailsList.add(complainNameDetails);
            } while (cursor.moveToNext());
        }
        return complainNameDetailsList;
    }

    /**
     * The JSON key ID is stored in the ComplainID column, which the getter later hands to setID.
     */
    public void insertComplainNameDetailsBulk(JSONArray jsonArray, String empid) {
        try {
            db.beginTransaction();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ContentValues values = new ContentValues();
                values.put("ComplainID", jsonObject.getString("ID"));
                values.put("ComplainName",jsonObject.getString("ComplainName"));
                values.put("isActive",jsonObject.getString("isActive"));
                values.put("CreateDate",jsonObject.getString("CreateDate"));
                values.put("UpdateDate",jsonObject.getString("UpdateDate"));
                values.put("System",jsonObject.getString("System"));
                values.put("empid", empid);

                db.insert(db_table44, null, values);


            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Takes the model's ID for the ComplainID column, matching the bulk mapping.
     */
    public void insertComplainNameDetails(
            ComplainNameDetails complainNameDetails) {
        ContentValues values = new ContentValues();
        values.put("ComplainID", complainNameDetails.getID());
        values.put("ComplainName", complainNameDetails.getComplainName());
        values.put("isActive",complainNameDetails.getIsActive());
        values.put("CreateDate", complainNameDetails.getCreateDate());
        values.put("UpdateDate", complainNameDetails.getUpdateDate());
        values.put("System", complainNameDetails.getSystem());
        values.put("empid", complainNameDetails.getEmpid());

        db.insert(db_table44, null, values);
    }

    /**
     * Deletes the owner's complaint-name rows and returns the count.
     */
    public int deleteComplainNameDetails(String empid) {

        int a = db.delete(db_table44, "empid=?", new String[]{empid});
        return a;
    }

    //Complain Status Details

    public ArrayList<ComplainStatusDetails> getComplainStatusDetails(String empid) {
        // Returns the complaint-status rows for one owner (default "0").
        ArrayList<ComplainStatusDetails> complainStatusDetailsList = new ArrayList<ComplainStatusDetails>();
        ComplainStatusDetails complainStatusDetails;

        String cid="0";
        if(empid!=null){
            cid=empid;
        }

        Cursor cursor = db.query(db_table45, null, "empid=?",
                new String[]{cid}, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                complainStatusDetails= new ComplainStatusDetails();
                // Columns 1 to 8: StatusID, Status, StatusLabel, isActive, CreateDate, UpdateDate,
                // System, empid.
                complainStatusDetails.setID(cursor.getString(1));
                complainStatusDetails.setStatus(cursor.getString(2));
                complainStatusDetails.setStatusLabel(cursor.getString(3));
                complainStatusDetails.setIsActive(cursor.getString(4));
                complainStatusDetails.setCreateDate(cursor.getString(5));
                complainStatusDetails.setUpdateDate(cursor.getString(6));
                complainStatusDetails.setSystem(cursor.getString(7));
                complainStatusDetails.setEmpid(cursor.getString(8));
                complainStatusDetailsList.add(complainStatusDetails);
            } while (cursor.moveToNext());
        }
        return complainStatusDetailsList;
    }

    /**
     * The JSON key ID is stored in the StatusID column; every other key keeps its name apart from
     * the lower-case isActive column.
     */
    public void insertComplainStatusDetailsBulk(JSONArray jsonArray, String empid) {
        try {
            db.beginTransaction();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ContentValues values = new ContentValues();
                values.put("StatusID", jsonObject.getString("ID"));
                values.put("Status",jsonObject.getString("Status"));
                values.put("StatusLabel",jsonObject.getString("StatusLabel"));
                values.put("isActive",jsonObject.getString("isActive"));
                values.put("CreateDate",jsonObject.getString("CreateDate"));
                values.put("UpdateDate",jsonObject.getString("UpdateDate"));
                values.put("System",jsonObject.getString("System"));
                values.put("empid", empid);

                db.insert(db_table45, null, values);


            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Uses the model's ID for StatusID, matching the bulk mapping.
     */
    public void insertComplainStatusDetails(
            ComplainStatusDetails complainStatusDetails) {
        ContentValues values = new ContentValues();
        values.put("StatusID", complainStatusDetails.getID());
        values.put("Status", complainStatusDetails.getStatus());
        values.put("StatusLabel",complainStatusDetails.getStatusLabel());
        values.put("isActive", complainStatusDetails.getIsActive());
        values.put("CreateDate", complainStatusDetails.getCreateDate());
        values.put("UpdateDate", complainStatusDetails.getUpdateDate());
        values.put("System", complainStatusDetails.getSystem());
        values.put("empid", complainStatusDetails.getEmpid());

        db.insert(db_table45, null, values);
    }

    /**
     * Deletes the owner's status rows and returns the count.
     */
    public int deleteComplainStatusDetails(String empid) {

        int a = db.delete(db_table45, "empid=?", new String[]{empid});
        return a;
    }

    //Complain Chart data Details

    public ArrayList<ComplainChartData> getComplainChartData(String empid) {
        // Returns complaint chart rows for one owner (default "0"), reading all five columns
        // including the id at index 0.
        ArrayList<ComplainChartData> complainChartDataList = new ArrayList<ComplainChartData>();
        ComplainChartData complainChartData;

        String cid="0";
        if(empid!=null){
            cid=empid;
        }

        Cursor cursor = db.query(db_table46, null, "empid=?",
                new String[]{cid}, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                complainChartData= new ComplainChartData();
                complainChartData.setId(cursor.getString(0));
                complainChartData.setComplainName(cursor.getString(1));
                complainChartData.setTotalComplains(cursor.getString(2));
                complainChartData.setEmpid(cursor.getString(3));
                complainChartData.setDate(cursor.getString(4));
                complainChartDataList.add(complainChartData);
            } while (cursor.moveToNext());
        }
        return complainChartDataList;
    }

    /**
     * Adds a ComplainName and TotalComplains pair per element with the caller's date and owner.
     * These columns and empid have INTEGER affinity, so numeric text such as "012" is stored as 12
     * and read back as "12", while non-numeric names stay text.
     */
    public void insertComplainChartDataBulk(JSONArray jsonArray,String date, String empid) {
        try {
            db.beginTransaction();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ContentValues values = new ContentValues();
                values.put("ComplainName", jsonObject.getString("ComplainName"));
                values.put("TotalComplains",jsonObject.getString("TotalComplains"));
                values.put("empid", empid);
                values.put("Date", date);

                db.insert(db_table46, null, values);


            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Writes one chart row from the model outside any transaction.
     */
    public void insertComplainChartData(
            ComplainChartData complainChartData) {
        ContentValues values = new ContentValues();
        values.put("ComplainName", complainChartData.getComplainName());
        values.put("TotalComplains", complainChartData.getTotalComplains());
        values.put("empid", complainChartData.getEmpid());
        values.put("Date", complainChartData.getDate());

        db.insert(db_table46, null, values);
    }

    /**
     * The empid column has INTEGER affinity, so the bound text is compared numerically, and "07"
     * matches rows stored from "7"; returns the count.
     */
    public int deleteComplainChartData(String empid) {

        int a = db.delete(db_table46, "empid=?", new String[]{empid});
        return a;
    }


    /**
     * Opens NawanFlmDb at db_version and owns its schema; getWritableDatabase in open() decides
     * whether onCreate or onUpgrade runs, and ClearDb calls onCreate directly.
     */
    public static class Helper extends SQLiteOpenHelper {
        public Helper(Context con) {

            // A null CursorFactory selects the default cursor implementation.
            super(con, db_name, null, db_version);
        }

        /**
         * Runs when the database file is new and again from ClearDb and onUpgrade. Every table
         * starts with an AUTOINCREMENT id at column 0 and keeps its other columns in the order the
         * getters read by index, so inserting a column in the middle shifts every later getString
         * position; IF NOT EXISTS means existing tables are left as they are.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {

            // employeeid is last at index 9, which getNotificationData filters on but does not
            // read.
            db.execSQL("CREATE TABLE IF NOT EXISTS Notifications(id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "Title TEXT ,Description TEXT ,Date TEXT ,Type TEXT ,salescallid TEXT ,"
                    + "accRequest TEXT ,accStatus TEXT ,notificationID TEXT ,employeeid TEXT);");

            db.execSQL("CREATE TABLE IF NOT EXISTS " + db_table30
                    + "(id INTEGER PRIMARY KEY AUTOINCREMENT, EstWorkingDays TEXT ,WorkingDays TEXT ,"
                    + "DaysInField TEXT ," + "DIFWithCalls TEXT ,DayWithNoActivity TEXT ,"
                    + "OutFieldDays TEXT ,date TEXT,empid TEXT ,system TEXT);");

            db.execSQL("CREATE TABLE IF NOT EXISTS " + db_table31
                    + "(id INTEGER PRIMARY KEY AUTOINCREMENT, EmployeeId TEXT ,totalDoctors TEXT ,"
                    + "totalVisited TEXT ,Class1Name TEXT ,Class1Calls TEXT ,Class1CallsExecuted TEXT ,"
                    + "Class2Name TEXT ,Class2Calls TEXT,Class2CallsExecuted TEXT ,Class3Name TEXT ,"
                    + "Class3Calls TEXT,Class3CallsExecuted TEXT ,date TEXT,empid TEXT ,system TEXT);");

            db.execSQL("CREATE TABLE IF NOT EXISTS "
                    + db_table32
                    + "(id INTEGER PRIMARY KEY AUTOINCREMENT, Class1Name TEXT ,"
                    + "Class2Name TEXT ," + "Class3Name TEXT ,TotalUnPlanned TEXT ,Class1CallsExecutedUnPlanned TEXT ,"
                    + "Class2CallsExecutedUnPlanned TEXT ,Class3CallsExecutedUnPlanned TEXT,TotalPlanned TEXT ,"
                    + "Executed TEXT," + "Class1Calls TEXT ,Class1CallsExecuted TEXT ,Class2Calls TEXT ,Class2CallsExecuted TEXT ,"
                    + "Class3Calls TEXT ,Class3CallsExecuted TEXT ,EmployeeId TEXT ,date TEXT,empid TEXT ,system TEXT);");

            // date sits at index 3 here, which is why getSampleQtyForDashboard reads that index
            // out of sequence.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + db_table33
                    + "(id INTEGER PRIMARY KEY AUTOINCREMENT, pid INTEGER ,pname TEXT ,date TEXT,"
                    + "issueQty INTEGER ,opening INTEGER ,balance INTEGER ,type TEXT ,empid TEXT ,system TEXT);");
            // EmployeeId is INTEGER here, so numeric ids are stored as numbers; getString still
            // returns their text.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + db_table34
                    + "(id INTEGER PRIMARY KEY AUTOINCREMENT, EmployeeId INTEGER ,EmployeeName TEXT ,callCount TEXT," +
                    "date TEXT ,empid TEXT);");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + db_table35
                    + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "EmployeeID INTEGER ,EmployeeName TEXT ,Level6LevelId TEXT ,Day TEXT ," +
                    "date TEXT ,TotalCalls TEXT," +
                    "TotalplannedCalls TEXT ,UnPlannedCall TEXT ,InRange TEXT ,OutRange TEXT ," +
                    "PresentAttendence TEXT ,AbsentAttendence TEXT ," +
                    "LastCallDateTime TEXT ,Latitude TEXT ,Longitude TEXT ,empid TEXT);");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + db_table36
                    + "(id INTEGER PRIMARY KEY AUTOINCREMENT, FlmId INTEGER ,FlmName TEXT ," +
                    "TotalCalls TEXT," +
                    "PlannedCall TEXT ,UnPlannedCall TEXT ,InrangeCall TEXT ,OutrangeCall TEXT ,Critical TEXT ," +
                    "Urgent TEXT ,Commitment TEXT ,Date TEXT ," +
                    "lastCall TEXT ,empid TEXT);");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + db_table37
                    + "(id INTEGER PRIMARY KEY AUTOINCREMENT, EmployeeId TEXT ,EmployeeName TEXT ," +
                    "DoctorId TEXT,DoctorName TEXT," +
                    "ClassName TEXT,Brick TEXT ,Commitment TEXT ,Critical TEXT ,Urgent TEXT ,empid TEXT);");
            // Inrange is INTEGER while Outrange is TEXT; both are read with getString.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + db_table38
                    + "(id INTEGER PRIMARY KEY AUTOINCREMENT, EmployeeID TEXT ,EmployeeName TEXT ,Level6LevelId TEXT ,Day TEXT," +
                    "Date TEXT,Inrange INTEGER ,Outrange TEXT ,empid TEXT);");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + db_table39
                    + "(id INTEGER PRIMARY KEY AUTOINCREMENT, EmployeeID TEXT ,EmployeeName TEXT ,Level6LevelId TEXT ,Day TEXT," +
                    "Date TEXT,PresentAttendence INTEGER ," +
                    "AbsentAttendence TEXT ," +
                    "TotalAttendence TEXT ," +
                    "empid TEXT);");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + db_table40
                    + "(id INTEGER PRIMARY KEY AUTOINCREMENT, Normal INTEGER ," +
                    "Urgent TEXT ," +
                    "Critical TEXT ,Date TEXT,empid TEXT);");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + db_table41
                    + "(id INTEGER PRIMARY KEY AUTOINCREMENT, EmployeeId TEXT ,EmployeeName TEXT ," +
                    "Attendence TEXT ," +
                    "InrangeCount TEXT," +
                    "OutRangeCount TEXT ,PlannedCallsCount TEXT," +
                    "TotalCalls TEXT ," +
                    "LastCallSalesID TEXT," +
                    "Commitment TEXT ,Critical TEXT," +
                    "Urgent TEXT ," +
                    "VisitDateTime TEXT,Latitude TEXT,Longitude TEXT," +
                    "TotalUnPlanned TEXT ,empid TEXT ,Date TEXT);");
            // Several CREATE statements share this line and each still runs as its own execSQL
            // call.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + db_table42
                    + "(id INTEGER PRIMARY KEY AUTOINCREMENT, EmployeeName TEXT ,Attendence TEXT ," +
                    "InrangeCount TEXT," +
                    "OutRangeCount TEXT ,LastCallTime TEXT," +
                    "PlannedCallsCount TEXT," +
                    "TotalCalls TEXT ," +
                    "Latitude TEXT,Longitude TEXT," +
                    "Commitment TEXT ,Critical TEXT," +
                    "Urgent TEXT ," +
                    "TotalUnPlanned TEXT ,empid TEXT ,Date TEXT);");db.execSQL("CREATE TABLE IF NOT EXISTS " + db_table43
                    + "(id INTEGER PRIMARY KEY AUTOINCREMENT, ComplainID TEXT ,ComplainNameID TEXT ," +
                    "ComplainName TEXT," +
                    "ComplainStatus TEXT ,DoctorName TEXT," +
                    "CurrentRemarks TEXT,CurrentLevel TEXT ," +
                    "CreatedBy TEXT,AssignedTo TEXT," +
                    "CreateDate TEXT ,empid TEXT);");db.execSQL("CREATE TABLE IF NOT EXISTS " + db_table44
                    + "(id INTEGER PRIMARY KEY AUTOINCREMENT, ComplainID TEXT ,ComplainName TEXT ," +
                    "isActive TEXT," +
                    "CreateDate TEXT ,UpdateDate TEXT," +
                    "System TEXT,empid TEXT);");db.execSQL("CREATE TABLE IF NOT EXISTS " + db_table45
                    + "(id INTEGER PRIMARY KEY AUTOINCREMENT, StatusID TEXT ,Status TEXT ," +
                    "StatusLabel TEXT ," +
                    "isActive TEXT,CreateDate TEXT ," +
                    "UpdateDate TEXT,System TEXT,empid TEXT);");db.execSQL("CREATE TABLE IF NOT EXISTS " + db_table46
                    + "(id INTEGER PRIMARY KEY AUTOINCREMENT, ComplainName INTEGER ," +
                    "TotalComplains INTEGER ," +
                    "empid INTEGER ,Date TEXT);");

        }

        /**
         * Runs when the stored version is lower than db_version: all eighteen tables are dropped,
         * notifications included, and rebuilt empty, so no cached row survives an upgrade. A lower
         * db_version goes to SQLiteOpenHelper's default onDowngrade, which this class does not
         * override and which fails.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            db.execSQL("DROP TABLE IF EXISTS Notifications");
            db.execSQL("DROP TABLE IF EXISTS " + db_table30);
            db.execSQL("DROP TABLE IF EXISTS " + db_table31);
            db.execSQL("DROP TABLE IF EXISTS " + db_table32);
            db.execSQL("DROP TABLE IF EXISTS " + db_table33);
            db.execSQL("DROP TABLE IF EXISTS " + db_table34);

            db.execSQL("DROP TABLE IF EXISTS " + db_table35);
            db.execSQL("DROP TABLE IF EXISTS " + db_table36);
            db.execSQL("DROP TABLE IF EXISTS " + db_table37);
            db.execSQL("DROP TABLE IF EXISTS " + db_table38);
            db.execSQL("DROP TABLE IF EXISTS " + db_table39);
            db.execSQL("DROP TABLE IF EXISTS " + db_table40);
            db.execSQL("DROP TABLE IF EXISTS " + db_table41);
            db.execSQL("DROP TABLE IF EXISTS " + db_table42);
            db.execSQL("DROP TABLE IF EXISTS " + db_table43);
            db.execSQL("DROP TABLE IF EXISTS " + db_table44);
            db.execSQL("DROP TABLE IF EXISTS " + db_table45);
            db.execSQL("DROP TABLE IF EXISTS " + db_table46);


            // Recreates the schema on the same handle, inside the transaction SQLiteOpenHelper
            // holds around the upgrade.
            onCreate(db);
        }

    }

    /**
     * Orders notifications by parsing their Date text; getNotificationData creates a fresh
     * instance per call, so its SimpleDateFormat is not shared between calls.
     */
    public class StringDateComparator implements
            Comparator<NotificationModel> {
        /**
         * hh with the a marker reads 12-hour times, e.g. 01:30:00 PM parses to 13:30; the AM and
         * PM text follows the default locale.
         */
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");

        @Override
        public int compare(NotificationModel first,
                           NotificationModel second) {
            try {
                // Unparseable text throws ParseException, which is caught below.
                return df.parse(first.getDate()).compareTo(
                        df.parse(second.getDate()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Returning 0 makes a row whose Date cannot be parsed compare as equal to whatever it
            // meets in the sort.
            return 0;

        }
    }
}
