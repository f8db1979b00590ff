/*
 * Connects SelectFlowActivity's five view fields to the views in its layout. The constructor looks
 * up each view by id with a type check, and unbind sets the fields back to null. The binding holds
 * the activity only until unbind, which can run once.
 */
package com.minedex.dmportal.appstore;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.smec.intelligent.ele.take.R;

public class SelectFlowActivity_ViewBinding implements Unbinder {
  private SelectFlowActivity target;

  /**
   * findRequiredViewAsType throws if an id is missing from source or the view has another type, so
   * the layout must contain all five ids with matching classes.
   */
  public SelectFlowActivity_ViewBinding(SelectFlowActivity target, View source) {
    this.target = target;

    target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.select_flow_title_bar, "field 'customTitleBar'", CustomTitleBar.class);
    target.cardDesText = Utils.findRequiredViewAsType(source, R.id.card_des, "field 'cardDesText'", TextView.class);
    target.cardNameText = Utils.findRequiredViewAsType(source, R.id.card_name, "field 'cardNameText'", TextView.class);
    target.selectAllText = Utils.findRequiredViewAsType(source, R.id.all_select, "field 'selectAllText'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.flow_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectFlowActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleBar = null;
    target.cardDesText = null;
    target.cardNameText = null;
    target.selectAllText = null;
    target.recyclerView = null;
  }
}
