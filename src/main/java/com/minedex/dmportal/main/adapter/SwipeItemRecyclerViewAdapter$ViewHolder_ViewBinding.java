/*
 * Binds the views of one user swipe row holder by finding each required id in the row view and
 * casting it to the field's type. The constructor fills all five holder fields at once. unbind
 * nulls those fields and drops the target, so it can succeed only once per binding.
 */
package com.minedex.dmportal.main.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.minedex.dmportal.appstore.customViews.RCImageView;
import com.smec.intelligent.ele.take.R;

public class SwipeItemRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SwipeItemRecyclerViewAdapter.ViewHolder target;

  public SwipeItemRecyclerViewAdapter$ViewHolder_ViewBinding(
      SwipeItemRecyclerViewAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name is used in that error.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout_item_its, "field 'swipeLayout'", SwipeLayout.class);
    target.surfaceLayout = Utils.findRequiredViewAsType(source, R.id.surface_swipe_item_its, "field 'surfaceLayout'", LinearLayout.class);
    target.visitorImage = Utils.findRequiredViewAsType(source, R.id.img_swipe_item_its, "field 'visitorImage'", RCImageView.class);
    target.visitorName = Utils.findRequiredViewAsType(source, R.id.text_swipe_item_its, "field 'visitorName'", TextView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_swipe_item_its, "field 'bottomLayout'", TextView.class);
  }

  @Override
  public void unbind() {
    SwipeItemRecyclerViewAdapter.ViewHolder target = this.target;
    // A second call finds the target already cleared and throws rather than succeeding silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.surfaceLayout = null;
    target.visitorImage = null;
    target.visitorName = null;
    target.bottomLayout = null;
  }
}
