/*
 * Lists notifications with title, description and date, labels each as a broadcast or a joint
 * visit, and colours a joint visit's badge by whether it was acknowledged. A tap on a row's inner
 * linearlayout reaches the OnItemClickListener set with setOnItemClickListener, which receives the
 * holder's root view and current position. It keeps no copy of the rows and has no filter. clear
 * empties the caller's list in place and reports the removed range to the RecyclerView.
 */
package com.application.bmc.nawanlabflm.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.application.bmc.nawanlabflm.Models.NotificationModel;
import com.application.bmc.nawanlabflm.R;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.HomeViewHolder> {

    public OnItemClickListener onItemClickListener;
    public OnItemLongClickListener onItemLongClickListener;
    private int rowLayout;
    /**
     * The caller's own list, not a copy. clear empties it for the caller too.
     */
    public ArrayList<NotificationModel> data ;
    private Context context;


    public  class HomeViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener, View.OnLongClickListener {

        TextView title,descrip,date,type;
        LinearLayout linearlayout,badgeColor ;
        View view ;

        public HomeViewHolder(View view) {
            super(view);
            this.view = view ;

            // The click listener goes on this inner layout rather than on the row root, which is
            // why onClick matches its id.
            linearlayout = (LinearLayout) view.findViewById(R.id.linearlayout);
            title = (TextView) view.findViewById(R.id.title);
            descrip= (TextView) view.findViewById(R.id.descrip);
            date = (TextView) view.findViewById(R.id.date);
            type= (TextView) view.findViewById(R.id.jv);
            badgeColor = (LinearLayout) view.findViewById(R.id.badgeColor);

            linearlayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.linearlayout:
                    if (onItemClickListener != null) {
                        // Passes the holder's root view, not the tapped inner layout, along with
                        // the position at tap time.
                        onItemClickListener.onItemClick(this.view,getPosition());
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

    public NotificationAdapter(Context context , ArrayList<NotificationModel> data ) {
        this.data = data;
        this.rowLayout = R.layout.item_list_notifications ;
        this.context = context;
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

        holder.title.setText(data.get(position).getTitle());
        holder.descrip.setText(data.get(position).getDescription());
        holder.date.setText(data.get(position).getDate());
        // Type "NOT" marks a broadcast, and every other type is shown as a joint visit. getType
        // must be non-null, since equals is called on it.
        if(data.get(position).getType().equals("NOT")){
            holder.type.setText("BroadCast");
        }else{
            // An ack status of "0" means not yet acknowledged and gets the distinct badge colour.
            // The badge is coloured only for joint visits.
            if (data.get(position).getAckstatus().equals("0")) {
                holder.badgeColor.setBackgroundColor(context.getResources().getColor(R.color.notificationlistColorNotAck));
            } else {
                holder.badgeColor.setBackgroundColor(context.getResources().getColor(R.color.notificationlistColor));
            }
            holder.type.setText("Joint Visit");
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Each position gets its own view type. RecyclerView pools holders by type, so a holder is
     * reused only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * The size is read before clearing so that the removal notice covers exactly the rows that
     * were shown. An empty list reports a range of zero.
     */
    public void clear() {
        int size = data.size();
        data.clear();
        notifyItemRangeRemoved(0, size);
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
