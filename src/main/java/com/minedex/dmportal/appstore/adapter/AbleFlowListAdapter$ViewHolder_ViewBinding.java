/*
 * Connects an AbleFlowListAdapter.ViewHolder to its row views. The constructor looks up four views
 * by id in the source view and assigns them to the holder's fields. unbind later clears those same
 * fields and drops the holder reference, and it may succeed only once per binding.
 */
package com.minedex.dmportal.appstore.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smec.intelligent.ele.take.R;

public class AbleFlowListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AbleFlowListAdapter.ViewHolder target;

  @UiThread
  public AbleFlowListAdapter$ViewHolder_ViewBinding(AbleFlowListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type, and the quoted field
    // name is put into that error message.
    target.cardNameText = Utils.findRequiredViewAsType(source, R.id.cus_flow_name_text, "field 'cardNameText'", TextView.class);
    target.ableFlowText = Utils.findRequiredViewAsType(source, R.id.cus_flow_number_text, "field 'ableFlowText'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.cus_item_layout, "field 'linearLayout'", LinearLayout.class);
    target.view = Utils.findRequiredView(source, R.id.light, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AbleFlowListAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardNameText = null;
    target.ableFlowText = null;
    target.linearLayout = null;
    target.view = null;
  }
}
