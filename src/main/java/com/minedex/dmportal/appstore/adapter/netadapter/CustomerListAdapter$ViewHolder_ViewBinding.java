/*
 * Looks up the three views of a customer list row by id and stores them in a
 * CustomerListAdapter.ViewHolder. Construction fails if any id is missing or has the wrong type,
 * and unbind clears those fields again.
 */
package com.minedex.dmportal.appstore.adapter.netadapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smec.intelligent.ele.take.R;

public class CustomerListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CustomerListAdapter.ViewHolder target;

  public CustomerListAdapter$ViewHolder_ViewBinding(CustomerListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.cusName = Utils.findRequiredViewAsType(source, R.id.customer_name, "field 'cusName'", TextView.class);
    target.cusTime = Utils.findRequiredViewAsType(source, R.id.customer_time, "field 'cusTime'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.item_customer_layout, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CustomerListAdapter.ViewHolder target = this.target;
    // A second unbind call throws, because the first one nulls target, so each binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cusName = null;
    target.cusTime = null;
    target.linearLayout = null;
  }
}
