/*
 * Connects a floor row's holder fields to the views inside its layout and later disconnects them.
 * The constructor looks up each view by its ID in the row view and stores it on the holder, and
 * unbind sets each of those fields back to null.
 */
package com.minedex.dmportal.main.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smec.intelligent.ele.take.R;

public class FloorChooseRecyclerViewAdapter$FloorViewHolder_ViewBinding implements Unbinder {
  private FloorChooseRecyclerViewAdapter.FloorViewHolder target;

  public FloorChooseRecyclerViewAdapter$FloorViewHolder_ViewBinding(
      FloorChooseRecyclerViewAdapter.FloorViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception when the ID is absent or the view has a different type; the
    // quoted text names the field in that message.
    target.ableFlowText = Utils.findRequiredViewAsType(source, R.id.cus_flow_number_text, "field 'ableFlowText'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.cus_item_layout, "field 'linearLayout'", LinearLayout.class);
    target.floorImg = Utils.findRequiredViewAsType(source, R.id.floor, "field 'floorImg'", ImageView.class);
    target.view = Utils.findRequiredView(source, R.id.light, "field 'view'");
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn_floor_item_floors, "field 'btn'", ImageView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    FloorChooseRecyclerViewAdapter.FloorViewHolder target = this.target;
    // A second unbind fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ableFlowText = null;
    target.linearLayout = null;
    target.floorImg = null;
    target.view = null;
    target.btn = null;
    target.frameLayout = null;
  }
}
