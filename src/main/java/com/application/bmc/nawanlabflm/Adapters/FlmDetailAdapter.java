/*
 * Lists per-employee call summaries in a RecyclerView and opens a map dialog for an employee's
 * location. data is the caller's list, and data1 is a copy taken at construction. filter refills
 * data from that copy by a case-insensitive name match. Binding turns the last-call timestamp into
 * a time and a date, and falls back to "-" when the value is absent or cannot be parsed. The
 * location icon's listener casts the stored Activity to HomeActivity2 to reach its fragment
 * manager.
 */
package com.application.bmc.nawanlabflm.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.application.bmc.nawanlabflm.ExtraClass;
import com.application.bmc.nawanlabflm.Fragments.Location_Frag;
import com.application.bmc.nawanlabflm.HomeActivity2;
import com.application.bmc.nawanlabflm.Models.SpoDetailsForCardByEmpID;
import com.application.bmc.nawanlabflm.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class FlmDetailAdapter extends RecyclerView.Adapter<FlmDetailAdapter.HomeViewHolder> {

    /**
     * Held as an Activity because the location tap needs a fragment manager from it, and the toast
     * needs a context.
     */
    public Activity context;
    private int rowLayout;
    SharedPreferences sharedPreferences;
    AdapterView.OnItemClickListener onItemClickListener ;
    AdapterView.OnItemLongClickListener onItemLongClickListener ;
    public ArrayList<SpoDetailsForCardByEmpID> data ;
    public ArrayList<SpoDetailsForCardByEmpID> data1 ;

    public class HomeViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener, View.OnLongClickListener {

        TextView flmname,totalcall,plannedcall,unplannedcall,inrangecall ,
                outrangecall,critical,urgent,commitment,lastcall,date;
        ImageView customerLocations ;
        View view ;

        /**
         * Looks up the eleven text views and the location icon once per holder, so binding only
         * sets values.
         */
        public HomeViewHolder(View view) {
            super(view);
            this.view = view ;

            flmname = (TextView) view.findViewById(R.id.flmName);
            totalcall = (TextView) view.findViewById(R.id.totalCalls);
            plannedcall = (TextView) view.findViewById(R.id.plannedCalls);
            unplannedcall = (TextView) view.findViewById(R.id.unplannedCalls);
            inrangecall = (TextView) view.findViewById(R.id.inrangeCalls);
            outrangecall = (TextView) view.findViewById(R.id.outrangeCalls);
            critical = (TextView) view.findViewById(R.id.critical);
            urgent = (TextView) view.findViewById(R.id.urgent);
            commitment = (TextView) view.findViewById(R.id.commitment);
            lastcall = (TextView) view.findViewById(R.id.lastCalls);
            date = (TextView) view.findViewById(R.id.date);
            customerLocations = (ImageView) view.findViewById(R.id.customerLocation);

            this.view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.linearlayout:
                    if (onItemClickListener != null) {
                    }
                    break;
            }
        }

        @Override
        public boolean onLongClick(View view) {
            switch (view.getId()) {
                case R.id.linearlayout:
                    if (onItemLongClickListener != null) {
                    }
                    break;
            }
            return true;
        }
    }

    /**
     * The copy into data1 is taken before any filtering, so filter can always restore the full
     * set.
     */
    public FlmDetailAdapter(Activity context ,ArrayList<SpoDetailsForCardByEmpID> data ) {
        this.data = data;
        this.data1 = new ArrayList<>();
        this.data1.addAll(data);
        this.rowLayout = R.layout.item_list_flmdetail ;
        this.context = context;
        sharedPreferences = context.getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
    }

    @Override
    public FlmDetailAdapter.HomeViewHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(rowLayout, viewGroup, false);
        return new HomeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FlmDetailAdapter.HomeViewHolder holder, final int position) {

        holder.flmname.setText(data.get(position).getEmployeename());
        holder.totalcall.setText(data.get(position).getTotalcalls());
        holder.plannedcall.setText(data.get(position).getPlannedcallscount());
        holder.unplannedcall.setText(data.get(position).getTotalUnPlanned());
        holder.inrangecall.setText(data.get(position).getInrangecount());
        holder.outrangecall.setText(data.get(position).getOutrangecount());
        holder.inrangecall.setText(data.get(position).getInrangecount());
        holder.outrangecall.setText(data.get(position).getOutrangecount());
        holder.outrangecall.setText(data.get(position).getOutrangecount());
        holder.commitment.setText(data.get(position).getCommitment());
        holder.critical.setText(data.get(position).getCritical());
        holder.urgent.setText(data.get(position).getUrgent());
        // Both "-" and the empty string mean no call was recorded. A null value throws here, since
        // equals is called on it.
        if(!data.get(position).getLastCallTime().equals("-") && !data.get(position).getLastCallTime().equals("")){
            try {
                // The input must carry milliseconds. A value without them fails to parse and lands
                // in the catch. Example: a time part of 14:05:09.250 is shown as "02:05:09 PM"
                // under an English default locale.
                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm:ss a");
                String time = outputFormat.format(inputFormat.parse(data.get(position).getLastCallTime()));
                holder.lastcall.setText(time);
                // The date is the raw text before the first space. It is not re-formatted.
                holder.date.setText(data.get(position).getLastCallTime().split(" ")[0]);
            } catch (Exception e) {
                holder.lastcall.setText("-");
                holder.date.setText("-");
                e.printStackTrace();
            }
        }else{
            holder.lastcall.setText("-");
            holder.date.setText("-");
        }

        // A new listener replaces the one from the holder's previous bind. It captures the bound
        // position and reads data at that index when tapped.
        holder.customerLocations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Location_Frag frag = new Location_Frag();
                // If the host is not HomeActivity2, this cast throws ClassCastException on tap,
                // before the coordinates are checked.
                FragmentTransaction ft = ((HomeActivity2)context).getSupportFragmentManager().beginTransaction();
                // "-" in either coordinate means no location. In that case no dialog opens and a
                // short toast is shown instead.
                if(!data.get(position).getLongitude().equals("-") && !data.get(position).getLatitude().equals("-")) {

                    Bundle bundle = new Bundle();
                    bundle.putString("name", data.get(position).getEmployeename());
                    // The address is sent empty, so the dialog receives only the name and the two
                    // coordinates, as strings.
                    bundle.putString("address", "");
                    bundle.putString("longitude", data.get(position).getLongitude());
                    bundle.putString("latitude", data.get(position).getLatitude());
                    frag.setArguments(bundle);
                    // show adds the dialog fragment through this transaction and commits it, under
                    // the tag "FullScreenDialog".
                    frag.show(ft, "FullScreenDialog");
                }else{
                    Toast.makeText(context,"Location Not Available ",Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * srt is not read here. Example: text "ab" matches names "Xab Y" and "ABC", because both sides
     * are lowercased with the default locale. Empty text restores every row.
     */
    public void filter(String text,String srt) {
        text = text.toLowerCase(Locale.getDefault());

        data.clear();
        if (text.length() == 0) {
            data.addAll(data1);
        } else {
            for (SpoDetailsForCardByEmpID wp : data1) {
                if (wp.getEmployeename().toLowerCase(Locale.getDefault()).contains(text)) {
                    data.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, so the RecyclerView shows only the rows the last filter kept.
        return data.size();
    }


    public interface OnItemClickListener {
        void onDeleteClick(View view, int position);
        void onItemClick(View view, int position);
        void onUpdateClick(View view, int position);
    }

    public interface OnItemLongClickListener{
        void onItemLongClick(View view,int position);
    }

}
