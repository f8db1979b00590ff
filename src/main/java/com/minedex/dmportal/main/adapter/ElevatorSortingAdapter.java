/*
 * Shows a reorderable list of elevator entries as one text row per entry, showing its local name.
 * The adapter keeps a list that callers replace through setDataBeans and read back through
 * getDataBeans. onItemMove swaps entries in that same list, so the order read back reflects every
 * move made on screen.
 */
package com.minedex.dmportal.main.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minedex.dmportal.appstore.bean.QueryEleExpressBean;
import com.smec.intelligent.ele.take.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ElevatorSortingAdapter extends RecyclerView.Adapter<ElevatorSortingAdapter.VH> {

    private List<QueryEleExpressBean.DataBean> dataBeans=new ArrayList<>();

    private Activity activity;

    /**
     * Keeps the caller's list itself, so later moves also reorder the caller's list; no change is
     * signalled to the view here.
     */
    public void setDataBeans(List<QueryEleExpressBean.DataBean> dataBeans) {
        this.dataBeans = dataBeans;
    }

    public ElevatorSortingAdapter(Activity activity){
        this.activity=activity;
    }

    /**
     * Exchanges the two entries rather than shifting the ones between them, so a move from 0 to 2
     * on [A, B, C] gives [C, B, A].
     */
    public void onItemMove(int fromPosition, int toPosition) {
        Collections.swap(dataBeans, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }


    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(activity).inflate(R.layout.elevatorsorting_item,parent,false));
    }

    public List<QueryEleExpressBean.DataBean> getDataBeans() {
        return dataBeans;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(VH holder, int position) {

        holder.textView.setText(dataBeans.get(position).getEleLocalName());
    }

    @Override
    public int getItemCount() {
        return dataBeans.size();
    }

    public class VH extends RecyclerView.ViewHolder{
        TextView textView;
        public VH(View itemView) {
            super(itemView);
            textView=itemView.findViewById(R.id.tv);
        }
    }
}
