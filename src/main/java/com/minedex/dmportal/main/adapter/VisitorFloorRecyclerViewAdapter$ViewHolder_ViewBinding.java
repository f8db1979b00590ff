/*
 * Binds the views of one floor row holder by finding each required id in the row view and casting
 * it to the field's type. The constructor fills all five holder fields at once. unbind nulls them
 * and drops the target, so it can succeed only once per binding.
 */
package com.minedex.dmportal.main.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.smec.intelligent.ele.take.R;

public class VisitorFloorRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VisitorFloorRecyclerViewAdapter.ViewHolder target;

  public VisitorFloorRecyclerViewAdapter$ViewHolder_ViewBinding(
      VisitorFloorRecyclerViewAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or has another view type, and the
    // quoted field name is used in the error.
    target.building = Utils.findRequiredViewAsType(source, R.id.first_text_item_tt, "field 'building'", TextView.class);
    target.userType = Utils.findRequiredViewAsType(source, R.id.second_text_item_tt, "field 'userType'", TextView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout_item_its, "field 'swipeLayout'", SwipeLayout.class);
    target.surfaceLayout = Utils.findRequiredViewAsType(source, R.id.surface_swipe_item_its, "field 'surfaceLayout'", LinearLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_swipe_item_its, "field 'bottomLayout'", TextView.class);
  }

  @Override
  public void unbind() {
    VisitorFloorRecyclerViewAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws here, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.building = null;
    target.userType = null;
    target.swipeLayout = null;
    target.surfaceLayout = null;
    target.bottomLayout = null;
  }
}
