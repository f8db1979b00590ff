/*
 * Lists building floor authorizations as swipeable rows, each showing a card name with a floor
 * value and a user type. Taps on the front surface and on the revealed bottom view are reported by
 * row position through the listener interface of the user swipe adapter. Open or closed swipe
 * state is kept by the swipe library's item manager, keyed by the shared swipe layout id.
 */
package com.minedex.dmportal.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.minedex.dmportal.main.bean.FloorSet;
import com.minedex.dmportal.main.bean.FloorUpdate;
import com.smec.intelligent.ele.take.R;

import java.util.List;

public class VisitorFloorRecyclerViewAdapter extends RecyclerSwipeAdapter<VisitorFloorRecyclerViewAdapter.ViewHolder> {

    private Context context;
    private List<FloorUpdate> buildingAuths;
    private int itemLayout;

    public VisitorFloorRecyclerViewAdapter(Context context,int itemLayout,List<FloorUpdate> buildingAuths){
        this.context = context;
        this.itemLayout = itemLayout;
        this.buildingAuths = buildingAuths;

    }




    @Override
    public VisitorFloorRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(itemLayout, parent, false);
        return new VisitorFloorRecyclerViewAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(VisitorFloorRecyclerViewAdapter.ViewHolder holder, final int position) {
        // Text and background colors are reset on every bind because holders are reused, so colors
        // set on one row do not carry over to another.
        holder.building.setTextColor(Color.BLACK);
        holder.userType.setTextColor(Color.BLACK);
        holder.surfaceLayout.setBackgroundColor(Color.WHITE);

        mItemManger.bindView(holder.itemView, position);


        FloorSet[] floorSets = buildingAuths.get(position).getFloorSet();
        // Only the last FloorSet's value is kept: floors "3" then "5" show "5", and an empty array
        // leaves the empty string.
        String floorV = "";
        for (FloorSet floorSet : floorSets) {
            floorV = floorSet.getFloorV();
        }
        // The building_and_floor string resource is formatted with the card name and that floor
        // value.
        holder.building.setText(context.getString(R.string.building_and_floor,buildingAuths.get(position).getCardName(),floorV));
        holder.userType.setText(buildingAuths.get(position).getUserType());

        // A plain click listener with no throttling, so every tap reports the position captured at
        // bind time; binding the holder again replaces it.
        holder.surfaceLayout.setOnClickListener(v -> {
            if (onSurfaceClickListener!=null){
                onSurfaceClickListener.onClick(position);
            }
        });

        holder.bottomLayout.setOnClickListener(v -> {
            if (onBottomClickListener != null) {
                onBottomClickListener.onClick(position);
            }
        });




    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return buildingAuths==null?0:buildingAuths.size();
    }





    private SwipeItemRecyclerViewAdapter.OnLayoutClickListener onSurfaceClickListener;
    private SwipeItemRecyclerViewAdapter.OnLayoutClickListener onBottomClickListener;



    public void setOnBottomClickListener(SwipeItemRecyclerViewAdapter.OnLayoutClickListener onBottomClickListener){
        this.onBottomClickListener = onBottomClickListener;
    }


    @Override
    public void closeItem(int position) {
        super.closeItem(position);
    }


    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same swipe layout id, which must match the SwipeLayout in the
        // inflated row layout.
        return R.id.swipe_layout_item_its;
    }






    public class ViewHolder extends RecyclerView.ViewHolder {

       @BindView(R.id.first_text_item_tt) TextView building;
       @BindView(R.id.second_text_item_tt) TextView userType;

        @BindView(R.id.swipe_layout_item_its) SwipeLayout swipeLayout;
        @BindView(R.id.surface_swipe_item_its) LinearLayout surfaceLayout;

        @BindView(R.id.bottom_swipe_item_its) TextView bottomLayout;





        public ViewHolder(View itemView) {
            super(itemView);

            // Fills the @BindView fields from itemView through the generated binding class.
            ButterKnife.bind(this,itemView);
        }
    }
}
