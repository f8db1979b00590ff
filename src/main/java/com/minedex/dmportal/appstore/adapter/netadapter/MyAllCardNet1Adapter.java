/*
 * Shows a list of visitor cards, one row per QueryVisitorCardsBean, with only its card name filled
 * in. The list starts empty, so nothing shows until setQueryVisitorCardsBeanArrayList hands over a
 * list and triggers a full redraw. A tap on a row passes that row's position to whatever
 * OnItemClickListener has been set.
 */
package com.minedex.dmportal.appstore.adapter.netadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minedex.dmportal.main.bean.QueryVisitorCardsBean;
import com.minedex.dmportal.main.interfaces.OnItemClickListener;
import com.smec.intelligent.ele.take.R;

import java.util.ArrayList;

public class MyAllCardNet1Adapter extends RecyclerView.Adapter<MyAllCardNet1Adapter.ViewHolder> {
    private Context mContext;
    private ArrayList<QueryVisitorCardsBean> queryVisitorCardsBeanArrayList = new ArrayList<>();

    public MyAllCardNet1Adapter(Context mContext) {
        this.mContext = mContext;
    }

    public OnItemClickListener onItemClickListener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_my_card_list1,parent,false);
        return  new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.cardName.setText(queryVisitorCardsBeanArrayList.get(position).getCardName());
        // The description is cleared on every bind, so a recycled holder never keeps text from an
        // earlier row.
        holder.cardDes.setText("");
        // The lambda captures the position of this bind. The listener is checked at tap time, so a
        // listener set after binding still receives clicks.
        holder.cardLayout.setOnClickListener(view -> {
            if(onItemClickListener != null){
                onItemClickListener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return queryVisitorCardsBeanArrayList.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.text_card_name)
        TextView cardName;
        @BindView(R.id.text_card_des)
        TextView cardDes;
        @BindView(R.id.all_my_card_list_item)
        LinearLayout cardLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * 设置需要显示的所有卡片的列表
     * @param queryVisitorCardsBeanArrayList
     */
    public void setQueryVisitorCardsBeanArrayList(ArrayList<QueryVisitorCardsBean> queryVisitorCardsBeanArrayList) {
        // The given list is held by reference, and notifyDataSetChanged rebinds every visible row,
        // since no finer-grained change is known.
        this.queryVisitorCardsBeanArrayList = queryVisitorCardsBeanArrayList;
        notifyDataSetChanged();
    }

    /**
     * 用于卡片的点击事件。
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
