/*
 * Attaches a SelectFlowAdapter.ViewHolder to its row layout. The constructor finds six views by id
 * in the source view, checks each one's type, and writes them into the holder's fields. unbind
 * reverses this by nulling the same six fields and forgetting the holder, and it must be called at
 * most once per binding.
 */
package com.minedex.dmportal.appstore.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smec.intelligent.ele.take.R;

public class SelectFlowAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectFlowAdapter.ViewHolder target;

  @UiThread
  public SelectFlowAdapter$ViewHolder_ViewBinding(SelectFlowAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Any missing id or wrong view type stops binding with an exception naming the field, so the
    // row layout must contain all six ids.
    target.ableFlowText = Utils.findRequiredViewAsType(source, R.id.cus_flow_number_text, "field 'ableFlowText'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.cus_item_layout, "field 'linearLayout'", LinearLayout.class);
    target.floorImg = Utils.findRequiredViewAsType(source, R.id.floor, "field 'floorImg'", ImageView.class);
    target.view = Utils.findRequiredView(source, R.id.light, "field 'view'");
    target.isSelected = Utils.findRequiredViewAsType(source, R.id.is_selected, "field 'isSelected'", ImageView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectFlowAdapter.ViewHolder target = this.target;
    // Because target is cleared before the fields, a repeated call fails here instead of touching
    // the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these lets the holder drop its references to the row views.
    target.ableFlowText = null;
    target.linearLayout = null;
    target.floorImg = null;
    target.view = null;
    target.isSelected = null;
    target.frameLayout = null;
  }
}
