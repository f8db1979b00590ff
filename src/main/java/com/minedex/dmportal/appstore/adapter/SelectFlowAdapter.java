/*
 * Shows flow entries as tappable rows whose selected state lives on each UserFlowInfo item in the
 * list passed in. onBindViewHolder fills the flow text, applies the selected or unselected look
 * through initDes, and subscribes a throttled click listener that flips the item's flag and
 * repaints that row. selectAll sets every item at once and redraws the whole list. Because the
 * state sits in the list items themselves, a caller holding the same list sees the user's picks.
 */
package com.minedex.dmportal.appstore.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minedex.dmportal.appstore.bean.CardAuth;
import com.minedex.dmportal.appstore.bean.UserFlowInfo;
import com.minedex.dmportal.appstore.utils.DensityUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.smec.intelligent.ele.take.R;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SelectFlowAdapter extends RecyclerView.Adapter<SelectFlowAdapter.ViewHolder> {
    private List<UserFlowInfo> flowList;
    private CardAuth cardAuth;
    private Context mContext;

    public SelectFlowAdapter(List<UserFlowInfo> flowList, Context mContext, CardAuth cardAuth) {
        this.flowList = flowList;
        this.mContext = mContext;
        this.cardAuth = cardAuth;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(mContext).inflate(R.layout.item_able_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        if (flowList == null || flowList.size() <= 0) {
            holder.view.setVisibility(View.GONE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
        }

        // Horizontal padding of 14 dp on each side is converted to pixels for the current screen
        // density on every bind.
        holder.frameLayout.setPadding(DensityUtil.dip2px(mContext,14),0,DensityUtil.dip2px(mContext,14),0);

        holder.linearLayout.setVisibility(View.VISIBLE);
        if (flowList != null) {
            // One-character values get a leading zero, so "7" shows as "07".
            holder.ableFlowText.setText(flowList.get(position).getFlowV().length() == 1 ? "0" +
                    flowList.get(position).getFlowV() : flowList.get(position).getFlowV());
        }


        initDes(position, holder);

        // throttleFirst lets the first tap through and ignores further taps for 600 ms, so a quick
        // double tap toggles the item only once.
        RxView.clicks(holder.linearLayout)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The flag is flipped on the list item itself, and only this row is
                        // repainted; no notify call is made.
                        flowList.get(position).setSelect(!flowList.get(position).isSelect());


                        initDes(position, holder);
                    }
                });
    }

    /**
     * Reads the item's flag each time it runs, so the same code paints both the bound state and
     * the state after a tap.
     */
    private void initDes(int position, ViewHolder holder) {
        if (flowList.get(position).isSelect()) {
            holder.ableFlowText.setTextColor(Color.BLACK);
            holder.floorImg.setImageResource(R.drawable.able_floor);
            holder.isSelected.setImageResource(R.drawable.flow_select);
        } else {
            holder.ableFlowText.setTextColor(mContext.getResources().getColor(R.color.color_light_gray));
            holder.floorImg.setImageResource(R.drawable.floor);
            holder.isSelected.setImageResource(R.drawable.no_flow_select);
        }
    }

    @Override
    public int getItemCount() {
        return flowList == null ? 0 : flowList.size();
    }

    /**
     * Sets every item to isSelect, except when all items already hold that value; then it sets the
     * opposite, so with three selected items selectAll(true) clears all three. An empty list
     * counts as all matching and is only notified. flowList must be non-null.
     */
    public void selectAll(boolean isSelect) {
        boolean b = true;

        // b stays true only if no item differs from the requested state.
        for (int i = 0; i < flowList.size(); i++) {
            if (flowList.get(i).isSelect() != isSelect) {
                b = false;
            }
        }
        // all items already match the requested state: toggle instead
        if (b) {
            isSelect = !isSelect;
        }

        for (int j = 0; j < flowList.size(); j++) {
            flowList.get(j).setSelect(isSelect);
        }
        // A full refresh rebinds every visible row, so initDes repaints each one.
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cus_flow_number_text)
        TextView ableFlowText;
        @BindView(R.id.floor)
        ImageView floorImg;
        @BindView(R.id.light)
        View view;
        @BindView(R.id.cus_item_layout)
        LinearLayout linearLayout;
        @BindView(R.id.is_selected)
        ImageView isSelected;
        @BindView(R.id.item_layout)
        FrameLayout frameLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
