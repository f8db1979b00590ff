/*
 * Binds CardManagerActivity's three annotated view fields to the views with matching ids under a
 * source view, and clears them again. The constructor fills the fields at once. unbind may run
 * only once, because it nulls its own target reference and throws if it is called again.
 */
package com.minedex.dmportal.appstore;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.smec.intelligent.ele.take.R;

public class CardManagerActivity_ViewBinding implements Unbinder {
  private CardManagerActivity target;

  public CardManagerActivity_ViewBinding(CardManagerActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has a
    // different type.
    target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.card_manager_title_bar, "field 'customTitleBar'", CustomTitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.card_manager_view, "field 'recyclerView'", RecyclerView.class);
    target.lg_no_card = Utils.findRequiredViewAsType(source, R.id.no_card_layout, "field 'lg_no_card'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CardManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference first marks this binding as spent, so a second unbind fails the check
    // above.
    this.target = null;

    target.customTitleBar = null;
    target.recyclerView = null;
    target.lg_no_card = null;
  }
}
