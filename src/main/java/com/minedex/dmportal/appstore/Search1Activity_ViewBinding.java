/*
 * Looks up Search1Activity's cancel image and card RecyclerView by id and required type and
 * assigns them to its fields. Unbind clears both fields and the target, and a second unbind throws
 * IllegalStateException.
 */
package com.minedex.dmportal.appstore;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smec.intelligent.ele.take.R;

public class Search1Activity_ViewBinding implements Unbinder {
  private Search1Activity target;

  public Search1Activity_ViewBinding(Search1Activity target, View source) {
    this.target = target;

    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", ImageView.class);
    target.myCardListView = Utils.findRequiredViewAsType(source, R.id.all_my_card_list, "field 'myCardListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    Search1Activity target = this.target;
    // The guard makes sure the fields are cleared only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelButton = null;
    target.myCardListView = null;
  }
}
