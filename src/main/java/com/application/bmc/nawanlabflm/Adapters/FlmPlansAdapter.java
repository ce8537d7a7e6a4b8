/*
 * Shows monthly plans submitted by employees, with status, territory, creation date and doctor and
 * plan counts, and lets the user act on each plan through Reject and Approve buttons. A tap goes
 * from the holder to the OnItemClickListener set with setOnItemClickListener. The listener
 * receives the tapped button view and the holder position, so the caller tells the two buttons
 * apart by view id. Binding resets both buttons and then applies the status, so only Approved and
 * Rejected rows end with disabled buttons. filter narrows data by employee name, working from the
 * data1 copy made in the constructor.
 */
package com.application.bmc.nawanlabflm.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.application.bmc.nawanlabflm.ExtraClass;
import com.application.bmc.nawanlabflm.Models.FlmPLansModel;
import com.application.bmc.nawanlabflm.R;

import java.util.ArrayList;
import java.util.Locale;

public class FlmPlansAdapter extends RecyclerView.Adapter<FlmPlansAdapter.HomeViewHolder> {

    public Activity context;
    private int rowLayout;
    SharedPreferences sharedPreferences;
    /**
     * Null until setOnItemClickListener is called. Button taps before that do nothing.
     */
    public OnItemClickListener onItemClickListener;
    OnItemLongClickListener onItemLongClickListener ;
    public ArrayList<FlmPLansModel> data ;
    public ArrayList<FlmPLansModel> data1 ;

    public  class HomeViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener, View.OnLongClickListener {

        TextView empName,status,territory,createDate,month,totalDoctors,plannedDoctors,totalPlans;
        View view ;
        ImageView iconStatus;
        Button btnReject,btnApprove ;
        /**
         * The buttons' backgrounds as inflated, saved once so that binding can restore them after
         * a row had the disabled background applied.
         */
        Drawable rejectBackground, approveBackground;

        public HomeViewHolder(View view) {
            super(view);
            this.view = view ;

            empName = (TextView) view.findViewById(R.id.empname);
            status = (TextView) view.findViewById(R.id.status);
            territory = (TextView) view.findViewById(R.id.territory);
            createDate = (TextView) view.findViewById(R.id.createdate);
            month = (TextView) view.findViewById(R.id.month);
            totalDoctors = (TextView) view.findViewById(R.id.totalDoctors);
            plannedDoctors = (TextView) view.findViewById(R.id.plannedDoctors);
            totalPlans = (TextView) view.findViewById(R.id.totalPlans);
            iconStatus = (ImageView) view.findViewById(R.id.ivStatus);
            btnReject = (Button) view.findViewById(R.id.btnReject);
            // Only the two buttons get click listeners, so a tap elsewhere on the row reaches
            // nothing here.
            btnReject.setOnClickListener(this);

            btnApprove = (Button) view.findViewById(R.id.btnApprove);
            btnApprove.setOnClickListener(this);
            rejectBackground = btnReject.getBackground();
            approveBackground = btnApprove.getBackground();

        }

        /**
         * Both cases make the same call. The listener must check view.getId() to know whether
         * Reject or Approve was pressed. getPosition gives the holder's position at the moment of
         * the tap.
         */
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btnReject:
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(view,getPosition());
                    }
                    break;
                case R.id.btnApprove:
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(view,getPosition());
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
     * data must be non-null because addAll reads it here. The context is an Activity and is later
     * used to load drawables.
     */
    public FlmPlansAdapter(Activity context ,ArrayList<FlmPLansModel> data ) {
        this.data = data;
        this.data1 = new ArrayList<>();
        this.data1.addAll(data);
        this.rowLayout = R.layout.item_list_flmplan ;
        this.context = context;
        sharedPreferences = context.getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
    }

    //sets the listener
    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(rowLayout, viewGroup, false);
        return new HomeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final HomeViewHolder holder, final int position) {

        // All eight text fields are written on every bind, so a recycled holder shows only this
        // row's values.
        holder.empName.setText(data.get(position).getEmployeeName());
        holder.status.setText(data.get(position).getStatus());
        holder.territory.setText(data.get(position).getTerritory());
        holder.createDate.setText(data.get(position).getCreateDate());
        holder.month.setText(data.get(position).getMonth());
        holder.totalDoctors.setText(data.get(position).getTotalDoctor());
        holder.plannedDoctors.setText(data.get(position).getPlannedDoctors());
        holder.totalPlans.setText(data.get(position).getPlansCount());

        // A recycled row may have shown an approved or rejected plan: its buttons start enabled.
        holder.btnReject.setEnabled(true);
        holder.btnReject.setBackground(holder.rejectBackground);
        holder.btnApprove.setEnabled(true);
        holder.btnApprove.setBackground(holder.approveBackground);
        // Switching on a String throws NullPointerException if the status is null. A status not
        // listed here leaves the icon as it was.
        switch (data.get(position).getStatus()){
            // An approved plan gets a green icon, and both buttons take the disabled background
            // and stop accepting taps.
            case "Approved":
                holder.iconStatus.setImageResource(R.drawable.approved);
                holder.iconStatus.setColorFilter(Color.argb(255, 62, 136, 94));
                holder.btnReject.setBackground(context.getResources().getDrawable(R.drawable.disabled_bg));
                holder.btnReject.setEnabled(false);
                holder.btnApprove.setBackground(context.getResources().getDrawable(R.drawable.disabled_bg));
                holder.btnApprove.setEnabled(false);
                break;
            // A rejected plan gets a red icon and is locked the same way as an approved one.
            case "Rejected":
                holder.iconStatus.setImageResource(R.drawable.rejected);
                holder.iconStatus.setColorFilter(Color.argb(255, 236, 58, 59));
                holder.btnApprove.setEnabled(false);
                holder.btnApprove.setBackground(context.getResources().getDrawable(R.drawable.disabled_bg));
                holder.btnReject.setBackground(context.getResources().getDrawable(R.drawable.disabled_bg));
                holder.btnReject.setEnabled(false);
                break;
            // Submitted uses the same green icon as Approved but keeps both buttons active, so the
            // plan can still be approved or rejected.
            case "Submitted":
                holder.iconStatus.setImageResource(R.drawable.approved);
                holder.iconStatus.setColorFilter(Color.argb(255, 62, 136, 94));
                break;
            // A draft gets an amber tint, and its buttons stay as reset above.
            case "Draft":
                holder.iconStatus.setImageResource(R.drawable.draft);
                holder.iconStatus.setColorFilter(Color.argb(255, 235, 186, 22));
                break;
            // Resubmitted shares the red tint with Rejected but, like Submitted, leaves both
            // buttons usable.
            case "Resubmitted":
                holder.iconStatus.setImageResource(R.drawable.resubmitted);
                holder.iconStatus.setColorFilter(Color.argb(255, 236, 58, 59));
                break;
        }
    }


    /**
     * srt is not read here. The match is a case-insensitive substring of the employee name, and
     * empty text restores every row from data1.
     */
    public void filter(String text,String srt) {
        text = text.toLowerCase(Locale.getDefault());

        data.clear();
        if (text.length() == 0) {
            data.addAll(data1);
        } else {
            for (FlmPLansModel wp : data1) {
                if (wp.getEmployeeName().toLowerCase(Locale.getDefault()).contains(text)) {
                    data.add(wp);
                }
            }
        }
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
