/*
 * Shows call statistics for one employee per card in a RecyclerView, using the same row layout as
 * the team-wide card list but with a different model type. Each bind fills counts, attendance
 * colour and a last-call time reformatted to a 12-hour clock, and alternates the row background.
 * The constructor keeps the caller's list for display and a copy as the full source for filter,
 * which refills the displayed list by a case-insensitive name match and redraws. The location icon
 * opens Location_Frag as a dialog on the hosting HomeActivity2 with the employee's name and
 * coordinates.
 */
package com.application.bmc.nawanlabflm.Adapters;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.application.bmc.nawanlabflm.ExtraClass;
import com.application.bmc.nawanlabflm.Fragments.Location_Frag;
import com.application.bmc.nawanlabflm.HomeActivity2;
import com.application.bmc.nawanlabflm.Models.SpoDetailsForCardByEmpID;
import com.application.bmc.nawanlabflm.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class SpoDetailEmployeeAdapter extends RecyclerView.Adapter<SpoDetailEmployeeAdapter.HomeViewHolder> {
    /**
     * Rows currently shown. This is the same list object the caller passed in, so filter changes
     * the caller's list as well.
     */
    public ArrayList<SpoDetailsForCardByEmpID> data;
    public Activity context;
    SharedPreferences sharedPreferences;
    AdapterView.OnItemClickListener onItemClickListener;
    AdapterView.OnItemLongClickListener onItemLongClickListener;
    private int rowLayout;

    /**
     * Copy of all rows made in the constructor. filter rebuilds the shown rows from it and never
     * changes it.
     */
    public ArrayList<SpoDetailsForCardByEmpID> data1;

    public SpoDetailEmployeeAdapter(Activity context, ArrayList<SpoDetailsForCardByEmpID> data) {
        this.data = data;

        this.data1 = new ArrayList<SpoDetailsForCardByEmpID>();
        this.data1.addAll(data);
        // This is the same row layout the team-wide adapter inflates, so both adapters look up the
        // same view IDs.
        this.rowLayout = R.layout.item_list_spodetail;
        this.context = context;
        sharedPreferences = context.getSharedPreferences(ExtraClass.MyPREFERENCES, context.MODE_PRIVATE);
    }

    @Override
    public SpoDetailEmployeeAdapter.HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false);
        SpoDetailEmployeeAdapter.HomeViewHolder holder = new SpoDetailEmployeeAdapter.HomeViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final HomeViewHolder holder, final int position) {
        holder.employeeName.setText(data.get(position).getEmployeename());
        holder.totalcall.setText(data.get(position).getTotalcalls());
        holder.plannedcall.setText(data.get(position).getPlannedcallscount());
        holder.unplannedcall.setText(data.get(position).getTotalUnPlanned());
        holder.inrangecall.setText(data.get(position).getInrangecount());
        holder.outrangecall.setText(data.get(position).getOutrangecount());
        holder.critical.setText(data.get(position).getCritical());
        holder.urgent.setText(data.get(position).getUrgent());
        holder.commitment.setText(data.get(position).getCommitment());
        // A last-call time of "-" or "" shows "-" in both the time cell and the date cell.
        if (data.get(position).getLastCallTime().equals("-")||data.get(position).getLastCallTime().equals("")){
            holder.lastCallDateTime.setText("-");
            holder.date.setText("-");
        }else {
            try {
                // The input must match this pattern from its start, including milliseconds. For
                // example, a value ending in "14:05:09.000" is shown as "02:05:09 PM", with the
                // AM/PM marker taken from the default locale.
                SimpleDateFormat inputFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm:ss a");
                Date date = inputFormat1.parse(data.get(position).getLastCallTime());
                String time = outputFormat.format(date);
                holder.lastCallDateTime.setText(time);
                // The date cell shows the raw text before the first space and is not reformatted.
                holder.date.setText(data.get(position).getLastCallTime().split(" ")[0]);
            }catch (Exception e){
                holder.lastCallDateTime.setText("-");
                holder.date.setText("-");
            }
        }

        holder.Attendence.setText(data.get(position).getAttendence());
        // "Present" is shown in green and "Absent" in red. Any other value keeps the text colour
        // the holder already has, which for a recycled holder is the colour from an earlier row.
        if (data.get(position).getAttendence().equals("Present")){
            holder.Attendence.setTextColor(Color.parseColor("#FF00C853"));
        }else if (data.get(position).getAttendence().equals("Absent")){
            holder.Attendence.setTextColor(Color.parseColor("#FFD50000"));
        }

        // Alternate the row background by position
        if (position % 2 == 0) {
            // For example, positions 0 and 2 get gradient_bg5, and positions 1 and 3 get
            // gradient_bg4.
            holder.layout_bg.setBackgroundResource(R.drawable.gradient_bg5);
        } else {
            holder.layout_bg.setBackgroundResource(R.drawable.gradient_bg4);
        }


        // The listener is replaced on each bind and captures this bind's position.
        holder.customerLocations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Location_Frag location_frag = new Location_Frag();
                // The Activity given to the constructor must be a HomeActivity2, or the cast fails
                // when the icon is tapped.
                FragmentManager fm = ((HomeActivity2)context).getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                // The "not available" toast appears only when both coordinates are "-". Otherwise
                // the dialog opens with whatever strings the model holds.
                if (data.get(position).getLongitude().equals("-") && data.get(position).getLatitude().equals("-")){
                    Toast.makeText(context,"Location Not Available ",Toast.LENGTH_SHORT).show();
                }else {
                    // Location_Frag reads these four string arguments. The address is always
                    // passed as an empty string.
                    Bundle bundle = new Bundle();
                    bundle.putString("name",data.get(position).getEmployeename());
                    bundle.putString("address","");
                    bundle.putString("longitude",data.get(position).getLongitude());
                    bundle.putString("latitude",data.get(position).getLatitude());

                    location_frag.setArguments(bundle);

                    // DialogFragment.show adds the dialog with this tag and commits the
                    // transaction.
                    location_frag.show(ft, "FullScreenDialog");
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // Counts only the rows left after the latest filter.
        return data.size();
    }

    /**
     * Holds direct references to the row's child views, found once per inflated row. The whole row
     * is registered with this holder as its click listener.
     */
    public class HomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView employeeName;
        ImageView customerLocations;
        TextView totalcall;
        TextView plannedcall;
        TextView unplannedcall;
        TextView inrangecall;
        TextView outrangecall;
        TextView day;
        TextView critical;
        TextView urgent;
        TextView commitment;
        TextView latitude;
        TextView longitute;
        TextView employeeID;
        TextView level6LevelId;
        TextView lastCallDateTime;
        TextView Attendence;
        TextView date;
        View view;
        RelativeLayout layout_bg;

        /**
         * No attendance layout is looked up here, so this adapter sets only the attendance text
         * colour and leaves its background unchanged.
         */
        public HomeViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            layout_bg = (RelativeLayout) view.findViewById(R.id.layout_bg);
            employeeName = (TextView) itemView.findViewById(R.id.spoName);
            totalcall = (TextView) itemView.findViewById(R.id.totalCall);
            plannedcall = (TextView) itemView.findViewById(R.id.plannedCall);
            unplannedcall = (TextView) itemView.findViewById(R.id.unplannedCall);
            inrangecall = (TextView) itemView.findViewById(R.id.inrangeCall);
            outrangecall = (TextView) itemView.findViewById(R.id.outrangeCall);
            critical = (TextView) itemView.findViewById(R.id.critical);
            urgent = (TextView) itemView.findViewById(R.id.urgent);
            commitment = (TextView) itemView.findViewById(R.id.commitment);
            lastCallDateTime = (TextView) itemView.findViewById(R.id.lastCall);
            Attendence = (TextView) itemView.findViewById(R.id.attendence);
            customerLocations = (ImageView) itemView.findViewById(R.id.customerLocation);
            date = (TextView) itemView.findViewById(R.id.date);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.linearlayout) {
                if (onItemClickListener != null) {
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (v.getId() == R.id.linearlayout) {
                if (onItemLongClickListener != null) {
                }
            }
            return true;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onUpdateClick(View view, int position);
        void onDeleteClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    /**
     * The search text is lowercased with the default locale, and each name is lowercased the same
     * way, so the match ignores case.
     */
    public void filter(String charText, String empid) {
        charText = charText.toLowerCase(Locale.getDefault());
        // Clearing first means every call filters the full snapshot, not the previous result.
        data.clear();
        // An empty query brings back all rows in their original order.
        if (charText.length() == 0) {
            data.addAll(data1);
        }
        else
        {
            for (SpoDetailsForCardByEmpID wp : data1)
            {
                // This is a plain substring test. For example, "san" keeps both "Sana" and
                // "Hassan".
                if (wp.getEmployeename().toLowerCase(Locale.getDefault()).contains(charText) )
                {
                    data.add(wp);
                }
            }
        }
        // Every row is rebound, because filtering can shift the row at every position.
        notifyDataSetChanged();
    }
}
