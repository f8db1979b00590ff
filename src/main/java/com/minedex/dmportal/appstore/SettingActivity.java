/*
 * Edits one card's settings: its display name, its face image, and a list shown by
 * CardAuthorityNetAdapter. onCreate colors the status bar, binds the views, injects the card id,
 * and finds the card in HomeAppFragment's shared list before building that list. Every close goes
 * through the overridden finish, which first saves a changed name. With a network it stores the
 * name locally, starts SubmitQRService, and closes only after the "saveCardSettingHttpPost" bus
 * event arrives. Name and face changes are broadcast to other views under the "SET_PAGE_VIEW" bus
 * tag.
 */
package com.minedex.dmportal.appstore;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.minedex.base.BasePresenter;
import com.minedex.dmportal.MainApplication;
import com.minedex.dmportal.appstore.adapter.netadapter.CardAuthorityNetAdapter;
import com.minedex.dmportal.appstore.bean.CardAuth;
import com.minedex.dmportal.appstore.service.SubmitQRService;
import com.minedex.dmportal.appstore.ui.fragment.HomeAppFragment;
import com.minedex.dmportal.appstore.utils.SetViewListener;
import com.minedex.dmportal.appstore.utils.StatusBarUtil;
import com.minedex.dmportal.appstore.utils.premissionUtils.PermissionsUtil;
import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.hwangjr.rxbus.SmecRxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.jakewharton.rxbinding2.view.RxView;
import com.smec.intelligent.ele.take.R;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 卡片设置组件主页面
 */
@Route(path = "/dmportal/appstore/SettingActivity")
public class SettingActivity extends BaseActivity {

    @BindView(R.id.setting_custom_title_bar)
    CustomTitleBar customTitleBar;

    @BindView(R.id.card_name_edit)
    EditText cardNameEdit;

    @BindView(R.id.card_icon_layout)
    LinearLayout cardIconLayout;

    @BindView(R.id.authority_view)
    RecyclerView authorityListView;

    /**
     * The name shown when the screen opened, or the name from the last save request; update
     * compares the edit box against it to decide whether anything must be saved.
     */
    private String oldName="";

    private CardAuth userCardInfo;

    @Autowired(name = "cardUnquieId")
    String cardUnquieId;

    private CardAuthorityNetAdapter cardAuthorityAdapter;

    /**
     * Gate for finish: super.finish runs only once this is true. update sets it when there is
     * nothing to send or no network, and saveCardSettingHttpPost sets it when the save result
     * arrives.
     */
    private boolean isComplete=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        // From Lollipop on, the window paints the status bar background itself; older versions go
        // through StatusBarUtil instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.customer_title));
        } else {
            StatusBarUtil.setStatusBarColor(SettingActivity.this, R.color.customer_title);
        }
        setContentView(R.layout.activity_setting);
        // Views are bound before injection and viewInit, because viewInit fills the title bar and
        // the edit box.
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        viewInit();
        // viewInit calls finish when no card matches; returning here keeps listInit from building
        // an adapter with a null card.
        if (isFinishing()) {
            return;
        }
        listInit();
    }

    private void viewInit(){
        // cardUnquieId must be non-null and match an entry in HomeAppFragment.userCardInfoList (it is
        // empty after the app was restarted); otherwise the screen closes at once.
        for (int i=0;i<HomeAppFragment.userCardInfoList.size();i++){
            if (cardUnquieId.equals(HomeAppFragment.userCardInfoList.get(i).getUniqueId())){
                userCardInfo=HomeAppFragment.userCardInfoList.get(i);
                break;
            }
        }
        if (userCardInfo == null) {
            finish();
            return;
        }
        customTitleBar.setTitle(getString(R.string.card_setting));
        customTitleBar.setBackgroundDividerEnabled(false);
        // The back button goes through the overridden finish, so a changed name is saved before
        // the screen can close.
        RxView.clicks(customTitleBar.addLeftBackImageButton()).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });
        RxView.clicks(cardIconLayout).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Opens the face screen with request code 1103, passing the card's current
                // attachment id and the card itself; the result comes back in onActivityResult.
                ARouter.getInstance().build("/dmportal/appstore/SettingFaceActivity")
                        .withString("myFaceId",userCardInfo.getAttachmentId())
                        .withObject("userCardInfo",userCardInfo)
                        .navigation(SettingActivity.this,1103);
            }
        });
        Log.d("medemo12",""+cardUnquieId);
        // The edit box starts with the card name, or with the group name when the card name is
        // null or empty. oldName takes the same value, so an untouched box counts as unchanged.
        if (userCardInfo.getCardName()==null||"".equals(userCardInfo.getCardName())){
            cardNameEdit.setText(userCardInfo.getGroupName());
            oldName=userCardInfo.getGroupName();
        }else{
            cardNameEdit.setText(userCardInfo.getCardName());
            oldName=userCardInfo.getCardName();
        }
        cardNameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done drops focus and hides the keyboard. Returning true marks every editor
                // action as handled, so other IME actions do nothing.
                if (actionId== EditorInfo.IME_ACTION_DONE){
                    cardNameEdit.clearFocus();
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow( cardNameEdit.getWindowToken(), 0);
                    }
                }
                return true;
            }
        });
    }

    private void listInit(){
        cardAuthorityAdapter=new CardAuthorityNetAdapter(this,userCardInfo);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        authorityListView.setLayoutManager(layoutManager);
        authorityListView.setAdapter(cardAuthorityAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful face pick for request 1103 is handled. The shared card object is
        // updated in memory, and the new face id and URI are posted to "SET_PAGE_VIEW" listeners
        // as a SET_FACE event.
        if (requestCode==1103&&resultCode==RESULT_OK){
            userCardInfo.setAttachmentId(data.getStringExtra("myFaceId"));
            userCardInfo.setDownloadUrl(data.getStringExtra("myFace"));
            SetViewListener.SetViewEvent setViewEvent=new SetViewListener.SetViewEvent();
            setViewEvent.setEvent("SET_FACE");
            setViewEvent.setCardAuth(userCardInfo);
            setViewEvent.setUri(data.getStringExtra("myFace"));
            setViewEvent.setAttachmentId(data.getStringExtra("myFaceId"));
            SmecRxBus.get().post("SET_PAGE_VIEW",setViewEvent);
        }
    }

    @Override
    public void finish() {
        // update runs on every finish call, including the one from saveCardSettingHttpPost. By
        // then oldName already equals the edit text, so update sets isComplete and the screen
        // closes.
        update();
        // While a save is in flight isComplete stays false, so back presses and back-button clicks
        // leave the screen open.
        if (isComplete)
        super.finish();
    }

    private void update(){
        //无网络时提示后直接退出，不保存
        if (!PermissionsUtil.isNetworkConnected(this))
        {
            // Both branches set isComplete; the toast is the only difference between a changed
            // name and an unchanged one.
            if (!oldName.equals(cardNameEdit.getText().toString())){
                Toast.makeText(SettingActivity.this, R.string.net_tip,Toast.LENGTH_SHORT).show();
                isComplete=true;
            }else{
                isComplete=true;

            }
        }else{//有网络，请求更新并保存到本地
            if (!oldName.equals(cardNameEdit.getText().toString())) {
                userCardInfo.setCardName(""+cardNameEdit.getText().toString());
                // The DAO writes userCardInfo, which is the same object held in HomeAppFragment's
                // shared list, so the local table and the in-memory list both carry the new name.
                MainApplication.getInstances().getDaoSession().getCardAuthDao().update(userCardInfo);
                //请求保存设置
                Intent intent = new Intent(SettingActivity.this, SubmitQRService.class);
                intent.putExtra("userInfo", userCardInfo);
                intent.putExtra("submitType", "SaveInfo");
                // The progress HUD stays up until saveCardSettingHttpPost dismisses it.
                progressHUD.show();
                startService(intent);
                SetViewListener.SetViewEvent setViewEvent=new SetViewListener.SetViewEvent();
                setViewEvent.setEvent("SET_CARD_NAME");
                setViewEvent.setCardAuth(userCardInfo);
                setViewEvent.setCardName(cardNameEdit.getText().toString());
                SmecRxBus.get().post("SET_PAGE_VIEW",setViewEvent);
                // Moving oldName to the new text means the next finish, called from the
                // save-result event, sees no change and closes the screen.
                oldName=cardNameEdit.getText().toString();
            }else{
                isComplete=true;
            }
        }
    }

    /**
     * Runs on the main thread when a string is posted under this tag. It marks the save as
     * complete, shows msg unless it is empty, and then finishes. An empty msg closes the screen
     * without a toast.
     */
    @Subscribe(tags = {@Tag("saveCardSettingHttpPost")}, thread = EventThread.MAIN_THREAD)
    public void saveCardSettingHttpPost(String msg){
        progressHUD.dismiss();
        isComplete=true;
        if (!"".equals(msg)){
            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    @Override
    public BasePresenter getPersenter() {
        // Builds a new presenter on each call; its subscribe only defers to BasePresenter.
        return new BasePresenter(this) {
            @Override
            public void subscribe() {
                super.subscribe();
            }
        };
    }

}
