/*
 * Assigns each view field of DemoActivity from the source view tree by id and type, and nulls them
 * again on unbind. Utils.findRequiredViewAsType fails at bind time when an id is absent or the
 * view type differs, so the layout must contain all six views. Unbind clears the target reference
 * first, so a second call throws IllegalStateException.
 */
package com.minedex.dmportal.appstore;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.smec.intelligent.ele.take.R;

public class DemoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only from construction until unbind.
   */
  private DemoActivity target;

  public DemoActivity_ViewBinding(DemoActivity target, View source) {
    this.target = target;

    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.mTitlebar, "field 'mTitlebar'", CustomTitleBar.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.connect_edt, "field 'editText'", EditText.class);
    target.yesText = Utils.findRequiredViewAsType(source, R.id.yes_text, "field 'yesText'", TextView.class);
    target.resultText = Utils.findRequiredViewAsType(source, R.id.result_text, "field 'resultText'", TextView.class);
    target.recordText = Utils.findRequiredViewAsType(source, R.id.record_text, "field 'recordText'", TextView.class);
    target.startText = Utils.findRequiredViewAsType(source, R.id.start_text, "field 'startText'", TextView.class);
  }

  @Override
  public void unbind() {
    DemoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.editText = null;
    target.yesText = null;
    target.resultText = null;
    target.recordText = null;
    target.startText = null;
  }
}
