/*
 * Lists floors as toggleable rows and tracks which ones the user has picked. Selection lives in
 * selectedList, which holds one Boolean per floor at the same index. setFloors rebuilds it with
 * every flag false, a tap flips one entry and repaints that row, and setSelectAll changes the
 * whole set before a full refresh. getSelectedList hands out a copy, so callers can read the picks
 * without changing them.
 */
package com.minedex.dmportal.main.adapter;

import android.content.Context;
import android.graphics.Color;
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

import com.minedex.dmportal.appstore.utils.DensityUtil;
import com.minedex.dmportal.main.bean.FloorSet;
import com.smec.intelligent.ele.take.R;

import java.util.ArrayList;
import java.util.List;

public class FloorChooseRecyclerViewAdapter extends RecyclerView.Adapter<FloorChooseRecyclerViewAdapter.FloorViewHolder> {

    private Context context;
    private int itemLayout;
    private List<FloorSet> floors;
    /**
     * Runs parallel to floors: entry i is the selected flag of floor i, and binding reads it by
     * position, so the two lists must stay the same length.
     */
    private List<Boolean> selectedList;

    public FloorChooseRecyclerViewAdapter(Context context, int itemLayout, List<FloorSet> floors) {
        this.context = context;
        this.itemLayout = itemLayout;
        this.floors = floors;
        setFloors(floors);
    }

    @Override
    public FloorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FloorViewHolder(LayoutInflater.from(context).inflate(itemLayout, parent, false));
    }


    @Override
    public void onBindViewHolder(FloorViewHolder holder, int position) {
        ImageView img = holder.floorImg;
        ImageView btn = holder.btn;
        TextView text = holder.ableFlowText;

        // Sets 14 dp of horizontal padding on each side, converted to pixels for the screen's
        // density.
        holder.frameLayout.setPadding(DensityUtil.dip2px(context, 14), 0, DensityUtil.dip2px(context, 14), 0);
        holder.linearLayout.setVisibility(View.VISIBLE);
        text.setText(floors.get(position).getFloorV());
        // Selected rows get black text and the able_floor and flow_select images; other rows get
        // light gray text and the plain images. The click handler below repeats the same choice.
        if (selectedList.get(position)) {
            text.setTextColor(Color.BLACK);
            img.setImageResource(R.drawable.able_floor);
            btn.setImageResource(R.drawable.flow_select);
        } else {
            text.setTextColor(context.getResources().getColor(R.color.color_light_gray));
            img.setImageResource(R.drawable.floor);
            btn.setImageResource(R.drawable.no_flow_select);
        }

        holder.frameLayout.setOnClickListener(v -> {
            // The tap changes the flag and repaints this row's views in place, so the change shows
            // without an adapter notification.
            selectedList.set(position, !selectedList.get(position));
            if (selectedList.get(position)) {
                text.setTextColor(Color.BLACK);
                img.setImageResource(R.drawable.able_floor);
                btn.setImageResource(R.drawable.flow_select);
            } else {
                text.setTextColor(context.getResources().getColor(R.color.color_light_gray));
                img.setImageResource(R.drawable.floor);
                btn.setImageResource(R.drawable.no_flow_select);
            }
        });
    }

    /**
     * Starts every floor unselected; a null list leaves selectedList empty, and getItemCount then
     * returns 0. Nothing is redrawn here.
     */
    public void setFloors(List<FloorSet> floors) {
        this.floors = floors;
        selectedList = new ArrayList<>();
        if (floors != null) {
            for (FloorSet floorSet : floors)
                selectedList.add(false);
        }
    }

    /**
     * The given list must hold one flag per floor, since binding indexes it by row position.
     */
    public void setSelectedList(ArrayList<Boolean> selectedList) {
        this.selectedList = selectedList;
    }

    @Override
    public int getItemCount() {
        return floors == null ? 0 : floors.size();
    }

    /**
     * Selects every floor when at least one is unselected, and otherwise clears them all. For
     * example, [true, false] becomes [true, true], while [true, true] becomes [false, false]. An
     * empty list stays empty but still triggers a refresh.
     */
    public void setSelectAll() {

        if (selectedList != null) {
            if (selectedList.contains(false)) {
                for (int i = 0; i < selectedList.size(); i++)
                    selectedList.set(i, true);
            } else {
                for (int i = 0; i < selectedList.size(); i++)
                    selectedList.set(i, false);
            }
            notifyDataSetChanged();
        }
    }

    public ArrayList<Boolean> getSelectedList() {
        return new ArrayList<>(selectedList);
    }

    public class FloorViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.floor)
        ImageView floorImg;
        @BindView(R.id.btn_floor_item_floors)
        ImageView btn;
        @BindView(R.id.cus_flow_number_text)
        TextView ableFlowText;
        @BindView(R.id.cus_item_layout)
        LinearLayout linearLayout;
        @BindView(R.id.light)
        View view;
        @BindView(R.id.item_layout)
        FrameLayout frameLayout;

        public FloorViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
