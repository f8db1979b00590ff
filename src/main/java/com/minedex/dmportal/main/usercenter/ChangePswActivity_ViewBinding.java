/*
 * Connects ChangePswActivity's view fields to views found by id in a given root view, and clears
 * them again on unbind. The constructor fills all six fields at once, and unbind may run only
 * once: it drops the stored target, so a second call finds it null and throws.
 */
package com.minedex.dmportal.main.usercenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.minedex.dmportal.main.view.EditDeleteText;
import com.smec.intelligent.ele.take.R;

public class ChangePswActivity_ViewBinding implements Unbinder {
  private ChangePswActivity target;

  /**
   * Each lookup fails with an exception if the id is absent or the view is not of the requested
   * type, and the quoted field name goes into that error message.
   */
  public ChangePswActivity_ViewBinding(ChangePswActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_att_cp, "field 'titleBar'", CustomTitleBar.class);
    target.origin = Utils.findRequiredViewAsType(source, R.id.origin_att_cp, "field 'origin'", EditDeleteText.class);
    target.mnew = Utils.findRequiredViewAsType(source, R.id.new_att_cp, "field 'mnew'", EditDeleteText.class);
    target.repeat = Utils.findRequiredViewAsType(source, R.id.repeat_att_cp, "field 'repeat'", EditDeleteText.class);
    target.forget = Utils.findRequiredViewAsType(source, R.id.forget_att_cp, "field 'forget'", TextView.class);
    target.mainview = Utils.findRequiredViewAsType(source, R.id.mainview, "field 'mainview'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChangePswActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.origin = null;
    target.mnew = null;
    target.repeat = null;
    target.forget = null;
    target.mainview = null;
  }
}
