/*
 * Assigns FChooseActivity's title bar and recycler view from views found by id under the given
 * root, and nulls both on unbind.
 */
package com.minedex.dmportal.main.usercenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.smec.intelligent.ele.take.R;

public class FChooseActivity_ViewBinding implements Unbinder {
  private FChooseActivity target;

  public FChooseActivity_ViewBinding(FChooseActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws here, naming the field in the message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_att_fchoose, "field 'titleBar'", CustomTitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view_att_fchoose, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FChooseActivity target = this.target;
    // Clearing the stored target first makes a repeated unbind throw instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;
  }
}
