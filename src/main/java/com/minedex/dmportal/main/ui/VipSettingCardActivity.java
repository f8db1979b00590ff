/*
 * Lets the user edit one card's waiting time, departure floor and arrival floor. onCreate binds
 * the views and then injects the route extras. viewInit then finds the card in
 * GreenChannelFragment.userCardInfoList by group id and wires throttled click handlers. A picked
 * waiting time is sent to the presenter at once, while floor picks only change the labels until
 * the title-bar save button sends both. Results come back as RxBus events tagged getupdateWaitTime
 * and getupdateFloor; these close the progress dialog and mark the card as changed, so finish()
 * can broadcast isupdateCard.
 */
package com.minedex.dmportal.main.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.minedex.base.BaseActivity;
import com.minedex.dmportal.appstore.bean.VIPCardBean;
import com.minedex.dmportal.appstore.ui.fragment.GreenChannelFragment;
import com.minedex.dmportal.appstore.utils.StatusBarUtil;
import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.minedex.dmportal.main.bean.ResultBean;
import com.minedex.dmportal.main.usercenter.presenter.GreeChannelPresenter;
import com.minedex.dmportal.main.util.NetUtil;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.hwangjr.rxbus.SmecRxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.jakewharton.rxbinding2.view.RxView;
import com.smec.intelligent.ele.take.R;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Route(path = "/dmportal/main/ui/VipSettingCardActivity")
public class VipSettingCardActivity extends BaseActivity<GreeChannelPresenter> {
    @BindView(R.id.setting_custom_title_bar)
    CustomTitleBar customTitleBar;
    @BindView(R.id.card_name_edit)
    EditText cardNameEdit;
    @BindView(R.id.card_icon_layout)
    LinearLayout cardIconLayout;
    @BindView(R.id.waitingTime)
    LinearLayout waitingTime;

    @BindView(R.id.commonFloorSettings)
    LinearLayout commonFloorSettings;
    @BindView(R.id.commonDepartureLayer)
    LinearLayout commonDepartureLayer;
    @BindView(R.id.commonArrivalLayer)
    LinearLayout commonArrivalLayer;

    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.departureFloor)
    TextView departureFloor;
    @BindView(R.id.arrivalLayer)
    TextView arrivalLayer;
    /**
     * Group id of the card to edit; viewInit matches it against getGroupId, and every update
     * request sends it.
     */
    @Autowired(name = "cardUnquieId")
    String cardUnquieId;

    /**
     * Starting texts for the departure, arrival and waiting-time labels; after that the labels,
     * not these fields, hold the current values.
     */
    @Autowired(name = "startFloor")
    String startFloor;
    @Autowired(name = "arriveFloor")
    String arriveFloor;
    @Autowired(name = "waitTime")
    String waitTime;
    /**
     * Options for both floor pickers, parsed from a JSON extra; the injector leaves it null when
     * no serialization service is registered.
     */
    @Autowired(name = "floors")
    List<String> floors;

    /**
     * Entry from the shared card list that matches cardUnquieId; the cover-page click and the name
     * setup read it.
     */
    private VIPCardBean.DataBean userCardInfo;
    /**
     * Set when either update result arrives, and read by finish().
     */
    private boolean isupdateCard = false;
    private String oldName = "";
    /**
     * Tracks whether the two common floor rows are shown; each click on commonFloorSettings flips
     * it.
     */
    private boolean whetherToDisplayCommonLayers = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View decorView = getWindow().getDecorView();
        // Clearing every system UI flag returns the system bars to their default visible state.
        decorView.setSystemUiVisibility(0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // setStatusBarColor takes effect only while this flag is set; before API 21,
            // StatusBarUtil colours the bar instead.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(getResources().getColor(R.color.customer_title));
        } else {
            StatusBarUtil.setStatusBarColor(this, R.color.customer_title);
        }
        setContentView(R.layout.activity_vip_setting_card);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        // Extras must be injected before viewInit, which reads cardUnquieId, the floor texts,
        // waitTime and floors.
        ARouter.getInstance().inject(this);
        viewInit();
    }

    /**
     * Looks up the card whose group id equals cardUnquieId; the first match wins. If none matches
     * (the list is empty after the app was restarted), the screen closes at once, because the name
     * setup below and the cover-page click read userCardInfo.
     */
    private void viewInit() {
        Log.d("viewInit: ",floors+"");
        for (int i = 0; i < GreenChannelFragment.userCardInfoList.size(); i++) {
            if (cardUnquieId.equals(GreenChannelFragment.userCardInfoList.get(i).getGroupId())) {
                userCardInfo = GreenChannelFragment.userCardInfoList.get(i);
                break;
            }
        }
        if (userCardInfo == null) {
            finish();
            return;
        }
        // Labels start from the route extras, and later picks overwrite them; the save handler
        // reads these texts back.
        tv_time.setText(waitTime);
        departureFloor.setText(startFloor);
        arrivalLayer.setText(arriveFloor);
        customTitleBar.setTitle(getString(R.string.card_setting));
        customTitleBar.setBackgroundDividerEnabled(false);
        // Adds a text button with id topbar_right_button, which findViewById then locates to
        // attach the save handler.
        customTitleBar.addRightTextButton("保存", R.id.topbar_right_button);
        // throttleFirst passes the first click and drops any others for 600 ms, so a quick double
        // tap sends one request; every handler below works the same way.
        RxView.clicks(findViewById(R.id.topbar_right_button))
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (NetUtil.getNetWorkStart(VipSettingCardActivity.this) == NetUtil.NETWORK_NONE) {
                            Toast.makeText(VipSettingCardActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Sends whatever the floor pickers last put in the labels; getupdateFloor
                        // closes the progress dialog.
                        mPersenter.getupdateFloor(cardUnquieId,departureFloor.getText().toString(),arrivalLayer.getText().toString());
                        progressHUD.show();
                    }
                });
        RxView.clicks(customTitleBar.addLeftBackImageButton())
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(ignored -> {
                    finish();
                });
        RxView.clicks(cardIconLayout)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Opens the cover-page screen with the card's attachment id and the card
                        // object, using request code 1103.
                        ARouter.getInstance().build("/dmportal/main/ui/VipSetCoverPageActivity")
                                .withString("myFaceId", userCardInfo.getAttachmentId())
                                .withObject("userCardInfo", userCardInfo)
                                .navigation(VipSettingCardActivity.this,1103);
                    }
                });
        RxView.clicks(waitingTime)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Options run from 3 to 10, then 20, 30, 40, 50 and 60, which is 13 values
                        // in all.
                        List<String>timesList=new ArrayList<>();
                        for(int i=3;i<11;i++){
                            timesList.add("" + i);
                        }
                        timesList.add(20+"");
                        timesList.add(30+"");
                        timesList.add(40+"");
                        timesList.add(50+"");
                        timesList.add(60+"");
                        selectTime(tv_time,timesList);
                    }
                });
        RxView.clicks(commonFloorSettings)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Shows both common floor rows when they are hidden and sets them to GONE
                        // when shown, so hidden rows take no layout space.
                        if(!whetherToDisplayCommonLayers){
                            whetherToDisplayCommonLayers=true;
                            commonDepartureLayer.setVisibility(View.VISIBLE);
                            commonArrivalLayer.setVisibility(View.VISIBLE);
                        }else {
                            whetherToDisplayCommonLayers=false;
                            commonDepartureLayer.setVisibility(View.GONE);
                            commonArrivalLayer.setVisibility(View.GONE);
                        }
                    }
                });
        RxView.clicks(departureFloor)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Log.d("accept: ",floors+"");
                        selectFloor(departureFloor, floors);
                    }
                });
        RxView.clicks(arrivalLayer)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        selectFloor(arrivalLayer, floors);
                    }
                });
        String  name;
        if(userCardInfo.getGroupName()==null||"".equals(userCardInfo.getGroupName())){
            name=userCardInfo.getGroupName();
        }else{
            name=userCardInfo.getGroupName();
        }
        cardNameEdit.setText(name);
        oldName=name;
        cardNameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action clears focus and hides the keyboard, yet returning true
                // consumes every editor action.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    cardNameEdit.clearFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(
                                cardNameEdit.getWindowToken(), 0);
                    }
                }
                return true;
            }
        });
    }
    /**
     * Preselects the floor equal to the label text; the loop keeps the last matching index and
     * stays at 0 when nothing matches. For example, with floors [1, 2, 3] and the label showing 2,
     * the picker opens on position 1. A pick only changes the label, and nothing is sent until
     * save.
     */
    private void selectFloor(TextView textView, List<String> floors) {
        int selectedPosition = 0;
        int count=floors.size();
        for (int i = 0; i <count ; i++) {
            if (floors.get(i).equals(textView.getText().toString())) {
                selectedPosition = i;
            }
        }
        OptionPicker picker = new OptionPicker(this);
        picker.setTitle("");
        picker.setBodyWidth(140);
        picker.setData(floors);
        picker.setDefaultPosition(selectedPosition);
        picker.setOnOptionPickedListener((position, item) ->
                textView.setText(item.toString())
        );
        picker.show();
    }
    /**
     * Preselects the value the same way as selectFloor; with the label at 20, the picker opens on
     * position 8. Unlike a floor pick, a chosen time is sent at once.
     */
    private void selectTime(TextView textView, List<String> times) {
        int selectedPosition = 0;
        int count=times.size();
        for (int i = 0; i <count ; i++) {
            if (times.get(i).equals(textView.getText().toString())) {
                selectedPosition = i;
            }
        }
        OptionPicker picker = new OptionPicker(this);
        picker.setTitle("");
        picker.setBodyWidth(140);
        picker.setData(times);
        picker.setDefaultPosition(selectedPosition);
        picker.setOnOptionPickedListener((position, item) ->
        {
            // The network check runs before setText, so when offline the toast shows and the label
            // keeps its old value.
            if (NetUtil.getNetWorkStart(VipSettingCardActivity.this) == NetUtil.NETWORK_NONE) {
                Toast.makeText(VipSettingCardActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                return;
            }
            textView.setText(item+"");
            // The value is read back from the label just set; its result arrives in
            // saveCardSettingHttpPost.
            mPersenter.getupdateWaitTime(cardUnquieId,textView.getText().toString());
            progressHUD.show();
        }
        );
        picker.show();
    }
    @Override
    public GreeChannelPresenter getPersenter() {
        return new GreeChannelPresenter(this);
    }

    /**
     * Runs on the main thread for the wait-time result. It closes the dialog, shows the returned
     * message and marks the card as changed, whatever that message says.
     */
    @Subscribe(tags = {@Tag("getupdateWaitTime")}, thread = EventThread.MAIN_THREAD)
    public void saveCardSettingHttpPost(ResultBean resultBean) {
        progressHUD.dismiss();
        isupdateCard=true;
        Toast.makeText(this, resultBean.getMsg(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Same handling for the floor update result.
     */
    @Subscribe(tags = {@Tag("getupdateFloor")}, thread = EventThread.MAIN_THREAD)
    public void getupdateFloor(ResultBean resultBean) {
        progressHUD.dismiss();
        isupdateCard=true;
        Toast.makeText(this, resultBean.getMsg(), Toast.LENGTH_SHORT).show();
    }
    @Override
    public void finish() {
        // Posts isupdateCard only after an update result has arrived, so a plain back press or the
        // early exit in viewInit sends nothing.
        if(isupdateCard){
            SmecRxBus.get().post("isupdateCard","");
        }
        super.finish();
    }
}
