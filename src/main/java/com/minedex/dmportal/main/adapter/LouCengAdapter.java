/*
 * Shows a list of floor cells, each labelled with its floorV text, and reports taps to an
 * OnItemClickListener as the tapped position. setList swaps in a new list and redraws everything,
 * and getLoucengList returns that same list.
 */
package com.minedex.dmportal.main.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minedex.dmportal.main.bean.QueryVisitorCardsBean;
import com.minedex.dmportal.main.interfaces.OnItemClickListener;
import com.smec.intelligent.ele.take.R;

import java.util.ArrayList;
import java.util.List;

public class LouCengAdapter extends RecyclerView.Adapter<LouCengAdapter.VH> {

    private List<QueryVisitorCardsBean.FrontDoorToFloorsBean> loucengList=new ArrayList<>();

    private Activity activity;

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }

    public LouCengAdapter(Activity activity){
        this.activity=activity;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.louceng_itme,parent,false);
        VH vh=new VH(view);
        return vh;
    }

    public void setList(List<QueryVisitorCardsBean.FrontDoorToFloorsBean> loucengList){
        this.loucengList=loucengList;
        notifyDataSetChanged();
    }

    public List<QueryVisitorCardsBean.FrontDoorToFloorsBean> getLoucengList() {
        return loucengList;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // A cell with empty floorV text gets no background and keeps whatever text color the
        // recycled view last had. A null floorV is not equal to the empty string, so it takes the
        // lit or unlit styling.
        if(!"".equals(loucengList.get(position).getFloorV())){
            // Lit cells use lcColor text and the light background; unlit cells use white text and
            // the plain background.
            if(loucengList.get(position).isLight()){
                holder.mTvLouceng.setTextColor(activity.getResources().getColor(R.color.lcColor));
                holder.mLlLouceng.setBackgroundResource(R.drawable.louceng_light_bg);
            }else{
                holder.mTvLouceng.setTextColor(activity.getResources().getColor(com.luck.picture.lib.R.color.white));
                holder.mLlLouceng.setBackgroundResource(R.drawable.louceng_bg);
            }
        }else {
            holder.mLlLouceng.setBackground(null);
        }
        holder.mTvLouceng.setText(loucengList.get(position).getFloorV());
        holder.mLlLouceng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cells with null or empty floorR text ignore taps, so such a cell never reaches
                // the listener even when one is set.
                if(TextUtils.isEmpty(loucengList.get(position).getFloorR()))
                    return;
                if(onItemClickListener!=null){
                    onItemClickListener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return loucengList.size();
    }

    public class VH extends RecyclerView.ViewHolder{
        TextView mTvLouceng;
        LinearLayout  mLlLouceng;

        public VH(View itemView) {
            super(itemView);
            mTvLouceng=itemView.findViewById(R.id.tv_louceng);
            mLlLouceng=itemView.findViewById(R.id.ll_louceng);
        }
    }
}
