/*
 * Connects a message row holder's four fields to the views in its layout and disconnects them
 * again. The constructor finds each view by ID in the row and stores it, and unbind clears the
 * same four fields so the holder no longer refers to the views.
 */
package com.minedex.dmportal.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minedex.dmportal.main.view.TextViewUniversalToast;
import com.smec.intelligent.ele.take.R;

public class MsgRecycleViewAdapter$MsgHolder_ViewBinding implements Unbinder {
  private MsgRecycleViewAdapter.MsgHolder target;

  public MsgRecycleViewAdapter$MsgHolder_ViewBinding(MsgRecycleViewAdapter.MsgHolder target,
      View source) {
    this.target = target;

    target.time = Utils.findRequiredViewAsType(source, R.id.time_item_tit, "field 'time'", TextViewUniversalToast.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.icon_item_tit, "field 'img'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content_item_tit, "field 'content'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.main_layout_item_tit, "field 'layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MsgRecycleViewAdapter.MsgHolder target = this.target;
    // Calling unbind twice fails here, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.img = null;
    target.content = null;
    target.layout = null;
  }
}
