/*
 * Binds the picker's cancel, today label, confirm and pager views by id onto the target, failing
 * if any is absent or of another type. unbind nulls the four fields, drops the target and throws
 * on a second call.
 */
package com.minedex.dmportal.appstore.customViews;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smec.intelligent.ele.take.R;

public class MyDatePicker_ViewBinding implements Unbinder {
  private MyDatePicker target;

  public MyDatePicker_ViewBinding(MyDatePicker target, View source) {
    this.target = target;

    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.date_picker_cancel, "field 'tv_cancel'", TextView.class);
    target.tv_today = Utils.findRequiredViewAsType(source, R.id.date_picker_today, "field 'tv_today'", TextView.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.date_picker_confirm, "field 'tv_confirm'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.date_picker_pager, "field 'viewPager'", MyViewPager.class);
  }

  @Override
  public void unbind() {
    MyDatePicker target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_cancel = null;
    target.tv_today = null;
    target.tv_confirm = null;
    target.viewPager = null;
  }
}
