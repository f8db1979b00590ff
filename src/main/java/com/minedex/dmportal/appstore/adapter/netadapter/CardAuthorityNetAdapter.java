/*
 * Lists, for one card, each floor it grants together with the user type held for that floor. The
 * constructor indexes the card's front door and back door floor lists by floor value, gets the
 * card's floor values from DensityUtil.getFlowsV, and builds one DoorToFloor per value. Each entry
 * is taken from the front map when present and from the back map otherwise. The list is fixed at
 * construction, and onBindViewHolder only reads from it.
 */
package com.minedex.dmportal.appstore.adapter.netadapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minedex.dmportal.appstore.bean.CardAuth;
import com.minedex.dmportal.appstore.bean.DoorToFloor;
import com.minedex.dmportal.appstore.utils.DensityUtil;
import com.smec.intelligent.ele.take.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CardAuthorityNetAdapter extends RecyclerView.Adapter<CardAuthorityNetAdapter.ViewHolder> {
    private Context mContext;
    private HashMap<String, DoorToFloor> frontMap;
    private HashMap<String, DoorToFloor> backMap;
    private List<DoorToFloor> doorToFloorList;
    private CardAuth cardAuth;


    public CardAuthorityNetAdapter(Context mContext, CardAuth cardAuth) {
        this.mContext = mContext;
        this.cardAuth = cardAuth;

        doorToFloorList = new ArrayList<>();

        frontMap = new HashMap<>();
        backMap = new HashMap<>();
        // A null front or back list leaves its map empty, so every lookup in it misses.
        if (cardAuth.getFrontDoorToFloors() != null) {
            for (int i = 0; i < cardAuth.getFrontDoorToFloors().size(); i++) {
                // Keyed by floor value; a later entry with the same floor value replaces an
                // earlier one.
                frontMap.put(cardAuth.getFrontDoorToFloors().get(i).getFloorV(), cardAuth.getFrontDoorToFloors().get(i));
            }
        }
        if (cardAuth.getBackDoorToFloors() != null) {
            for (int i = 0; i < cardAuth.getBackDoorToFloors().size(); i++) {
                backMap.put(cardAuth.getBackDoorToFloors().get(i).getFloorV(), cardAuth.getBackDoorToFloors().get(i));
            }
        }

        // The order of these values sets the row order.
        String[] flowsV = DensityUtil.getFlowsV(this.cardAuth);

        // prefer the front door entry, fall back to the back door entry
        for (int i = 0; i < flowsV.length; i++) {
            // Each value must appear in one of the maps; otherwise null is stored and
            // onBindViewHolder throws for that row.
            doorToFloorList.add(frontMap.get(flowsV[i]) != null ? frontMap.get(flowsV[i]) : backMap.get(flowsV[i]));
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_authority_list_1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Row text is the group name, a dash, then the floor value, so group "A" and floor "3"
        // give "A-3".
        String s = cardAuth.getGroupName() + "-" + doorToFloorList.get(position).getFloorV();
        holder.cardNameText.setText(s);
        holder.userTypeText.setText(doorToFloorList.get(position).getUserType());
    }

    @Override
    public int getItemCount() {
        // Equals the number of floor values from getFlowsV, null entries included.
        return doorToFloorList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_authority_flow)
        TextView cardNameText;
        @BindView(R.id.text_authority_type)
        TextView userTypeText;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
