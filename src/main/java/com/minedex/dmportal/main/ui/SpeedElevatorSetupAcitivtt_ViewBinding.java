/*
 * Wires SpeedElevatorSetupAcitivtt's four @BindView fields to views found in a source view, and
 * releases them. Each lookup is required and type-checked, so a missing id or a view of another
 * class makes the constructor throw, naming the field. unbind clears the fields and rejects a
 * second call.
 */
package com.minedex.dmportal.main.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.smec.intelligent.ele.take.R;

public class SpeedElevatorSetupAcitivtt_ViewBinding implements Unbinder {
  private SpeedElevatorSetupAcitivtt target;

  public SpeedElevatorSetupAcitivtt_ViewBinding(SpeedElevatorSetupAcitivtt target, View source) {
    this.target = target;

    target.waitingTime = Utils.findRequiredViewAsType(source, R.id.waitingTime, "field 'waitingTime'", LinearLayout.class);
    target.elevatorSorting = Utils.findRequiredViewAsType(source, R.id.elevatorSorting, "field 'elevatorSorting'", LinearLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.setting_custom_title_bar, "field 'customTitleBar'", CustomTitleBar.class);
  }

  @Override
  public void unbind() {
    SpeedElevatorSetupAcitivtt target = this.target;
    // The target is nulled before the fields, so a repeated unbind fails fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.waitingTime = null;
    target.elevatorSorting = null;
    target.tv_time = null;
    target.customTitleBar = null;
  }
}
