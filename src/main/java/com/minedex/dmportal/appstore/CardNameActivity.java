/*
 * Screen for renaming a visitor card. It reads the current name, regionId and groupId from the
 * launching intent and shows the name for editing. Pressing the title bar's back button acts as
 * save: a non-empty name is written to the first matching local database record and then sent
 * through the presenter. Outcomes come back as event-bus messages tagged for success or failure.
 * Success shows a toast and closes the screen, while failure shows the received text. The back
 * button does not close the screen while the field is empty.
 */
package com.minedex.dmportal.appstore;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.minedex.base.BaseActivity;
import com.minedex.dmportal.MainApplication;
import com.minedex.dmportal.appstore.dao.QueryVisitorCardsBeanDao;
import com.minedex.dmportal.appstore.utils.StatusBarUtil;
import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.minedex.dmportal.main.bean.QueryVisitorCardsBean;
import com.minedex.dmportal.main.usercenter.presenter.CardNamePresenter;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.jakewharton.rxbinding2.view.RxView;
import com.luck.picture.lib.tools.ToastManage;
import com.smec.intelligent.ele.take.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

@Route(path = "/dmportal/appstore/CardNameActivity")
public class CardNameActivity extends BaseActivity<CardNamePresenter> {

    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.custom_title_bar)
    CustomTitleBar customTitleBar;

    String name;
    String groupId;
    String regionId;

    @Subscribe
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardname);
        ARouter.getInstance().inject(this);
        ButterKnife.bind(this);
        // Setting system UI visibility to 0 clears any visibility flags already set before the
        // status bar colour is applied.
        getWindow().getDecorView().setSystemUiVisibility(0);
        // From API 21 the window can colour the status bar directly once system bar backgrounds
        // are enabled; older versions go through StatusBarUtil instead.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.customer_title));
        } else {
            StatusBarUtil.setStatusBarColor(this, R.color.customer_title);
        }
        // Any of these extras may be missing, which leaves the field null, and that null is passed
        // on unchanged to the database query and the presenter.
        name = getIntent().getStringExtra("name");
        regionId = getIntent().getStringExtra("regionId");
        groupId = getIntent().getStringExtra("groupId");
        initCustomView();
        et_name.setText(name);
        customTitleBar.setTitle("修改卡片名称");
        customTitleBar.setBackgroundDividerEnabled(false);
    }

    @Override
    public CardNamePresenter getPersenter() {
        return new CardNamePresenter(this);
    }

    /**
     * Runs on the main thread for the success tag. The payload is ignored and the screen closes.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = @Tag("setVisitorCardNameChengGong"))
    public void setVisitorCardNameChengGong(String basebaen) {
        ToastManage.s(this, "修改成功");
        finish();
    }

    /**
     * On failure the received string itself is the toast text, and the screen stays open so the
     * user can try again.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = @Tag("setVisitorCardNameshibai"))
    public void setVisitorCardNameshibai(String basebaen) {
        ToastManage.s(this, basebaen);
    }

    private void initCustomView() {
        //标题栏
        RxView.clicks(customTitleBar.addLeftBackImageButton())
                .throttleFirst(600L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    String newName = et_name.getText().toString();
                    // Empty input is rejected before any database or presenter work. Text made
                    // only of spaces is not empty and passes this check.
                    if (TextUtils.isEmpty(newName)) {
                        Toast.makeText(CardNameActivity.this, "卡片名称不能为空", Toast.LENGTH_LONG).show();
                        return;
                    }
                    name = newName;

                    // Records are matched on both groupId and regionId. Only the first match is
                    // renamed, even if several exist.
                    List<QueryVisitorCardsBean> queryVisitorCardsBeans = MainApplication.getInstances().getDaoSession().getQueryVisitorCardsBeanDao().queryBuilder()
                            .where(QueryVisitorCardsBeanDao.Properties.GroupId.eq(groupId), QueryVisitorCardsBeanDao.Properties.RegionId.eq(regionId)).build().list();
                    if (queryVisitorCardsBeans != null && queryVisitorCardsBeans.size() > 0) {
                        queryVisitorCardsBeans.get(0).setCardName(name);
                        // The local record is saved before the presenter call, so it already holds
                        // the new name even if a failure is reported afterwards.
                        MainApplication.getInstances().getDaoSession().getQueryVisitorCardsBeanDao().saveInTx(queryVisitorCardsBeans.get(0));
                    }

                    // No result is read here, and this handler never closes the screen; that is
                    // left to the success handler above.
                    mPersenter.setVisitorCardName(regionId, groupId, name);
                });
    }
}
