/*
 * Lists CardAuth entries as tappable rows, each showing the group name under the card name. The
 * list comes from the constructor or from setUserCardInfoList and is read directly at bind time
 * and at tap time. A tap posts a "cardSelected" event on the event bus, carrying the entry's
 * unique id, where another part of the app picks the card.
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

import com.minedex.dmportal.appstore.bean.CardAuth;
import com.hwangjr.rxbus.SmecRxBus;
import com.jakewharton.rxbinding2.view.RxView;
import com.smec.intelligent.ele.take.R;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class MyAllCardNetAdapter extends RecyclerView.Adapter<MyAllCardNetAdapter.ViewHolder> {

    private List<CardAuth> userCardInfoList;
    private Context mContext;

    public MyAllCardNetAdapter(Context mContext, List<CardAuth> userCardInfoList) {
        this.mContext = mContext;
        this.userCardInfoList = userCardInfoList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_card_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The background is set again on each bind, so every recycled row shows the same drawable.
        holder.cardLayout.setBackground(mContext.getResources().getDrawable(R.drawable.search_back));
        if (userCardInfoList.get(position).getCardName() == null || "".equals(userCardInfoList.get(position).getCardName())){
            holder.cardDes.setVisibility(View.VISIBLE);
            holder.cardDes.setText(userCardInfoList.get(position).getGroupName());
            holder.cardName.setText(userCardInfoList.get(position).getCardName());
        } else {
            holder.cardDes.setVisibility(View.VISIBLE);
            holder.cardDes.setText(userCardInfoList.get(position).getGroupName());
            holder.cardName.setText(userCardInfoList.get(position).getCardName());
        }

        // Only the first tap in any 600 ms window reaches the consumer, so a quick double tap
        // selects a card once.
        RxView.clicks(holder.cardLayout).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The entry is read from the list at tap time, using the position captured at bind
                // time; it is not looked up when the row was drawn.
                SmecRxBus.get().post("cardSelected", userCardInfoList.get(position).getUniqueId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return userCardInfoList.size();
    }


    /**
     * 设置需要显示的所有卡片的列表
     *
     * @param userCardInfoList
     */
    public void setUserCardInfoList(List<CardAuth> userCardInfoList) {
        // Replaces the held list by reference, so getItemCount and later binds read the new one.
        this.userCardInfoList = userCardInfoList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_card_name)
        TextView cardName;
        @BindView(R.id.text_card_des)
        TextView cardDes;
        @BindView(R.id.all_my_card_list_item)
        LinearLayout cardLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
