/*
 * Connects a MyTimePickerView's start and end pickers and its yes and no text views to views found
 * under a source view. Unbind nulls them again, and it works only once: a second call finds the
 * target cleared and throws.
 */
package com.minedex.dmportal.appstore.customViews;

import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smec.intelligent.ele.take.R;

public class MyTimePickerView_ViewBinding implements Unbinder {
  private MyTimePickerView target;

  public MyTimePickerView_ViewBinding(MyTimePickerView target, View source) {
    this.target = target;

    // Each lookup is required and typed, so a missing id or a view of another type fails here
    // instead of later.
    target.startPicker = Utils.findRequiredViewAsType(source, R.id.start_picker, "field 'startPicker'", TimePicker.class);
    target.endPicker = Utils.findRequiredViewAsType(source, R.id.end_picker, "field 'endPicker'", TimePicker.class);
    target.yesText = Utils.findRequiredViewAsType(source, R.id.yes, "field 'yesText'", TextView.class);
    target.noText = Utils.findRequiredViewAsType(source, R.id.no, "field 'noText'", TextView.class);
  }

  @Override
  public void unbind() {
    MyTimePickerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startPicker = null;
    target.endPicker = null;
    target.yesText = null;
    target.noText = null;
  }
}
