/*
 * Looks up seven views by id and assigns them to the fragment, six as plain View and the title bar
 * cast to CustomTitleBar. Unbind nulls each one after marking itself cleared.
 */
package com.minedex.dmportal.main.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.smec.intelligent.ele.take.R;

public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    // Plain lookups need only the id to exist, and any missing id stops construction with an
    // exception naming the field.
    target.top = Utils.findRequiredView(source, R.id.main_fragment_my, "field 'top'");
    target.card = Utils.findRequiredView(source, R.id.card_mng_fragment_my, "field 'card'");
    target.group = Utils.findRequiredView(source, R.id.group_mng_fragment_my, "field 'group'");
    target.feedback = Utils.findRequiredView(source, R.id.feedback_fragment_my, "field 'feedback'");
    target.setting = Utils.findRequiredView(source, R.id.setting_fragment_my, "field 'setting'");
    target.cancellation = Utils.findRequiredView(source, R.id.setting_cancellation_my, "field 'cancellation'");
    target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.cus_title_bar, "field 'customTitleBar'", CustomTitleBar.class);
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind throws instead of nulling the fields twice.
    this.target = null;

    target.top = null;
    target.card = null;
    target.group = null;
    target.feedback = null;
    target.setting = null;
    target.cancellation = null;
    target.customTitleBar = null;
  }
}
