/*
 * Settings screen that edits the shared MyCongfig values and a BLE scan strength preference.
 * getConfig copies MyCongfig.openMode, remindMode and isfeijiechu onto six switches.
 * onCheckedChanged keeps the manual, auto and shake switches mutually exclusive and calls the
 * vibrate or sound preview. setConfig writes the switches back and calls MyCongfig.saveMode; it
 * runs from finish and from onDestroy, and finish also starts SubmitQRService when the open mode
 * differs from the stored one. The seek bar writes the scan strength to SharedPreferencesUtil when
 * a drag ends, and the remaining rows open the password and about screens or log out.
 */
package com.minedex.dmportal.main.usercenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.minedex.base.BaseActivity;
import com.minedex.base.BasePresenter;
import com.minedex.dmportal.appstore.config.MyCongfig;
import com.minedex.dmportal.appstore.service.SubmitQRService;
import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.minedex.dmportal.main.usercenter.presenter.LogoutPresenter;
import com.minedex.dmportal.main.util.SharedPreferencesUtil;
import com.smec.intelligent.ele.take.R;

@Route(path = "/dmportal/usercenter/UserSettingActivity")
public class UserSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.strengthSeekBar)
    AppCompatSeekBar strengthSeekBar;
    @BindView(R.id.title_bar_att_us)
    CustomTitleBar titleBar;
    @BindView(R.id.manual_att_us)
    View manual;
    @BindView(R.id.auto_att_us)
    View auto;
    @BindView(R.id.shake_att_us)
    View shake;
    @BindView(R.id.sound_att_us)
    View sound;
    @BindView(R.id.vibrate_att_us)
    View vibrate;
    @BindView(R.id.change_psw_att_us)
    View change;
    @BindView(R.id.about_att_us)
    View about;
    @BindView(R.id.logout_att_us)
    View logout;
    @BindView(R.id.feijiechu)
    View feijiechu;

    /**
     * Set by setConfig to whether openMode changed; finish reads it to decide whether to submit
     * the settings.
     */
    private boolean isChange;
    /**
     * Gates the vibrate and sound previews in onCheckedChanged; it is false only while
     * onRestoreInstanceState reapplies the config.
     */
    private boolean isOpen = true;
    /**
     * Each switch is looked up inside its own included row by the shared id switch_item_its, so it
     * must always be read from that row's view.
     */
    private Switch s_auto;
    private Switch s_shake;
    private Switch s_manual;
    private Switch s_vibrate;
    private Switch s_sound;
    private Switch s_feijiechu;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setting);
        ButterKnife.bind(this);
        initView();
        // Progress is the negated strength minus 45, so a stored strength of -70 shows as progress
        // 25; onStopTrackingTouch applies the inverse mapping.
        strengthSeekBar.setProgress(SharedPreferencesUtil.getInstance().getBLEScanStrength() * -1 - 45);
        Log.d("onCreate: ", "" + -1 * SharedPreferencesUtil.getInstance().getBLEScanStrength());
        strengthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saved only when a drag ends, not on every progress change; progress 25 maps back
                // to -25 - 45 = -70.
                SharedPreferencesUtil.getInstance().setBLEScanStrength(strengthSeekBar.getProgress() * -1 - 45);
                Log.d("onStopTrackingTouch: ", "" + (strengthSeekBar.getProgress() * -1 - 45));
            }
        });
    }

    /**
     * Fills the icon and text of each included row, loads the stored config into the switches,
     * then attaches the listeners. The back button calls the overridden finish, so leaving by that
     * button also stores the switches.
     */
    private void initView() {
        titleBar.setBackgroundDividerEnabled(true);
        titleBar.setBackground(null);
        titleBar.setTitle(getString(R.string.setting));
        titleBar.addLeftBackImageButton().setOnClickListener(view -> finish());
        //初始化手动选项
        ((ImageView) manual.findViewById(R.id.img_item_its)).setImageResource(R.mipmap.ic_manual);
        ((TextView) manual.findViewById(R.id.text_item_its)).setText(R.string.us_manual);
        // Every switch starts unchecked, so getConfig only has to turn the stored options on; a
        // stored mode outside 0 to 2 leaves all three mode switches off.
        s_manual = manual.findViewById(R.id.switch_item_its);
        s_manual.setChecked(false);

        ((ImageView) feijiechu.findViewById(R.id.img_item_its)).setImageResource(R.mipmap.ic_auto);
        ((TextView) feijiechu.findViewById(R.id.text_item_its)).setText("自动模式");
        s_feijiechu = feijiechu.findViewById(R.id.switch_item_its);
        s_feijiechu.setChecked(false);
        //初始化自动选项
        ((ImageView) auto.findViewById(R.id.img_item_its)).setImageResource(R.mipmap.ic_auto);
        ((TextView) auto.findViewById(R.id.text_item_its)).setText(R.string.us_auto);
        s_auto = auto.findViewById(R.id.switch_item_its);
        s_auto.setChecked(false);
        //初始化摇一摇选项
        ((ImageView) shake.findViewById(R.id.img_item_its)).setImageResource(R.mipmap.ic_vibration);
        ((TextView) shake.findViewById(R.id.text_item_its)).setText(R.string.us_shake);
        s_shake = shake.findViewById(R.id.switch_item_its);
        s_shake.setChecked(false);
        //初始化声音选项
        ((ImageView) sound.findViewById(R.id.img_item_its)).setImageResource(R.mipmap.ic_sound);
        ((TextView) sound.findViewById(R.id.text_item_its)).setText(R.string.us_sound);
        s_sound = sound.findViewById(R.id.switch_item_its);
        s_sound.setChecked(false);
        //初始化震动选项
        ((ImageView) vibrate.findViewById(R.id.img_item_its)).setImageResource(R.mipmap.vibration);
        ((TextView) vibrate.findViewById(R.id.text_item_its)).setText(R.string.us_vibrate);
        s_vibrate = vibrate.findViewById(R.id.switch_item_its);
        s_vibrate.setChecked(false);
        //初始化修改密码选项
        ((ImageView) change.findViewById(R.id.img_item_itr)).setImageResource(R.mipmap.feedback);
        ((TextView) change.findViewById(R.id.title_item_itr)).setText(R.string.us_changepwd);
        //初始化关于选项
        ((ImageView) about.findViewById(R.id.img_item_itr)).setImageResource(R.mipmap.ic_about);
        ((TextView) about.findViewById(R.id.title_item_itr)).setText(R.string.us_aboutus);
        //初始化退出登录选项
        ((ImageView) logout.findViewById(R.id.img_item_itr)).setImageResource(R.mipmap.ic_logout);
        ((TextView) logout.findViewById(R.id.title_item_itr)).setText(R.string.us_loggout);
        //初始化设置项
        getConfig();
        //添加监听
        s_manual.setOnCheckedChangeListener(this);
        // The listeners are attached after getConfig, so the setChecked calls it makes at startup
        // neither run the exclusivity logic nor call the vibrate or sound preview.
        s_auto.setOnCheckedChangeListener(this);
        s_shake.setOnCheckedChangeListener(this);
        s_sound.setOnCheckedChangeListener(this);
        s_vibrate.setOnCheckedChangeListener(this);
        s_feijiechu.setOnCheckedChangeListener(this);
        //修改密码
        change.setOnClickListener(view -> {
            ARouter.getInstance()
                    .build("/dmportal/usercenter/RegisterActivity")
                    .navigation();
        });
        about.setOnClickListener(view -> {
            ARouter.getInstance()
                    .build("/dmportal/usercenter/AboutActivity")
                    .navigation();
        });
        // Logout asks for confirmation first; cancel only dismisses the dialog.
        logout.setOnClickListener(view -> {
            new AlertDialog.Builder(UserSettingActivity.this)
                    .setMessage(R.string.logout_msg)
                    .setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                    })
                    .setPositiveButton(R.string.confirm, (dialogInterface, i) -> {
                        //阿里推送解绑账号
                        PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
                            @Override
                            public void onSuccess(String s) {
                                Log.d("onSuccess", "unbindonSuccess: ");
                            }

                            @Override
                            public void onFailed(String s, String s1) {
                                Log.d("onFailed", "unbindonFailed: ");
                            }
                        });
                        // The logout request, navigation and finish run without waiting for the
                        // unbind callbacks, which only log.
                        String userCode = SharedPreferencesUtil.getInstance().getUserCode();
                        new LogoutPresenter(this).logout(userCode);
                        //跳转登录页面
                        //退出用户
                        ARouter.getInstance()
                                .build("/dmportal/MainActivity")
                                .withBoolean(getString(R.string.exit_en), true)
                                .navigation(UserSettingActivity.this);
                        // This is the overridden finish, so on logout the switches are still
                        // stored, and submitted if the open mode changed.
                        finish();
                    })
                    .create()
                    .show();
        });
    }

    /**
     * 解决activity的重新创建导致的checked触发
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The switches keep no state of their own (they share one id), so super leaves them and
        // the config that onDestroy stored is reapplied. With isOpen false, the vibrate and sound
        // cases skip their preview meanwhile.
        isOpen = false;
        super.onRestoreInstanceState(savedInstanceState);
        getConfig();
        isOpen = true;
    }

    /**
     * 获得MyConfig中保存的配置信息
     */
    public void getConfig() {
        // Only turns a switch on. Once the listeners are attached, as during
        // onRestoreInstanceState, onCheckedChanged then turns the other two mode switches off.
        if (MyCongfig.openMode == 0) {
            s_manual.setChecked(true);
        } else if (MyCongfig.openMode == 1) {
            s_auto.setChecked(true);
        } else if (MyCongfig.openMode == 2) {
            s_shake.setChecked(true);
        }
        // remindMode is a bit sum: 1 is vibrate, 2 is sound, 3 is both. Any other value, including
        // 0, leaves both switches as they are.
        if (MyCongfig.remindMode == 1) {
            s_vibrate.setChecked(true);
            s_sound.setChecked(false);
        } else if (MyCongfig.remindMode == 2) {
            s_vibrate.setChecked(false);
            s_sound.setChecked(true);
        } else if (MyCongfig.remindMode == 3) {
            s_vibrate.setChecked(true);
            s_sound.setChecked(true);
        }
        // Only 1 turns the switch on; setConfig stores 2 for off.
        if (MyCongfig.isfeijiechu == 1) {
            s_feijiechu.setChecked(true);
        } else {
            s_feijiechu.setChecked(false);
        }
    }

    @Override
    public BasePresenter getPersenter() {
        // Anonymous presenter whose subscribe only delegates to BasePresenter, so this screen adds
        // no presenter behaviour of its own.
        return new BasePresenter(this) {
            @Override
            public void subscribe() {
                super.subscribe();
            }
        };
    }

    /**
     * 获得checked的switch
     */
    public Switch getCheckSwitch() {
        // Checks in the order manual, auto, shake and returns the first switch that is on, or null
        // when all three are off. onCheckedChanged uses null to refuse turning off the last open
        // mode.
        if (s_manual.isChecked()) {
            return s_manual;
        } else if (s_auto.isChecked()) {
            return s_auto;
        } else if (s_shake.isChecked()) {
            return s_shake;
        } else {
            return null;
        }
    }

    /**
     * Runs for all six switches. Turning any switch off while none of the three mode switches
     * remains on turns that switch back on, because getCheckSwitch sees only the mode switches.
     * Turning a mode switch on turns the other two off. The nested off events this causes find the
     * new switch already checked, so they pass. Turning vibrate or sound on calls its MyCongfig
     * preview unless isOpen is false.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        //disable switch
        if (!b) {
            //完全非空判定
            if (getCheckSwitch() == null) {
                //强制提示保证非空
                Toast.makeText(this, R.string.msg_switch_banned, Toast.LENGTH_SHORT).show();
                //延迟后改变数据
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    //防止递归，删除监听
                    compoundButton.postDelayed(() -> {
                        compoundButton.setOnCheckedChangeListener(null);
                        compoundButton.setChecked(true);
                        //再添加监听
                        compoundButton.setOnCheckedChangeListener(this);
                    }, 100);
                } else {
                    // From Lollipop on, the re-check happens at once and re-enters this method
                    // with b true, which takes the case for this switch below.
                    compoundButton.setChecked(true);
                }
            }
        } else {
            // The case is chosen by the id of the switch's parent, which relies on each switch
            // being a direct child of its included row. The feijiechu row's id falls to default.
            switch (((ViewGroup) compoundButton.getParent()).getId()) {
                case R.id.manual_att_us:
                    //其他两个不开启
                    s_auto.setChecked(false);
                    s_shake.setChecked(false);
                    break;
                case R.id.auto_att_us:
                    //其他两个不开启
                    s_manual.setChecked(false);
                    s_shake.setChecked(false);
                    break;
                case R.id.shake_att_us:
                    //其他两个不开启
                    s_auto.setChecked(false);
                    s_manual.setChecked(false);
                    break;
                case R.id.vibrate_att_us:
                    if (isOpen) {
                        MyCongfig.vibratorOpen(this);
                    }
                    break;
                case R.id.sound_att_us:
                    if (isOpen) {
                        MyCongfig.musicOpen(this, true);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 根据当前设置获取config
     */
    public void setConfig() {
        //判断是否有改变
        int old_openMode = MyCongfig.openMode;
        // If no mode switch is on, openMode keeps its old value and isChange becomes false.
        if (s_manual.isChecked()) {
            MyCongfig.openMode = 0;
        } else if (s_auto.isChecked()) {
            MyCongfig.openMode = 1;
        } else if (s_shake.isChecked()) {
            MyCongfig.openMode = 2;
        }
        isChange = old_openMode != MyCongfig.openMode;
        // Rebuilt from zero as a bit sum: vibrate adds 1 and sound adds 2, so both on gives 3, the
        // value getConfig reads back as both.
        MyCongfig.remindMode = 0;
        if (s_vibrate.isChecked()) {
            MyCongfig.remindMode += 1;
        }
        if (s_sound.isChecked()) {
            MyCongfig.remindMode += 2;
        }
        // Stored as 1 for on and 2 for off before saveMode writes all three values.
        if (s_feijiechu.isChecked()) {
            MyCongfig.isfeijiechu = 1;
        } else {
            MyCongfig.isfeijiechu = 2;
        }
        //持久化到本地
        MyCongfig.saveMode();
    }

    @Override
    public void finish() {
        // setConfig stores the switches and sets isChange, and a changed open mode is submitted.
        setConfig();
        if (isChange) {
            updateConfig();
        }
        super.finish();
    }

    /**
     * 提交配置修改
     */
    private void updateConfig() {
        // Runs setConfig a second time before submitting. RESULT_OK is set here, before
        // super.finish, so the caller receives it.
        setConfig();
        setResult(Activity.RESULT_OK, new Intent());
        //提交修改
        Intent serviceIntent = new Intent(this, SubmitQRService.class);
        // The submit runs in a started service, so it can continue after this activity has
        // finished.
        serviceIntent.putExtra("submitType", "ConfigSetting");
        startService(serviceIntent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs setConfig again after super.onDestroy, so the switches are stored even when the
        // activity is destroyed without finish, as on recreation; onRestoreInstanceState then
        // reads them back through getConfig.
        setConfig();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Only delegates to super; this PersistableBundle overload stores nothing extra.
        super.onSaveInstanceState(outState, outPersistentState);
    }
}
