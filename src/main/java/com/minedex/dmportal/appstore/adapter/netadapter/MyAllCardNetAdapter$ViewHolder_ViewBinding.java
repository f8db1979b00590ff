/*
 * Wires the name, description and row container views of a card authorisation row holder to their
 * ids, and clears them on unbind.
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

public class MyAllCardNetAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyAllCardNetAdapter.ViewHolder target;

  @UiThread
  public MyAllCardNetAdapter$ViewHolder_ViewBinding(MyAllCardNetAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of another type, makes the lookup throw with the quoted field name
    // in the message.
    target.cardName = Utils.findRequiredViewAsType(source, R.id.text_card_name, "field 'cardName'", TextView.class);
    target.cardDes = Utils.findRequiredViewAsType(source, R.id.text_card_des, "field 'cardDes'", TextView.class);
    target.cardLayout = Utils.findRequiredViewAsType(source, R.id.all_my_card_list_item, "field 'cardLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAllCardNetAdapter.ViewHolder target = this.target;
    // A second unbind fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardName = null;
    target.cardDes = null;
    target.cardLayout = null;
  }
}
