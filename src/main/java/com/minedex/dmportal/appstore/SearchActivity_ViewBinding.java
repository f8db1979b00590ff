/*
 * Binds SearchActivity's cancel button, search field and card list from the source view by id and
 * type, failing at bind time when one is missing or has another type. Unbind nulls all three and
 * the target, and throws IllegalStateException on a second call.
 */
package com.minedex.dmportal.appstore;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smec.intelligent.ele.take.R;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the binding as spent.
   */
  private SearchActivity target;

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", TextView.class);
    target.findEdt = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'findEdt'", EditText.class);
    target.myCardListView = Utils.findRequiredViewAsType(source, R.id.all_my_card_list, "field 'myCardListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelButton = null;
    target.findEdt = null;
    target.myCardListView = null;
  }
}
