/*
 * Shows one row per card with the card's name, or its group name when the name is null or empty.
 * Tapping a row opens the settings screen through ARouter, passing the card's unique id and asking
 * for a result with request code 1301. The hosting Activity therefore receives that result in
 * onActivityResult. The context must be an Activity because the click handler casts it.
 */
package com.minedex.dmportal.appstore.adapter.netadapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.minedex.dmportal.appstore.bean.CardAuth;
import com.jakewharton.rxbinding2.view.RxView;
import com.smec.intelligent.ele.take.R;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class CardManagerListNetAdapter extends RecyclerView.Adapter<CardManagerListNetAdapter.ViewHolder> {
    List<CardAuth> userCardInfoList;
    Context mContext;
    public CardManagerListNetAdapter(Context mContext, List<CardAuth> userCardInfoList) {
        this.mContext = mContext;
        this.userCardInfoList = userCardInfoList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_card_manager_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // For a card with an empty name and group "B", the row shows "B".
        String s = userCardInfoList.get(position).getCardName()!=null && !"".equals(userCardInfoList.get(position).getCardName()) ? userCardInfoList.get(position).getCardName():
                userCardInfoList.get(position).getGroupName();
        holder.cardNameText.setText(s);


        // throttleFirst passes the first tap and ignores others for 600 ms, so a double tap opens
        // the screen once.
        RxView.clicks(holder.linearLayout)
            .throttleFirst(600, TimeUnit.MILLISECONDS)
            .subscribe(new Consumer<Object>() {
                // position is captured at bind time, so the id sent belongs to the item that held
                // that index when the row was bound.
                @Override
                public void accept(Object o) throws Exception {
                    //go to setting activity
                    ARouter.getInstance()
                            .build("/dmportal/appstore/SettingActivity")
                            .withString("cardUnquieId", userCardInfoList.get(position).getUniqueId())
                            .navigation((Activity) mContext, 1301);
                }
            });

    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return userCardInfoList==null?0:userCardInfoList.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.card_name)
        TextView cardNameText;
        @BindView(R.id.card_item_layout)
        LinearLayout linearLayout;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
