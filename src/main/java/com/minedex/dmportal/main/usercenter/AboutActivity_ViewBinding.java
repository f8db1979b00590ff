/*
 * Looks up the about screen's title bar, avatar image, version text and four row views by id in
 * the given root view and stores them in the activity's fields. The rows are bound as plain views
 * because the activity only searches inside them. Unbind nulls every field and fails on a second
 * call.
 */
package com.minedex.dmportal.main.usercenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.smec.intelligent.ele.take.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    target.head = Utils.findRequiredViewAsType(source, R.id.head_att_about, "field 'head'", RoundedImageView.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version_att_about, "field 'version'", TextView.class);
    // findRequiredView returns an untyped view and fails when the id is absent from the layout.
    target.check_update = Utils.findRequiredView(source, R.id.check_update_att_about, "field 'check_update'");
    target.use_introduce = Utils.findRequiredView(source, R.id.use_intrudure_att_about, "field 'use_introduce'");
    target.use_protocol = Utils.findRequiredView(source, R.id.user_protocol, "field 'use_protocol'");
    target.user_privacy = Utils.findRequiredView(source, R.id.user_privacy, "field 'user_privacy'");
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_att_about, "field 'titleBar'", CustomTitleBar.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // Reading and clearing target first makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head = null;
    target.version = null;
    target.check_update = null;
    target.use_introduce = null;
    target.use_protocol = null;
    target.user_privacy = null;
    target.titleBar = null;
  }
}
