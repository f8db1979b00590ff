/*
 * Wires CustomerCodeActivity's view fields to views found in a source view tree, and clears them
 * again on unbind. The constructor looks up each id with Utils.findRequiredViewAsType, which fails
 * when a view is absent or has another type, so the layout must hold all seven views. Unbind nulls
 * the same fields and can run only once.
 */
package com.minedex.dmportal.appstore;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.smec.intelligent.ele.take.R;

public class CustomerCodeActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; a null value marks the binding as already cleared.
   */
  private CustomerCodeActivity target;

  public CustomerCodeActivity_ViewBinding(CustomerCodeActivity target, View source) {
    this.target = target;

    target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.customer_code_titlebar, "field 'customTitleBar'", CustomTitleBar.class);
    target.codeImg = Utils.findRequiredViewAsType(source, R.id.customer_code_img, "field 'codeImg'", ImageView.class);
    target.cusName = Utils.findRequiredViewAsType(source, R.id.customer_ac_name, "field 'cusName'", TextView.class);
    target.cusTime = Utils.findRequiredViewAsType(source, R.id.customer_ac_time, "field 'cusTime'", TextView.class);
    target.saveLayout = Utils.findRequiredViewAsType(source, R.id.save_layout, "field 'saveLayout'", LinearLayout.class);
    target.shareLayout = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'shareLayout'", LinearLayout.class);
    target.twoCodeLayout = Utils.findRequiredViewAsType(source, R.id.two_coed_layout, "field 'twoCodeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CustomerCodeActivity target = this.target;
    // A second unbind call throws rather than doing nothing, so a double release shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before its fields are cleared, so the guard above trips on
    // any later call.
    this.target = null;

    target.customTitleBar = null;
    target.codeImg = null;
    target.cusName = null;
    target.cusTime = null;
    target.saveLayout = null;
    target.shareLayout = null;
    target.twoCodeLayout = null;
  }
}
