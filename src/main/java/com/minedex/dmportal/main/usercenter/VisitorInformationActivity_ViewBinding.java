/*
 * ButterKnife binder for VisitorInformationActivity. It assigns main, recyclerView and titleBar
 * from source by id, casting the list and the title bar to their types, and throws if any of the
 * ids is missing.
 */
package com.minedex.dmportal.main.usercenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.smec.intelligent.ele.take.R;

public class VisitorInformationActivity_ViewBinding implements Unbinder {
  private VisitorInformationActivity target;

  public VisitorInformationActivity_ViewBinding(VisitorInformationActivity target, View source) {
    this.target = target;

    target.main = Utils.findRequiredView(source, R.id.visitor_view_att_vsi, "field 'main'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view_att_vsi, "field 'recyclerView'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_att_vsi, "field 'titleBar'", CustomTitleBar.class);
  }

  @Override
  public void unbind() {
    // unbind works once: target is cleared before the fields, so a second call throws
    // IllegalStateException.
    VisitorInformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main = null;
    target.recyclerView = null;
    target.titleBar = null;
  }
}
