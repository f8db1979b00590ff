/*
 * Binds CardNameActivity's title bar and name field to the views with matching ids under a source
 * view, and clears them on unbind. unbind may run only once, because a second call throws after
 * the target reference has been nulled.
 */
package com.minedex.dmportal.appstore;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.smec.intelligent.ele.take.R;

public class CardNameActivity_ViewBinding implements Unbinder {
  private CardNameActivity target;

  public CardNameActivity_ViewBinding(CardNameActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type fails here with an exception naming the field, rather than
    // causing a null access later.
    target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.custom_title_bar, "field 'customTitleBar'", CustomTitleBar.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
  }

  @Override
  public void unbind() {
    CardNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields is what makes a repeated unbind hit the
    // exception above.
    this.target = null;

    target.customTitleBar = null;
    target.et_name = null;
  }
}
