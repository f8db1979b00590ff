/*
 * Binds a CardManagerListNetAdapter.ViewHolder to its row. The constructor finds a text view and a
 * LinearLayout by id and stores them in the holder, and unbind nulls both fields and releases the
 * holder.
 */
package com.minedex.dmportal.appstore.adapter.netadapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smec.intelligent.ele.take.R;

public class CardManagerListNetAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CardManagerListNetAdapter.ViewHolder target;

  @UiThread
  public CardManagerListNetAdapter$ViewHolder_ViewBinding(
      CardManagerListNetAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or wrong view type throws an exception that names the field.
    target.cardNameText = Utils.findRequiredViewAsType(source, R.id.card_name, "field 'cardNameText'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.card_item_layout, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardManagerListNetAdapter.ViewHolder target = this.target;
    // Clearing target first makes a repeated unbind throw at the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardNameText = null;
    target.linearLayout = null;
  }
}
