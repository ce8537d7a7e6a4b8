/*
 * Shows one card per field employee in a RecyclerView, with call counts, priority counts, the last
 * visit split into a date cell and a time cell, attendance coloured by status, and a location
 * icon. Rows are bound straight from the list passed to the constructor. A copy taken at
 * construction is the full source for filter, which refills the bound list by a case-insensitive
 * name match and redraws. Tapping a card's location icon opens Location_Frag as a dialog on the
 * hosting HomeActivity2, passing the employee's name and coordinates, unless a coordinate is "-".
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.application.bmc.nawanlabflm.ExtraClass;
import com.application.bmc.nawanlabflm.Fragments.Location_Frag;
import com.application.bmc.nawanlabflm.HomeActivity2;
import com.application.bmc.nawanlabflm.Models.SpoDetailsForCard;
import com.application.bmc.nawanlabflm.R;

import java.util.ArrayList;
import java.util.Locale;

public class SpoDetailAdapter extends RecyclerView.Adapter<SpoDetailAdapter.HomeViewHolder> {
    /**
     * Rows currently shown. This is the caller's own list object, not a copy, so filter clears and
     * refills the caller's list as well.
     */
    public ArrayList<SpoDetailsForCard> data;
    Boolean Bg = true;
    public Activity context;
    SharedPreferences sharedPreferences;
    AdapterView.OnItemClickListener onItemClickListener;
    AdapterView.OnItemLongClickListener onItemLongClickListener;
    private int rowLayout;

    /**
     * Snapshot of every row, taken once in the constructor. filter only reads from it, so rows the
     * caller adds to its list later are never restored by filter.
     */
    public ArrayList<SpoDetailsForCard> data1;

    public SpoDetailAdapter(Activity context, ArrayList<SpoDetailsForCard> data) {
        this.data = data;

        this.data1 = new ArrayList<SpoDetailsForCard>();
        this.data1.addAll(data);
        // Every row, whatever its view type, inflates this same layout.
        this.rowLayout = R.layout.item_list_spodetail;
        this.context = context;
        sharedPreferences = context.getSharedPreferences(ExtraClass.MyPREFERENCES, context.MODE_PRIVATE);
    }

    @Override
    public SpoDetailAdapter.HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the root's layout params are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false);
        SpoDetailAdapter.HomeViewHolder holder = new SpoDetailAdapter.HomeViewHolder(view);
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
        holder.outrangecall.setText(data.get(position).getOutrangecount());
        holder.critical.setText(data.get(position).getCritical());
        holder.urgent.setText(data.get(position).getUrgent());
        holder.commitment.setText(data.get(position).getCommitment());
        // A visit time of "-" or "" means no visit is recorded, so both the time cell and the date
        // cell show "-".
        if (data.get(position).getVisitdatetime().equals("-") || data.get(position).getVisitdatetime().equals("")){
            holder.lastCallDateTime.setText("-");
            holder.date.setText("-");
        }else {
            try {
                // Splits the value on single spaces. Token 0 is the date and tokens 1 and 2 form
                // the time. For example, a value made of a date, "10:30" and "AM" shows "10:30 AM"
                // here and the date token below.
                holder.lastCallDateTime.setText(data.get(position).getVisitdatetime().split(" ")[1] + " " + data.get(position).getVisitdatetime().split(" ")[2]);
                holder.date.setText(data.get(position).getVisitdatetime().split(" ")[0].equals("") ? "-" : data.get(position).getVisitdatetime().split(" ")[0]);
            }catch (Exception e){
                holder.lastCallDateTime.setText("-");
                holder.date.setText("-");
                e.printStackTrace();
            }
        }

        holder.Attendence.setText(data.get(position).getAttendence());
        // "Present" gets green text on gradient_bg5 and "Absent" gets red text on gradient_bg4.
        // Any other value is shown as text, but the colour and background are left as they are.
        if (data.get(position).getAttendence().equals("Present")){
            holder.Attendence.setTextColor(Color.parseColor("#FF00C853"));
            holder.attendenceLayout.setBackgroundResource(R.drawable.gradient_bg5);
        }else if (data.get(position).getAttendence().equals("Absent")){
            holder.Attendence.setTextColor(Color.parseColor("#FFD50000"));
            holder.attendenceLayout.setBackgroundResource(R.drawable.gradient_bg4);
        }

        // A new listener is set on each bind and captures this bind's position, so a tap reads the
        // row that was at that index when it was bound.
        holder.customerLocations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Location_Frag location_frag = new Location_Frag();
                // The adapter's Activity must be a HomeActivity2, or this cast throws
                // ClassCastException on the first tap.
                FragmentManager fm = ((HomeActivity2)context).getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                // If either coordinate is "-", only a toast is shown and the dialog is not opened.
                if (data.get(position).getLongitude().equals("-") || data.get(position).getLatitude().equals("-")){
                    Toast.makeText(context,"Location Not Available ",Toast.LENGTH_SHORT).show();
                }else {
                    // Location_Frag receives these four string arguments under these keys. The
                    // address is always passed as an empty string.
                    Bundle bundle = new Bundle();
                    bundle.putString("name",data.get(position).getEmployeename());
                    bundle.putString("address","");
                    bundle.putString("longitude",data.get(position).getLongitude());
                    bundle.putString("latitude",data.get(position).getLatitude());

                    location_frag.setArguments(bundle);

                    // DialogFragment.show adds the fragment to this transaction with the given tag
                    // and commits it.
                    location_frag.show(ft, "FullScreenDialog");
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // Counts the filtered list, so the number of rows shrinks and grows with filter.
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView only reuses a recycled holder for
        // a row at the same index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // The ID is the index, so after filter the same ID can refer to a different employee.
        return position;
    }

    /**
     * Looks up each child view once when a row is inflated, so binding does not repeat
     * findViewById. The whole row is registered with this holder as its click listener.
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
        LinearLayout attendenceLayout;
        View view;
        RelativeLayout layout_bg;

        public HomeViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            layout_bg = (RelativeLayout) view.findViewById(R.id.layout_bg);
            attendenceLayout = (LinearLayout) view.findViewById(R.id.attendenceLayout);
            employeeName = (TextView) itemView.findViewById(R.id.spoName);
            totalcall = (TextView) itemView.findViewById(R.id.totalCall);
            plannedcall = (TextView) itemView.findViewById(R.id.plannedCall);
            unplannedcall = (TextView) itemView.findViewById(R.id.unplannedCall);
            inrangecall = (TextView) itemView.findViewById(R.id.inrangeCall);
            outrangecall = (TextView) itemView.findViewById(R.id.outrangeCall);
            lastCallDateTime = (TextView) itemView.findViewById(R.id.lastCall);
            critical = (TextView) itemView.findViewById(R.id.critical);
            urgent = (TextView) itemView.findViewById(R.id.urgent);
            commitment = (TextView) itemView.findViewById(R.id.commitment);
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
     * Rebuilds the shown rows from the snapshot. The search text is lowercased with the default
     * locale, and each employee name is lowercased the same way before the substring test.
     */
    public void filter(String charText, String empid) {
        charText = charText.toLowerCase(Locale.getDefault());
        // The list is emptied first, so each call starts from the full snapshot rather than
        // narrowing the previous result.
        data.clear();
        // An empty query restores every snapshot row in its original order.
        if (charText.length() == 0) {
            data.addAll(data1);
        }
        else
        {
            for (SpoDetailsForCard wp : data1)
            {
                // This is a substring match anywhere in the name. For example, "ali" matches both
                // "Alina" and "Khalid".
                if (wp.getEmployeename().toLowerCase(Locale.getDefault()).contains(charText) )
                {
                    data.add(wp);
                }
            }
        }
        // Rebinds every visible row, because positions can all shift after filtering.
        notifyDataSetChanged();
    }
}
