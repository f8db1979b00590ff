/*
 * Binds the four views of one date picker page to a page holder and releases them again. The
 * constructor looks each view up by id in the page's inflated layout and casts it to the field's
 * type, and a missing or mismatched view fails the binding. unbind nulls those fields and drops
 * the holder reference.
 */
package com.minedex.dmportal.appstore.customViews;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smec.intelligent.ele.take.R;

public class MyDatePicker$DatePickerPagerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyDatePicker.DatePickerPagerAdapter.ViewHolder target;

  public MyDatePicker$DatePickerPagerAdapter$ViewHolder_ViewBinding(
      MyDatePicker.DatePickerPagerAdapter.ViewHolder target, View source) {
    this.target = target;

    target.left_arrow = Utils.findRequiredViewAsType(source, R.id.date_picker_left_arrow, "field 'left_arrow'", ImageView.class);
    target.tv_year_month = Utils.findRequiredViewAsType(source, R.id.date_picker_year_month, "field 'tv_year_month'", TextView.class);
    target.right_arrow = Utils.findRequiredViewAsType(source, R.id.date_picker_right_arrow, "field 'right_arrow'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.date_picker_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyDatePicker.DatePickerPagerAdapter.ViewHolder target = this.target;
    // The holder reference is nulled on the first unbind, so a second call is refused here instead
    // of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.left_arrow = null;
    target.tv_year_month = null;
    target.right_arrow = null;
    target.recyclerView = null;
  }
}
