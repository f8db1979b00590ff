/*
 * Binds TwoCodeActivity's eight view fields to their layout ids and clears them again on unbind.
 * Each lookup is required, so a missing view, or one of another type, fails binding with an
 * exception whose message names the field, rather than leaving a null to surface later.
 */
package com.minedex.dmportal.appstore;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.smec.intelligent.ele.take.R;

public class TwoCodeActivity_ViewBinding implements Unbinder {
  private TwoCodeActivity target;

  public TwoCodeActivity_ViewBinding(TwoCodeActivity target, View source) {
    this.target = target;

    target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.two_code_titlebar, "field 'customTitleBar'", CustomTitleBar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scoller_view, "field 'scrollView'", ScrollView.class);
    target.freshText = Utils.findRequiredViewAsType(source, R.id.fresh_text, "field 'freshText'", TextView.class);
    target.freshImg = Utils.findRequiredViewAsType(source, R.id.fresh_img, "field 'freshImg'", ImageView.class);
    target.customerText = Utils.findRequiredViewAsType(source, R.id.customer_two_code_text, "field 'customerText'", TextView.class);
    target.customerImg = Utils.findRequiredViewAsType(source, R.id.customer_two_code_img, "field 'customerImg'", ImageView.class);
    target.twoCodeImg = Utils.findRequiredViewAsType(source, R.id.two_code_img, "field 'twoCodeImg'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.two_code_progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    TwoCodeActivity target = this.target;
    // A second unbind throws instead of silently succeeding, since the first call nulls the target
    // reference before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views it no longer shows.
    target.customTitleBar = null;
    target.scrollView = null;
    target.freshText = null;
    target.freshImg = null;
    target.customerText = null;
    target.customerImg = null;
    target.twoCodeImg = null;
    target.progressBar = null;
  }
}
