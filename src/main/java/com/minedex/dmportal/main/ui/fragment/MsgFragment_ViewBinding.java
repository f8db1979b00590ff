/*
 * Binds four of the fragment's views from an inflated layout onto its fields: a refresh layout, a
 * list, and an empty-state image and text. Unbind sets them back to null so the fragment stops
 * referencing them.
 */
package com.minedex.dmportal.main.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.smec.intelligent.ele.take.R;

public class MsgFragment_ViewBinding implements Unbinder {
  private MsgFragment target;

  public MsgFragment_ViewBinding(MsgFragment target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not of the given class, and the quoted field name
    // goes into that error message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_fragment_msg, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view_fragment_msg, "field 'recyclerView'", RecyclerView.class);
    target.ivNomessage = Utils.findRequiredViewAsType(source, R.id.iv_nomessage, "field 'ivNomessage'", ImageView.class);
    target.tvNomessage = Utils.findRequiredViewAsType(source, R.id.tv_nomessage, "field 'tvNomessage'", TextView.class);
  }

  @Override
  public void unbind() {
    MsgFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.ivNomessage = null;
    target.tvNomessage = null;
  }
}
