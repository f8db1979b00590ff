/*
 * Binds the news fragment's pull-to-refresh layout, list, and empty-state image and text to the
 * fragment's fields by looking each view up by id in the given root view. It clears them again on
 * unbind, which may run only once per binding.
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

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_fragment_news, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view_fragment_news, "field 'recyclerView'", RecyclerView.class);
    target.ivNodynamic = Utils.findRequiredViewAsType(source, R.id.iv_nodynamic, "field 'ivNodynamic'", ImageView.class);
    target.tvNodynamic = Utils.findRequiredViewAsType(source, R.id.tv_nodynamic, "field 'tvNodynamic'", TextView.class);
  }

  @Override
  public void unbind() {
    NewsFragment target = this.target;
    // Clearing target before the fields means a second unbind call fails here instead of quietly
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.ivNodynamic = null;
    target.tvNodynamic = null;
  }
}
