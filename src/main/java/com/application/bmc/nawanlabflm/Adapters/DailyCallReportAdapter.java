/*
 * Lists daily call reports in a RecyclerView, drawing each card with a morning or evening
 * background and a short joint-visit flag. Which joint-visit fields count is chosen by the "lvlId"
 * value saved in shared preferences. Tapping a card builds an AlertDialog with the doctor's
 * details and the names of the joint-visit managers. Tapping the location icon opens
 * `Location_Frag` as a dialog, passing the doctor's name, address and coordinates in a Bundle. As
 * in the complaints list, `data` is what is shown and `data1` is the snapshot that `filter`
 * rebuilds it from, here matched on employee name.
 */
package com.application.bmc.nawanlabflm.Adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.application.bmc.nawanlabflm.ExtraClass;
import com.application.bmc.nawanlabflm.Fragments.Location_Frag;
import com.application.bmc.nawanlabflm.HomeActivity2;
import com.application.bmc.nawanlabflm.Models.DailyCallReportModel;
import com.application.bmc.nawanlabflm.R;

import java.util.ArrayList;
import java.util.Locale;

public class DailyCallReportAdapter extends RecyclerView.Adapter<DailyCallReportAdapter.HomeViewHolder> {


    /**
     * The caller's own list, shown directly; `filter` clears it and refills it in place.
     */
    public ArrayList<DailyCallReportModel> data;
    /**
     * Snapshot copied in the constructor and never changed afterwards, so filtering can always get
     * every report back.
     */
    public ArrayList<DailyCallReportModel> data1;
    private int rowLayout;
    /**
     * Must be an Activity because it is used to build AlertDialogs. The location tap also casts it
     * to `HomeActivity2`.
     */
    public Activity context;
    AdapterView.OnItemLongClickListener onItemLongClickListener;
    AdapterView.OnItemClickListener onItemClickListener;
    SharedPreferences sharedPreferences;


    public interface OnItemClickListener {
        void onItemClick(View v, int position);

        void onDeleteClick(View v, int position);

        void onUpdateClick(View v, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View v, int position);
    }

    /**
     * Copies the initial reports into `data1` and opens the shared preferences that are later read
     * for "lvlId".
     */
    public DailyCallReportAdapter(Activity context, ArrayList<DailyCallReportModel> data) {
        this.data = data;
        this.data1 = new ArrayList<>();
        this.data1.addAll(data);
        this.rowLayout = R.layout.item_list_dailycallreport;
        this.context = context;
        sharedPreferences = this.context.getSharedPreferences(ExtraClass.MyPREFERENCES, this.context.MODE_PRIVATE);
    }

    @Override
    public HomeViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false);
        return new HomeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final HomeViewHolder holder, final int position) {
        // Only a shift of exactly "M" counts as morning; any other value, including empty, is
        // shown as evening.
        if (data.get(position).getVisitShift().equals("M")) {
            holder.vshift.setText("Morning");
            holder.cardView.setBackgroundResource(R.drawable.morning2);
        } else {
            holder.vshift.setText("Evening");
            holder.cardView.setBackgroundResource(R.drawable.night2);
        }
        holder.empName.setText("MIO: " + data.get(position).getEmpName());
        holder.docName.setText("Doctor: " + data.get(position).getDocName());
        holder.date.setText(data.get(position).getVisitDate());
        holder.docclass.setText(data.get(position).getDocBrick());
        holder.callComment.setText(data.get(position).getCallComment());
        holder.docRange.setText(data.get(position).getRangeStatus());
        holder.planedCall.setText(data.get(position).getCallStatus());

        // Level "rl5" looks only at manager 1 and "rl4" only at manager 2. Any other level id
        // leaves the `jv` text as it was before this bind.
        if (sharedPreferences.getString("lvlId", "").contentEquals("rl5")) {
            if (data.get(position).getJVManager1().equals("")) {
                holder.jv.setText("JV No");
            } else {
                holder.jv.setText("JV Yes");
            }
        } else if (sharedPreferences.getString("lvlId", "").contentEquals("rl4")) {
            if (data.get(position).getJVManager2().equals("")) {
                holder.jv.setText("JV No");
            } else {
                holder.jv.setText("JV Yes");
            }
        } else if (sharedPreferences.getString("lvlId", "").contentEquals("rl6")) {
            // For "rl6" the flag is "JV No" only when all four manager fields are empty. One
            // non-empty name is enough for "JV Yes".
            holder.jv.setText(data.get(position).getJVManager1().equals("") && data.get(position).getJVManager2().equals("") && data.get(position).getJVManager3().equals("") && data.get(position).getJVManager4().equals("") ? "JV No" : "JV Yes");
        }


        // The dialog view is inflated fresh on every tap, so nothing carries over between taps.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LayoutInflater factory = LayoutInflater.from(context);

                final View textEntryView = factory.inflate(R.layout.custom_dialog_dailcalldetail, null);
                TextView docName = (TextView) textEntryView.findViewById(R.id.doc);
                TextView docSpec = (TextView) textEntryView.findViewById(R.id.spec);
                TextView docBrick = (TextView) textEntryView.findViewById(R.id.brick);
                TextView docClass = (TextView) textEntryView.findViewById(R.id.docclass);
                TextView docAddress = (TextView) textEntryView.findViewById(R.id.address);
                TextView docJointVisit = (TextView) textEntryView.findViewById(R.id.jv);
                TextView vshift = (TextView) textEntryView.findViewById(R.id.visit);
                TextView prod1 = (TextView) textEntryView.findViewById(R.id.prod1);
                TextView prod2 = (TextView) textEntryView.findViewById(R.id.prod2);
                TextView prod3 = (TextView) textEntryView.findViewById(R.id.prod3);


                docName.setText("Doctor Visited: " + data.get(position).getDocName());
                docSpec.setText("Speciallty: " + data.get(position).getSpeciality());
                docBrick.setText("Brick: " + data.get(position).getDocBrick());
                docClass.setText("Class: " + data.get(position).getDocClass());
                docAddress.setText("Address: " + data.get(position).getAddress());
                // Uses the same level-to-manager rules as the card's flag, but shows the manager
                // names instead of a yes/no.
                if (sharedPreferences.getString("lvlId", "").contentEquals("rl5")) {
                    if (data.get(position).getJVManager1().equals("")) {
                        docJointVisit.setText("Joint Visit: No");
                    } else {
                        docJointVisit.setText("Joint Visit: " + data.get(position).getJVManager1());
                    }
                } else if (sharedPreferences.getString("lvlId", "").contentEquals("rl4")) {
                    if (data.get(position).getJVManager2().equals("")) {
                        docJointVisit.setText("Joint Visit: No");
                    } else {
                        docJointVisit.setText("Joint Visit: " + data.get(position).getJVManager2());
                    }
                } else if (sharedPreferences.getString("lvlId", "").contentEquals("rl6")) {
                    // Joins the non-empty manager names with commas. For example, manager 1 "A",
                    // manager 3 "C" and the others empty give "Joint Visit: A,C".
                    String jv = data.get(position).getJVManager1().equals("") && data.get(position).getJVManager2().equals("") && data.get(position).getJVManager3().equals("") && data.get(position).getJVManager4().equals("") ? "Joint Visit: No" :
                            "Joint Visit: " + (data.get(position).getJVManager1().equals("") ? "" : data.get(position).getJVManager1())
                                    + (data.get(position).getJVManager2().equals("") ? "" : "," + data.get(position).getJVManager2())
                                    + (data.get(position).getJVManager3().equals("") ? "" : "," + data.get(position).getJVManager3())
                                    + (data.get(position).getJVManager4().equals("") ? "" : "," + data.get(position).getJVManager4());

                    docJointVisit.setText(jv);
                }


                vshift.setText("Visit Shift: " + data.get(position).getVisitShift());
                prod1.setText("P1: " + data.get(position).getProd1());
                prod2.setText("P2: " + data.get(position).getProd2());
                prod3.setText("P3: " + data.get(position).getProd3());


                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setTitle("Daily Call Report Detail");
                alert.setView(textEntryView);
                // The OK handler is empty; pressing an AlertDialog button dismisses the dialog by
                // default.
                alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {


                    }
                });


                alert.show();
            }
        });

        // Passes the doctor's name, address and coordinates as strings under the keys "name",
        // "address", "longitude" and "latitude" for `Location_Frag` to read.
        holder.customerLocations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Location_Frag fullscreen = new Location_Frag();
                // Throws ClassCastException unless the adapter was built with a `HomeActivity2`.
                FragmentTransaction ft = ((HomeActivity2) context).getSupportFragmentManager().beginTransaction();
                Bundle bundle = new Bundle();
                bundle.putString("name", data.get(position).getDocName());
                bundle.putString("address", data.get(position).getAddress());
                bundle.putString("longitude", data.get(position).getLongitude());
                bundle.putString("latitude", data.get(position).getLatitude());
                fullscreen.setArguments(bundle);
                fullscreen.show(ft, "FullScreenDialog");

            }
        });

    }


    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Lower-cases the query with the default locale and refills `data` from `data1`. It keeps
     * reports whose employee name contains the query, ignoring case, so "sa" keeps "Sara".
     * `charEmpid` is only checked for length, and both non-empty-query branches apply the same
     * name test.
     */
    public void filter(String charText, String charEmpid) {
        charText = charText.toLowerCase(Locale.getDefault());
        data.clear();
        // An empty query restores every report.
        if (charText.length() == 0) {
            data.addAll(data1);
        } else if (charEmpid.length() == 0) {
            for (DailyCallReportModel wp : data1) {
                if (wp.getEmpName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    data.add(wp);
                }
            }
        } else {
            for (DailyCallReportModel wp : data1) {
                if (wp.getEmpName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    data.add(wp);
                }
            }
        }

        // Tells the RecyclerView to rebind everything, which also refreshes the positions captured
        // by the click listeners.
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's views once, when the holder is created.
     */
    public class HomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        View view;
        LinearLayout linearlayout;
        TextView empName;
        TextView docName;
        TextView date;
        TextView docclass;
        TextView docAddress;
        TextView docCode;
        TextView jv;
        TextView vshift;
        CardView cardView;
        ImageView customerLocations;
        TextView callComment;
        TextView docRange;
        TextView planedCall;

        public HomeViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            linearlayout = (LinearLayout) itemView.findViewById(R.id.linearlayout);
            empName = (TextView) itemView.findViewById(R.id.empname);
            docName = (TextView) itemView.findViewById(R.id.docname);
            date = (TextView) itemView.findViewById(R.id.date);
            docclass = (TextView) itemView.findViewById(R.id.docclass);
            jv = (TextView) itemView.findViewById(R.id.jv);
            vshift = (TextView) itemView.findViewById(R.id.vshift);
            cardView = (CardView) itemView.findViewById(R.id.cardview);
            customerLocations = (ImageView) itemView.findViewById(R.id.customerLocation);
            callComment = (TextView) itemView.findViewById(R.id.callComment);
            docRange = (TextView) itemView.findViewById(R.id.range);
            planedCall = (TextView) itemView.findViewById(R.id.planedCall);

            // Card taps are handled by the listener that `onBindViewHolder` sets on `cardView`,
            // not by this holder-level handler.
            view.setOnClickListener(this);

        }

        @Override
        public boolean onLongClick(View v) {
            return true;
        }

        @Override
        public void onClick(View v) {
        }
    }
}
