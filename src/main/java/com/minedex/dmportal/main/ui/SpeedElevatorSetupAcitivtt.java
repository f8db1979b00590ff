/*
 * A settings screen for a waiting-time value. It shows the shared HttpConst.waitingTime, lets the
 * user pick a new value from a wheel picker, and saves it with a GET to v2/card/updateWaitTime
 * when the title bar's save button is tapped. Only a "2000" response writes the value back to
 * HttpConst.waitingTime and closes the screen. Until then the label and the shared value can
 * differ. A second row opens ElevatorSortingActivity.
 */
package com.minedex.dmportal.main.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.minedex.base.BaseActivity;
import com.minedex.dmportal.appstore.utils.StatusBarUtil;
import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.minedex.dmportal.main.bean.ResultBean;
import com.minedex.dmportal.main.usercenter.presenter.GreeChannelPresenter;
import com.minedex.dmportal.main.usercenter.presenter.HttpConst;
import com.minedex.dmportal.main.util.NetUtil;
import com.minedex.dmportal.main.util.SharedPreferencesUtil;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;
import com.smec.intelligent.ele.take.R;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SpeedElevatorSetupAcitivtt extends BaseActivity<GreeChannelPresenter> {
    @BindView(R.id.waitingTime)LinearLayout waitingTime;
    @BindView(R.id.elevatorSorting)LinearLayout elevatorSorting;
    @BindView(R.id.tv_time)TextView tv_time;
    @BindView(R.id.setting_custom_title_bar) CustomTitleBar customTitleBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the system UI flags, then colors the status bar. On Lollipop and later this goes
        // through the window, which needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS for setStatusBarColor
        // to take effect. Older versions go through StatusBarUtil.
        getWindow().getDecorView().setSystemUiVisibility(0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.customer_title));
        } else {
            StatusBarUtil.setStatusBarColor(this, R.color.customer_title);
        }
        setContentView(R.layout.activity_speed_elevator_setup);
        // The bind must run before viewInit, which uses the bound title bar, label and rows.
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        viewInit();
    }
    private void viewInit(){
        customTitleBar.setTitle(getString(R.string.card_setting));
        customTitleBar.setBackgroundDividerEnabled(false);
        customTitleBar.addRightTextButton("保存", R.id.topbar_right_button);
        // The label starts from the shared HttpConst.waitingTime, and its text is what the save
        // button sends. A pick therefore changes only the label until a save succeeds.
        tv_time.setText(HttpConst.waitingTime);
        RxView.clicks(findViewById(R.id.topbar_right_button))
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // With no network the save is refused with a toast and no request is sent.
                        if(NetUtil.getNetWorkStart(SpeedElevatorSetupAcitivtt.this) == NetUtil.NETWORK_NONE){
                            Toast.makeText(SpeedElevatorSetupAcitivtt.this,"请检查网络",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        getupdateWaitTime(tv_time.getText().toString());
                    }
                });
        // Creates the back button and subscribes to it in one step. Taps within 600 ms of an
        // accepted tap are ignored.
        RxView.clicks(customTitleBar.addLeftBackImageButton())
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(o -> finish());
        RxView.clicks(waitingTime)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The options are 3 to 10 in steps of one, then 20 to 60 in steps of ten,
                        // 13 strings in all. The list is rebuilt on every tap.
                        List<String> listzd = new ArrayList<>();
                        for (int i = 3; i < 11; i++) {
                            listzd.add(i+"");
                        }
                        listzd.add("20");
                        listzd.add("30");
                        listzd.add("40");
                        listzd.add("50");
                        listzd.add("60");
                        selectTime(tv_time,listzd);
                    }
                });
        elevatorSorting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SpeedElevatorSetupAcitivtt.this, ElevatorSortingActivity.class));
            }
        });
    }

    /**
     * Preselects the entry equal to the label's current text, and falls back to position 0 when
     * nothing matches. For example, the label "20" is found at index 8, after the eight entries 3
     * to 10.
     */
    private void selectTime(TextView mTvComboStartTime,List<String> list) {
        String timestart = mTvComboStartTime.getText().toString();
        int size = list.size();
        int indextime = 0;
        for (int i = 0; i < size; i++) {
            if (list.get(i).equals(timestart)) {
                indextime = i;
            }
        }
        //时间选择对话框
        OptionPicker picker = new OptionPicker(this);
        picker.setTitle("");
        picker.setBodyWidth(140);
        picker.setData(list);
        picker.setDefaultPosition(indextime);
        // A pick only updates the label, and only while a network is available; saving still needs
        // the title bar button.
        picker.setOnOptionPickedListener((position, item) -> {
            if(NetUtil.getNetWorkStart(SpeedElevatorSetupAcitivtt.this) == NetUtil.NETWORK_NONE){
                Toast.makeText(SpeedElevatorSetupAcitivtt.this,"请检查网络",Toast.LENGTH_SHORT).show();
                return;
            }else {
                mTvComboStartTime.setText(item + "");
            }
        });
        picker.show();
    }
    private void getupdateWaitTime(String s){
        // The value is appended to the query as given, and the stored token is sent as the "token"
        // header. ViseHttp reports the outcome to onSuccess or onFail.
        ViseHttp.GET("v2/card/updateWaitTime?waitTime="+s)
                .addHeader("token", SharedPreferencesUtil.getInstance().getToken())
                .request(new ACallback<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean data) {
                        // Only code "2000" counts as saved. Any other code, or a failed request,
                        // is logged and shown to the user, and leaves the screen open.
                        if(data.getCode().equals("2000")){
                            finish();
                            HttpConst.waitingTime = s;
                        } else {
                            Toast.makeText(SpeedElevatorSetupAcitivtt.this,"保存失败，请重试",Toast.LENGTH_SHORT).show();
                        }
                        Log.d("修改等待时间的: ",new Gson().toJson(data)+"  ");
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        Log.d("修改等待时间的: ",errMsg+"");
                        Toast.makeText(SpeedElevatorSetupAcitivtt.this,"保存失败，请重试",Toast.LENGTH_SHORT).show();
                    }
                });
    }
    @Override
    public GreeChannelPresenter getPersenter() {
        return new GreeChannelPresenter(this);
    }
}
