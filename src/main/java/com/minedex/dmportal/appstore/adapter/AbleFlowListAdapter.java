/*
 * Shows a RecyclerView list of flow entries in which only entries marked selected get a visible
 * row, each labelled with the card's name and the entry's flow value. The list and the CardAuth
 * are stored as passed in, and onBindViewHolder reads both on every bind. onCreateViewHolder
 * inflates the row layout, ViewHolder binds its views through ButterKnife, and onBindViewHolder
 * toggles the row's visibility and fills its two text views.
 */
package com.minedex.dmportal.appstore.adapter;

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

import com.minedex.dmportal.appstore.bean.CardAuth;
import com.minedex.dmportal.appstore.bean.UserFlowInfo;
import com.smec.intelligent.ele.take.R;

import java.util.List;

public class AbleFlowListAdapter extends RecyclerView.Adapter<AbleFlowListAdapter.ViewHolder> {
    private List<UserFlowInfo> ableFlowList;
    private Context mContext;
    private CardAuth cardAuth;

    public AbleFlowListAdapter(Context context, List<UserFlowInfo> ableFlowList, CardAuth cardAuth) {
        this.mContext = context;
        this.ableFlowList = ableFlowList;
        this.cardAuth = cardAuth;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_customer_able_flow, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // The light view is visible whenever the list has entries.
        if (ableFlowList == null || ableFlowList.size() <= 0) {
            holder.view.setVisibility(View.GONE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
        }

        if (ableFlowList == null) {
            return;
        }

        // Unselected or null entries collapse their row with GONE, so they take no space even
        // though they still count in getItemCount.
        if (ableFlowList.get(position) != null && ableFlowList.get(position).isSelect()) {
            holder.linearLayout.setVisibility(View.VISIBLE);

            // An empty or null card name falls back to the group name; cardAuth must be non-null
            // here or this line throws.
            String cardName = cardAuth.getCardName() == null || "".equals(cardAuth.getCardName()) ?
                    cardAuth.getGroupName() : cardAuth.getCardName();

            holder.cardNameText.setText(cardName);
            // Single-character values get a leading zero, so "5" shows as "05" while "12" stays as
            // it is; a null flow value would throw here.
            holder.ableFlowText.setText(ableFlowList.get(position).getFlowV().length() == 1 ? "0" +
                    ableFlowList.get(position).getFlowV() : ableFlowList.get(position).getFlowV());
        } else {
            holder.linearLayout.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no bind happens without a list.
        return ableFlowList == null ? 0 : ableFlowList.size();
    }

    /**
     * Replaces the list reference only; no notify call is made here, so the RecyclerView keeps its
     * old rows until the caller notifies it.
     */
    public void setAbleFlowList(List<UserFlowInfo> ableFlowList) {
        this.ableFlowList = ableFlowList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cus_flow_number_text)
        TextView ableFlowText;
        @BindView(R.id.cus_flow_name_text)
        TextView cardNameText;
        @BindView(R.id.cus_item_layout)
        LinearLayout linearLayout;
        @BindView(R.id.light)
        View view;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
