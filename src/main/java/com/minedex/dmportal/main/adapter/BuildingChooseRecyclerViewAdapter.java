package com.minedex.dmportal.main.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minedex.dmportal.main.bean.Floor;
import com.minedex.dmportal.main.bean.FloorSet;
import com.smec.intelligent.ele.take.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per building: its name, a select-all switch and a grid of its floors to tick. Each
 * building keeps its own FloorChooseRecyclerViewAdapter, so the ticks survive scrolling.
 */
public class BuildingChooseRecyclerViewAdapter extends RecyclerView.Adapter<BuildingChooseRecyclerViewAdapter.ViewHolder> {

    private Context context;
    private int itemLayout;
    private List<Floor> buildings;
    private List<FloorChooseRecyclerViewAdapter> floorAdapters = new ArrayList<>();

    /**
     * floors holds the floors of buildings by the same index. selected, when not null, is an
     * earlier result of getSelectedFloors(); a building whose floor count still matches gets its
     * ticks back.
     */
    public BuildingChooseRecyclerViewAdapter(Context context, int itemLayout, ArrayList<Floor> buildings,
                                             ArrayList<ArrayList<FloorSet>> floors, ArrayList<ArrayList<Boolean>> selected) {
        this.context = context;
        this.itemLayout = itemLayout;
        this.buildings = buildings;
        for (int i = 0; i < floors.size(); i++) {
            FloorChooseRecyclerViewAdapter floorAdapter =
                    new FloorChooseRecyclerViewAdapter(context, R.layout.item_floor_choose, floors.get(i));
            if (selected != null && i < selected.size() && selected.get(i).size() == floors.get(i).size()) {
                floorAdapter.setSelectedList(new ArrayList<>(selected.get(i)));
            }
            floorAdapters.add(floorAdapter);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(itemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FloorChooseRecyclerViewAdapter floorAdapter = floorAdapters.get(position);
        holder.name.setText(buildings.get(position).getCardName());
        holder.floors.setAdapter(floorAdapter);
        holder.selectAll.setOnClickListener(v -> floorAdapter.setSelectAll());
    }

    @Override
    public int getItemCount() {
        return floorAdapters.size();
    }

    /**
     * One list per building, one flag per floor, in the order given to the constructor.
     */
    public ArrayList<ArrayList<Boolean>> getSelectedFloors() {
        ArrayList<ArrayList<Boolean>> selectedFloors = new ArrayList<>();
        for (FloorChooseRecyclerViewAdapter floorAdapter : floorAdapters) {
            selectedFloors.add(floorAdapter.getSelectedList());
        }
        return selectedFloors;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView selectAll;
        RecyclerView floors;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name_item_building);
            selectAll = itemView.findViewById(R.id.select_all_item_building);
            floors = itemView.findViewById(R.id.floors_item_building);
            floors.setLayoutManager(new GridLayoutManager(context, 4));
        }
    }
}
