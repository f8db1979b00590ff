/*
 * Binds a CardAuthorityNetAdapter.ViewHolder to its row. The constructor finds two text views by
 * id and stores them in the holder, and unbind nulls both fields and releases the holder.
 */
package com.minedex.dmportal.appstore.adapter.netadapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smec.intelligent.ele.take.R;

public class CardAuthorityNetAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CardAuthorityNetAdapter.ViewHolder target;

  @UiThread
  public CardAuthorityNetAdapter$ViewHolder_ViewBinding(
      CardAuthorityNetAdapter.ViewHolder target, View source) {
    this.target = target;

    // Binding fails with an exception naming the field if the id is absent or the view is not a
    // TextView.
    target.cardNameText = Utils.findRequiredViewAsType(source, R.id.text_authority_flow, "field 'cardNameText'", TextView.class);
    target.userTypeText = Utils.findRequiredViewAsType(source, R.id.text_authority_type, "field 'userTypeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardAuthorityNetAdapter.ViewHolder target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardNameText = null;
    target.userTypeText = null;
  }
}
