/*
 * ButterKnife binder for UserSettingActivity. The constructor looks up each annotated view under
 * source by id and stores it in the matching activity field, and unbind clears those fields again.
 * Each findRequired lookup throws when its id is not found, so a layout that lacks any of these
 * rows fails at bind time rather than later.
 */
package com.minedex.dmportal.main.usercenter;

import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.smec.intelligent.ele.take.R;

public class UserSettingActivity_ViewBinding implements Unbinder {
  private UserSettingActivity target;

  public UserSettingActivity_ViewBinding(UserSettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType also casts the view, here to AppCompatSeekBar and CustomTitleBar; the
    // plain rows stay as View.
    target.strengthSeekBar = Utils.findRequiredViewAsType(source, R.id.strengthSeekBar, "field 'strengthSeekBar'", AppCompatSeekBar.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_att_us, "field 'titleBar'", CustomTitleBar.class);
    target.manual = Utils.findRequiredView(source, R.id.manual_att_us, "field 'manual'");
    target.auto = Utils.findRequiredView(source, R.id.auto_att_us, "field 'auto'");
    target.shake = Utils.findRequiredView(source, R.id.shake_att_us, "field 'shake'");
    target.sound = Utils.findRequiredView(source, R.id.sound_att_us, "field 'sound'");
    target.vibrate = Utils.findRequiredView(source, R.id.vibrate_att_us, "field 'vibrate'");
    target.change = Utils.findRequiredView(source, R.id.change_psw_att_us, "field 'change'");
    target.about = Utils.findRequiredView(source, R.id.about_att_us, "field 'about'");
    target.logout = Utils.findRequiredView(source, R.id.logout_att_us, "field 'logout'");
    target.feijiechu = Utils.findRequiredView(source, R.id.feijiechu, "field 'feijiechu'");
  }

  @Override
  public void unbind() {
    UserSettingActivity target = this.target;
    // unbind works once: it drops the target before clearing the fields, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.strengthSeekBar = null;
    target.titleBar = null;
    target.manual = null;
    target.auto = null;
    target.shake = null;
    target.sound = null;
    target.vibrate = null;
    target.change = null;
    target.about = null;
    target.logout = null;
    target.feijiechu = null;
  }
}
