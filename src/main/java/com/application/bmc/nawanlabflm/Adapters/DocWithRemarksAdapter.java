/*
 * Shows doctors with their class, brick and commitment, critical and urgent remarks in a
 * RecyclerView, and lets the caller narrow and reorder the rows. The constructor copies the
 * incoming rows into data1, and filter rebuilds data from that copy before it notifies the view.
 * onBindViewHolder and getItemCount both read data, so every row that filter keeps is displayed.
 * Each holder looks up its text views once, and only the row root gets a click listener.
 */
package com.application.bmc.nawanlabflm.Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.application.bmc.nawanlabflm.ExtraClass;
import com.application.bmc.nawanlabflm.Models.DocWithRemarksModel;
import com.application.bmc.nawanlabflm.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class DocWithRemarksAdapter extends RecyclerView.Adapter<DocWithRemarksAdapter.HomeViewHolder> {

    public Context context;
    private int rowLayout;
    SharedPreferences sharedPreferences;
    AdapterView.OnItemClickListener onItemClickListener ;
    AdapterView.OnItemLongClickListener onItemLongClickListener ;
    /**
     * The rows that are bound and counted. This is the same list object the caller passed in, so
     * each filter call also clears and refills the caller's list.
     */
    public ArrayList<DocWithRemarksModel> data ;
    /**
     * Copy taken at construction. filter always reads from it, so rows dropped by one call come
     * back on the next. Later changes to the caller's list are not reflected here.
     */
    public ArrayList<DocWithRemarksModel> data1 ;

    public class HomeViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener, View.OnLongClickListener {

        TextView docname,docclas,brick,commitment,critical,urgent;
        View view ;

        /**
         * Each of the six ids must exist in item_list_docwithremarks. A missing one leaves its
         * field null, and the later setText on it throws.
         */
        public HomeViewHolder(View view) {
            super(view);
            this.view = view ;
            docname = (TextView) view.findViewById(R.id.docname);
            docclas = (TextView) view.findViewById(R.id.docclass);
            brick = (TextView) view.findViewById(R.id.brick);
            commitment = (TextView) view.findViewById(R.id.commitment);
            critical = (TextView) view.findViewById(R.id.critical);
            urgent = (TextView) view.findViewById(R.id.urgent);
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
     * data must be non-null because addAll reads it here. The copy is taken before anything else
     * so that the full set outlives any filtering.
     */
    public DocWithRemarksAdapter(Context context ,ArrayList<DocWithRemarksModel> data ) {
        this.data = data;
        this.data1 = new ArrayList<>();
        this.data1.addAll(data);
        this.rowLayout = R.layout.item_list_docwithremarks ;
        this.context = context;
        sharedPreferences = context.getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
    }

    @Override
    public DocWithRemarksAdapter.HomeViewHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while the parent
        // still supplies the layout params.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(rowLayout, viewGroup, false);
        return new DocWithRemarksAdapter.HomeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DocWithRemarksAdapter.HomeViewHolder holder, int position) {

        // All six fields are written on every bind, so a recycled holder never keeps text from an
        // earlier row.
        holder.docname.setText(data.get(position).getDoctorName());
        holder.docclas.setText(data.get(position).getClassName());
        holder.brick.setText(data.get(position).getBrick());
        holder.critical.setText(data.get(position).getCritical());
        holder.urgent.setText(data.get(position).getUrgent());
        holder.commitment.setText(data.get(position).getCommitment());
    }

    /**
     * With empty text, every row from the snapshot is restored. Otherwise `srt` picks which field
     * ("Commitment", "Critical" or "Urgent") is sorted on, and rows whose field equals the text
     * (the caller passes "0") are left out.
     */
    public void filter(String text,String srt) {
        text = text.toLowerCase(Locale.getDefault());

        // data is cleared before either branch. With non-empty text and an srt other than the
        // three names, data stays empty.
        data.clear();
        if (text.length() == 0) {
            data.addAll(data1);
        } else {
            // Example: text "0" with commitments "3", "0" and "12" drops the "0" row. The rest
            // sort as strings, not numbers, so "3" comes before "12".
            if(srt.equals("Commitment")) {
                 for (DocWithRemarksModel wp : data1) {
                   if (!wp.getCommitment().equals(text)) {
                        data.add(wp);
                    }
                }
                Collections.sort(data,new Comparator<DocWithRemarksModel>(){
                    public int compare(DocWithRemarksModel a,DocWithRemarksModel b)
                    {
                        // Comparing b to a puts the larger string first. Any row whose commitment
                        // is null makes compareTo throw.
                        return b.getCommitment().compareTo(a.getCommitment());
                    }
                });
            }else if(srt.equals("Critical")) {
               for (DocWithRemarksModel wp : data1) {
                    if (!wp.getCritical().equals(text)) {
                        data.add(wp);
                    }
                }
                Collections.sort(data,new Comparator<DocWithRemarksModel>(){
                    public int compare(DocWithRemarksModel a,DocWithRemarksModel b)
                    {
                        // Same descending string order, applied to the critical value. A null
                        // critical value in any kept row throws here.
                        return b.getCritical().compareTo(a.getCritical());
                    }
                });
            }else if(srt.equals("Urgent")) {
                 for (DocWithRemarksModel wp : data1) {
                   if (!wp.getUrgent().equals(text)) {
                        data.add(wp);
                    }
                }
                Collections.sort(data,new Comparator<DocWithRemarksModel>(){
                    public int compare(DocWithRemarksModel a,DocWithRemarksModel b)
                    {
                        // Same descending string order, applied to the urgent value.
                        return b.getUrgent().compareTo(a.getUrgent());
                    }
                });
            }

        }
        // Notifies even when nothing changed, so every visible row is rebound after each call.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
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
