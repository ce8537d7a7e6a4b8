/*
 * Shows a list of doctor complaints in a RecyclerView, one card per complaint with doctor,
 * complaint name, remarks, date, status and creator, plus an icon picked by complaint name. The
 * adapter keeps two lists: `data` is what the RecyclerView shows, and `data1` is a snapshot taken
 * at construction that `filter` rebuilds `data` from. Each row holder sends taps on its four
 * action icons to one shared `OnItemClickListener`. That listener must be set through
 * `setOnItemClickListener` before taps do anything. A private helper fills a status spinner from
 * the local database and records the chosen status in adapter fields shared by every row.
 */
package com.application.bmc.nawanlabflm.Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.application.bmc.nawanlabflm.Database;
import com.application.bmc.nawanlabflm.ExtraClass;
import com.application.bmc.nawanlabflm.Models.ComplainStatusDetails;
import com.application.bmc.nawanlabflm.Models.DoctorComplains;
import com.application.bmc.nawanlabflm.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Row binding reads only from `data`, so anything that changes which complaints are shown must go
 * through `data` and then notify the adapter.
 */
public class ComplainsAdapter extends RecyclerView.Adapter<ComplainsAdapter.HomeViewHolder> {


    int index;
    /**
     * `complainStatus` and `complainStatusId` are parallel lists: the label at index i belongs to
     * the id at index i. Index 0 holds a placeholder in both.
     */
    List<String> complainStatus = new ArrayList<>();
    List<String> complainStatusId = new ArrayList<>();
    /**
     * Holds the last spinner choice made in any row, because these fields belong to the adapter
     * and not to a holder; a choice in one row overwrites a choice made in another.
     */
    String complaintIdData = "";
    String complaintStatusData = "";
    /**
     * `data` is the caller's own list object and not a copy, so `filter`'s clear and add also
     * change the list the caller passed in.
     */
    public ArrayList<DoctorComplains> data;
    /**
     * Full unfiltered snapshot copied once in the constructor; items added to the caller's list
     * later never reach it.
     */
    public ArrayList<DoctorComplains> data1;
    private int rowLayout;
    public Context context;
    OnItemLongClickListener onItemLongClickListener;
    public OnItemClickListener onItemClickListener;
    SharedPreferences sharedPreferences;
    Database db;


    public interface OnItemClickListener {
        void onItemClick(View v, int position);
        void onDeleteClick(View v, int position);
        void onUpdateClick(View v, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View v, int position);
    }

    /**
     * Copies the initial items into `data1` before any filtering can clear `data`. It creates the
     * database helper but does not open it; `FillComplainRemarks` calls `open` itself.
     */
    public ComplainsAdapter(Context context, ArrayList<DoctorComplains> data) {
        this.data = data;
        this.data1 = new ArrayList<>();
        this.data1.addAll(data);
        this.rowLayout = R.layout.item_list_complains;
        this.context = context;
        sharedPreferences = this.context.getSharedPreferences(ExtraClass.MyPREFERENCES, this.context.MODE_PRIVATE);
        db = new Database(context);
    }


    /**
     * Only `onItemClick` is ever called on this listener, and only for taps on the resolve,
     * forward, revert and suspend icons.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ComplainsAdapter.HomeViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(rowLayout,parent, false);
        return new ComplainsAdapter.HomeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ComplainsAdapter.HomeViewHolder holder, int position) {
        holder.docName.setText(data.get(position).getDoctorName());
        holder.complainName.setText(data.get(position).getComplainName());
        // An empty remarks string shows as "-" so the field never looks blank.
        holder.currentRemarks.setText(data.get(position).getCurrentRemarks().equals("") ? "-" : data.get(position).getCurrentRemarks());
        holder.createDate.setText(data.get(position).getCreateDate());
        holder.complainStatus.setText(data.get(position).getComplainStatus());
        holder.createdBy.setText(data.get(position).getCreatedBy());
        // Only "Critical", "Urgent" and "Commitment" set an icon. For any other name the image
        // keeps whatever it showed before.
        switch (data.get(position).getComplainName()) {
            case "Critical":
                holder.statusImage.setImageResource(R.drawable.iv_critical);
                break;
            case "Urgent":
                holder.statusImage.setImageResource(R.drawable.iv_urgent);
                break;
            case "Commitment":
                holder.statusImage.setImageResource(R.drawable.iv_commitment);
                break;
        }
    }

    /**
     * Rebuilds both status lists on every call, loading the statuses for the employee id stored
     * under "empid" in preferences. It attaches them to this row's spinner; the selection listener
     * copies the chosen id and label into the adapter-wide fields.
     */
    private void FillComplainRemarks(final HomeViewHolder mHolder, final int position) {
        complaintIdData = "";
        complainStatus = new ArrayList<>();
        complainStatusId = new ArrayList<>();
        // The placeholders keep spinner positions aligned with the lists, so a position selected
        // in the spinner indexes straight into both lists.
        complainStatus.add(0, "Select Complains");
        complainStatusId.add(0, "Select Complains Id");
        db.open();
        List<ComplainStatusDetails> statusDetails = db.getComplainStatusDetails(sharedPreferences.getString("empid", null));

        for (int i = 0; i < statusDetails.size(); i++) {
            complainStatus.add(statusDetails.get(i).getStatusLabel());
            complainStatusId.add(statusDetails.get(i).getID());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.spinner_items, complainStatus);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mHolder.complainSpinner.setPrompt("Select Complains");
        mHolder.complainSpinner.setAdapter(adapter);
        mHolder.complainSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int statusPosition, long id) {

                // Picking the placeholder at position 0 stores id "0" and leaves
                // `complaintStatusData` at its previous label.
                if (statusPosition != 0) {
                    complaintIdData = complainStatusId.get(statusPosition);
                    complaintStatusData = complainStatus.get(statusPosition);
                } else {
                    complaintIdData = "0";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }


    @Override
    public int getItemCount() {
        return data.size();
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Lower-cases the query with the default locale and refills `data` from `data1`. It keeps
     * items whose creator name contains the query, ignoring case, so "ali" keeps a creator of "Ali
     * Khan". It returns the same `data` list object.
     */
    public ArrayList<DoctorComplains> filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        data.clear();
        // An empty query restores every item from the snapshot.
        if (charText.length() == 0) {
            data.addAll(data1);
        } else {
            for (DoctorComplains wp : data1) {
                if (wp.getCreatedBy().toLowerCase(Locale.getDefault()).contains(charText)) {
                    data.add(wp);
                }
            }
        }
        // Without this notify, the RecyclerView would keep drawing rows from the old contents of
        // `data`.
        notifyDataSetChanged();

        return data;
    }


    /**
     * Finds the card's views once and registers itself as the click handler for the action icons,
     * the approve button, the card and the send button.
     */
    public class HomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        View view;
        CardView cardView;
        TextView docName;
        TextView complainName;
        TextView currentRemarks;
        TextView createDate;
        TextView complainStatus;
        TextView createdBy;
        Spinner complainSpinner;
        FloatingActionButton fab;
        ImageView statusImage;
        Button btnApprove;

        ImageView resolveComplain;
        ImageView forwardComplain;
        ImageView revertComplain;
        ImageView suspendComplain;


        public HomeViewHolder(View itemView) {
            super(itemView);
            view = itemView;

            cardView=(CardView)itemView.findViewById(R.id.cardView);
            docName = (TextView) itemView.findViewById(R.id.docname);
            complainName = (TextView) itemView.findViewById(R.id.complainName);
            currentRemarks = (TextView) itemView.findViewById(R.id.currentRemarks);
            createDate = (TextView) itemView.findViewById(R.id.createDate);
            complainStatus = (TextView) itemView.findViewById(R.id.complainStatus);
            createdBy = (TextView) itemView.findViewById(R.id.createdBy);
            complainSpinner = (Spinner) itemView.findViewById(R.id.complainSpinner);


            fab = (FloatingActionButton) itemView.findViewById(R.id.sendbutton);
            statusImage = (ImageView) itemView.findViewById(R.id.statusImage);


            btnApprove = (Button) itemView.findViewById(R.id.btnApprove);

            resolveComplain=(ImageView)itemView.findViewById(R.id.resolveComplain);
            forwardComplain=(ImageView)itemView.findViewById(R.id.forwardComplain);
            revertComplain=(ImageView)itemView.findViewById(R.id.revertComplain);
            suspendComplain=(ImageView)itemView.findViewById(R.id.suspendComplain);
            // All four action icons share this one handler; `onClick` tells them apart by view id.
            resolveComplain.setOnClickListener(this);
            forwardComplain.setOnClickListener(this);
            revertComplain.setOnClickListener(this);
            suspendComplain.setOnClickListener(this);


            btnApprove.setOnClickListener(this);
            cardView.setOnClickListener(this);
            fab.setOnClickListener(this);


        }

        @Override
        public boolean onLongClick(View v) {
            return true;
        }

        @Override
        public void onClick(final View v) {
            switch (v.getId()) {
                case R.id.resolveComplain:
                    // Without a registered listener the tap is dropped rather than causing a null
                    // dereference.
                    if (onItemClickListener !=null)
                    {
                        onItemClickListener.onItemClick(v, getPosition());

                    }
                    break;

                case R.id.forwardComplain:
                    if (onItemClickListener !=null)
                    {
                        onItemClickListener.onItemClick(v, getPosition());

                    }
                    break;

                case R.id.revertComplain:
                    if (onItemClickListener !=null)
                    {
                        onItemClickListener.onItemClick(v, getPosition());

                    }
                    break;

                case R.id.suspendComplain:
                    if (onItemClickListener !=null)
                    {
                        onItemClickListener.onItemClick(v, getPosition());

                    }
                    break;




            }

        }


    }
}
