/*
 * Wires the five view fields of a ChangeDialog to views found inside a source view when
 * constructed, and clears them again in unbind. Bind and unbind pair one to one: unbind may run
 * only once per binding.
 */
package com.minedex.dmportal.appstore.customViews;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smec.intelligent.ele.take.R;

public class ChangeDialog_ViewBinding implements Unbinder {
  private ChangeDialog target;

  public ChangeDialog_ViewBinding(ChangeDialog target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given type; the quoted
    // text names the field in the error raised when the id is missing or the view has another
    // type.
    target.ed_name = Utils.findRequiredViewAsType(source, R.id.blename_ed, "field 'ed_name'", EditText.class);
    target.ed_notify = Utils.findRequiredViewAsType(source, R.id.notify_ed, "field 'ed_notify'", EditText.class);
    target.ed_write = Utils.findRequiredViewAsType(source, R.id.write_ed, "field 'ed_write'", EditText.class);
    target.tv_yes = Utils.findRequiredViewAsType(source, R.id.yes_text, "field 'tv_yes'", TextView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.no_text, "field 'tv_no'", TextView.class);
  }

  @Override
  public void unbind() {
    ChangeDialog target = this.target;
    // target is nulled just below, so a second unbind call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_name = null;
    target.ed_notify = null;
    target.ed_write = null;
    target.tv_yes = null;
    target.tv_no = null;
  }
}
