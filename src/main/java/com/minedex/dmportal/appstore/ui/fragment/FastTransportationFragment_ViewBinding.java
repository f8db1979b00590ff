/*
 * Connects the views of a FastTransportationFragment's inflated layout to its fields and later
 * releases them, in the ButterKnife binder pattern. The constructor fills every field from the
 * source view at once. unbind clears the same fields, so the two lists must stay in step when a
 * view is added or removed.
 */
package com.minedex.dmportal.appstore.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.gzuliyujiang.wheelview.widget.WheelView;
import com.smec.intelligent.ele.take.R;

public class FastTransportationFragment_ViewBinding implements Unbinder {
  private FastTransportationFragment target;

  /**
   * Each lookup throws if the id is absent from the source view or the found view is not of the
   * given class, so the layout must contain all ten ids. The string only names the field in that
   * error message.
   */
  public FastTransportationFragment_ViewBinding(FastTransportationFragment target, View source) {
    this.target = target;

    target.wheel_setOut = Utils.findRequiredViewAsType(source, R.id.wheel_setOut, "field 'wheel_setOut'", WheelView.class);
    target.wheel_reach = Utils.findRequiredViewAsType(source, R.id.wheel_reach, "field 'wheel_reach'", WheelView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.img_settings = Utils.findRequiredViewAsType(source, R.id.img_settings, "field 'img_settings'", ImageView.class);
    target.switchFloors = Utils.findRequiredViewAsType(source, R.id.switchFloors, "field 'switchFloors'", ImageView.class);
    target.huti = Utils.findRequiredViewAsType(source, R.id.huti, "field 'huti'", Button.class);
    target.hutu_ll = Utils.findRequiredViewAsType(source, R.id.hutu_ll, "field 'hutu_ll'", LinearLayout.class);
    // The field name differs from the id here, as with lightImage below, so renaming one does not
    // rename the other.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.no_card_layout, "field 'linearLayout'", LinearLayout.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.lightImage = Utils.findRequiredViewAsType(source, R.id.light_fun, "field 'lightImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    FastTransportationFragment target = this.target;
    // A second unbind finds target already null and fails instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wheel_setOut = null;
    target.wheel_reach = null;
    target.rv = null;
    target.img_settings = null;
    target.switchFloors = null;
    target.huti = null;
    target.hutu_ll = null;
    target.linearLayout = null;
    target.tv_tips = null;
    target.lightImage = null;
  }
}
