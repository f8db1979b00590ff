/*
 * Holds the SweepActivity it bound. The constructor fills customTitleBar from the custom_title_bar
 * view and fails if that view is absent or of another type. unbind nulls both the field and the
 * target, so a second unbind throws IllegalStateException.
 */
package com.minedex.dmportal.appstore.wxapi;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.smec.intelligent.ele.take.R;

public class SweepActivity_ViewBinding implements Unbinder {
  private SweepActivity target;

  public SweepActivity_ViewBinding(SweepActivity target, View source) {
    this.target = target;

    target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.custom_title_bar, "field 'customTitleBar'", CustomTitleBar.class);
  }

  @Override
  public void unbind() {
    SweepActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleBar = null;
  }
}
