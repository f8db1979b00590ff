/*
 * Connects SettingCusActivity to its layout: the constructor finds each of the nine annotated
 * views by id under source and stores it in the matching field, and unbind clears them again.
 * Utils.findRequiredViewAsType checks that each view is present and of the expected type, and the
 * quoted field name only labels its error. After unbind those fields are null, so code running
 * later must not touch them.
 */
package com.minedex.dmportal.appstore;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.smec.intelligent.ele.take.R;

public class SettingCusActivity_ViewBinding implements Unbinder {
  private SettingCusActivity target;

  public SettingCusActivity_ViewBinding(SettingCusActivity target, View source) {
    // Kept so that unbind can clear the same fields later.
    this.target = target;

    target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.setting_cus_title_bar, "field 'customTitleBar'", CustomTitleBar.class);
    target.cusNameEdt = Utils.findRequiredViewAsType(source, R.id.customer_name_edit, "field 'cusNameEdt'", EditText.class);
    target.limitCountSwh = Utils.findRequiredViewAsType(source, R.id.limit_count_switch, "field 'limitCountSwh'", Switch.class);
    target.startTimeText = Utils.findRequiredViewAsType(source, R.id.start_time_text, "field 'startTimeText'", TextView.class);
    target.endTimeText = Utils.findRequiredViewAsType(source, R.id.end_time_text, "field 'endTimeText'", TextView.class);
    target.yearLayout = Utils.findRequiredViewAsType(source, R.id.year_layout, "field 'yearLayout'", LinearLayout.class);
    target.hourLayout = Utils.findRequiredViewAsType(source, R.id.hour_layout, "field 'hourLayout'", LinearLayout.class);
    target.select_layout = Utils.findRequiredViewAsType(source, R.id.select_layout, "field 'select_layout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.cus_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SettingCusActivity target = this.target;
    // A second unbind finds target already null and throws, so the bindings are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleBar = null;
    target.cusNameEdt = null;
    target.limitCountSwh = null;
    target.startTimeText = null;
    target.endTimeText = null;
    target.yearLayout = null;
    target.hourLayout = null;
    target.select_layout = null;
    target.recyclerView = null;
  }
}
