/*
 * Shows the unexpired visitor QR codes for one card, chosen by the cardUnquieId passed through the
 * route. onCreate binds the views and injects the id. initView then looks the card up in
 * HomeAppFragment.userCardInfoList and closes the screen if no card matches. httpPost sends that
 * card's regionId and groupId to getNotExpiredQRCode; the callbacks fill customerInfoList, stamp
 * each entry with the card's ids, rewrite the stored QRCodeInfo rows, and let initList show either
 * the list or an empty placeholder. Pull-to-refresh reloads the same list, and a record returned
 * from SettingCusActivity under request code 1101 is appended.
 */
package com.minedex.dmportal.appstore;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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
import com.minedex.base.BaseResponse;
import com.minedex.dmportal.MainApplication;
import com.minedex.dmportal.appstore.adapter.netadapter.CustomerListAdapter;
import com.minedex.dmportal.appstore.bean.CardAuth;
import com.minedex.dmportal.appstore.bean.QRCodeInfo;
import com.minedex.dmportal.appstore.ui.fragment.HomeAppFragment;
import com.minedex.dmportal.appstore.utils.StatusBarUtil;
import com.minedex.dmportal.appstore.utils.premissionUtils.PermissionsUtil;
import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.smec.intelligent.ele.take.R;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@Route(path = "/dmportal/appstore/CusListActivity")
public class CusListActivity extends BaseActivity {

    @BindView(R.id.cus_title_bar)
    CustomTitleBar customTitleBar;
    @BindView(R.id.cus_list_view)
    RecyclerView recyclerView;
    @BindView(R.id.no_card)
    ImageView noInfoImage;
    @BindView(R.id.no_des)
    TextView noinfoText;
    @BindView(R.id.no_cus_layout)
    LinearLayout noCardLayout;
    /**
     * Set by ARouter injection from the intent extra of the same key; initView calls equals on it,
     * so it must be set before initView runs.
     */
    @Autowired(name = "cardUnquieId")
    String cardUnquieId;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Shared by the adapter, the database write and the callbacks; it is cleared and refilled in
     * place so the adapter built once in initList keeps seeing the current items.
     */
    private List<QRCodeInfo> customerInfoList;
    /**
     * 适配器
     */
    private CustomerListAdapter customerListAdapter;
    /**
     * The card matched by cardUnquieId; its region and group ids build the request, and its data
     * and card ids are copied onto every returned item.
     */
    private CardAuth userCardInfo;

    /**
     * Supplies BaseActivity with an anonymous presenter whose subscribe only defers to the base
     * class, so this screen adds no presenter behaviour.
     */
    @Override
    public BasePresenter getPersenter() {
        return new BasePresenter(this) {
            @Override
            public void subscribe() {
                super.subscribe();
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this,R.color.customer_title);
        setContentView(R.layout.activity_cus_list);
        ButterKnife.bind(this);
        // Injection comes before initView because initView reads cardUnquieId.
        ARouter.getInstance().inject(this);
        initView();
    }

    private void initView() {
        // Linear search that stops at the first card whose unique id matches; with no match
        // userCardInfo stays null.
        for (int i = 0; i < HomeAppFragment.userCardInfoList.size(); i++) {
            if (cardUnquieId.equals(HomeAppFragment.userCardInfoList.get(i).getUniqueId())) {
                userCardInfo = HomeAppFragment.userCardInfoList.get(i);
                break;
            }
        }
        // Without a matching card there is nothing to request, so the screen closes before any
        // title button, listener or request is set up.
        if (userCardInfo == null) {
            finish();
            return;
        }
        customTitleBar.setTitle(getString(R.string.cus_list));
        customTitleBar.setBackgroundDividerEnabled(false);
        // throttleFirst drops further taps within 600 ms of the first one, so a quick double tap
        // finishes the screen only once.
        RxView.clicks(customTitleBar.addLeftBackImageButton()).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });
        // The add button opens SettingCusActivity for result with request code 1101, which
        // onActivityResult handles; taps within 2 s of the first are ignored.
        RxView.clicks(customTitleBar.addRightImageButton(R.drawable.add_cus, R.layout.activity_cus_list)).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                ARouter.getInstance().build("/dmportal/appstore/SettingCusActivity").withString("cardUnquieId", cardUnquieId)
                        .navigation(CusListActivity.this, 1101);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The old rows are removed and the adapter redrawn before the new request starts;
                // a refresh does not show the progress dialog, because the refresh header already
                // shows activity.
                if (customerInfoList != null) {
                    customerInfoList.clear();
                }
                if (customerListAdapter!=null){
                    customerListAdapter.notifyDataSetChanged();
                }
                httpPost(false);
            }
        });
        httpPost(true);
    }

    /**
     * hasProgress is true only for the first load from initView.
     */
    private void httpPost(boolean hasProgress) {
        // When offline no request is made: the placeholder shows the no-network image and text,
        // and the refresh indicator is stopped.
        if (PermissionsUtil.isNetworkConnected(this)) {
            if (hasProgress) {
                progressHUD.show();
            }
            if (customerInfoList == null) {
                customerInfoList = new ArrayList<>();
            }
            Map<String, Object> myMap = new HashMap<>();
            myMap.put("regionId", userCardInfo.getRegionId());
            myMap.put("groupId", userCardInfo.getGroupId() );
            Log.d("myMap", new Gson().toJson(myMap).toString());
            // The tag lets onStop cancel this request through ViseHttp.cancelTag.
            ViseHttp.POST("getNotExpiredQRCode")
                    .tag("getNotExpiredQRCode")
                    .setJson(new Gson().toJson(myMap))
                    .request(new ACallback<BaseResponse<Object>>() {
                        @Override
                        public void onSuccess(BaseResponse<Object> data) {
                            if (data.getData() != null) {
                                if (customerInfoList == null) {
                                    customerInfoList = new ArrayList<>();
                                } else {
                                    customerInfoList.clear();
                                }
                                if (!TextUtils.isEmpty(data.getData()+"")){
                                    Gson gson = new Gson();
                                    // The response data is declared as Object, so it is serialized
                                    // back to JSON and parsed again as a QRCodeInfo list.
                                    customerInfoList.addAll(gson.fromJson(gson.toJson(data.getData()), new TypeToken<List<QRCodeInfo>>(){}.getType()));
                                }
                                // Every returned item is stamped with the current card's dataId
                                // and the string form of its cardId before it is stored.
                                for (int i=0;i<customerInfoList.size();i++){
                                    customerInfoList.get(i).setDataId(userCardInfo.getDataId());
                                    customerInfoList.get(i).setCardId(userCardInfo.getCardId().toString());
                                }
                                Log.d("onSuccess: ", "" + String.valueOf(customerInfoList));
                                // The database is rewritten before the list is shown, so the
                                // stored table matches what is displayed.
                                dataOperate();
                                initList();
                            } else {
                                customerInfoList.clear();
                                initList();
                            }
                        }
                        @Override
                        public void onFail(int errCode, String errMsg) {
                            // On failure the list is emptied so initList shows the empty
                            // placeholder; error code 1003 gets a fixed no-data toast, and any
                            // other code shows the server message.
                            if (customerInfoList == null) {
                                customerInfoList = new ArrayList<>();
                            } else {
                                customerInfoList.clear();
                            }
                            if (errCode == 1003) {
                                Toast.makeText(CusListActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(CusListActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                            }
                            initList();
                        }
                    });
        } else {
            Toast.makeText(this, R.string.nework_tip, Toast.LENGTH_SHORT).show();
            noCardLayout.setVisibility(View.VISIBLE);
            noInfoImage.setImageResource(R.drawable.no_net);
            noinfoText.setText(R.string.no_net);
            smartRefreshLayout.finishRefresh(true);
        }
    }

    /**
     * 数据库操作
     */
    private void dataOperate() {
        // Replaces the whole QRCodeInfo table: every row is deleted, then the current list is
        // inserted in one transaction, so rows stored earlier for other cards are removed too.
        MainApplication.getInstances().getDaoSession().getQRCodeInfoDao().deleteAll();
        MainApplication.getInstances().getDaoSession().getQRCodeInfoDao().insertInTx(customerInfoList);
    }

    /**
     * Runs after every response, so it stops the refresh indicator and dismisses the progress
     * dialog even when httpPost did not show it.
     */
    private void initList() {
        smartRefreshLayout.finishRefresh(true);
        progressHUD.dismiss();

        // An empty list shows the no-customer placeholder and leaves any existing adapter on the
        // RecyclerView.
        if (customerInfoList.size() == 0) {
            noCardLayout.setVisibility(View.VISIBLE);
            noInfoImage.setImageResource(R.drawable.no_cus);
            noinfoText.setText(R.string.no_cus);
        } else {
            noCardLayout.setVisibility(View.GONE);
            // The adapter is created once around customerInfoList; later calls reuse it, which
            // depends on the list being changed in place rather than replaced.
            if (customerListAdapter==null){
                customerListAdapter = new CustomerListAdapter(customerInfoList, this);
            }
            // A new layout manager is set and the adapter is reattached on every call that has
            // items, so the whole list is rebound.
            LinearLayoutManager manager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(customerListAdapter);
            recyclerView.setNestedScrollingEnabled(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a successful return from the 1101 request adds a record; the returned QRCodeInfo is
        // appended locally, with no new request and no database write.
        if (requestCode == 1101 && resultCode == RESULT_OK) {
            QRCodeInfo customerInfo = (QRCodeInfo) data.getSerializableExtra("customerInfo");
            if (customerInfoList == null) {
                customerInfoList = new ArrayList<>();
            }
            customerInfoList.add(customerInfo);
            // With no adapter yet (the first list was empty), initList builds the adapter and
            // hides the placeholder; otherwise the existing adapter just redraws.
            if (customerListAdapter == null) {
                initList();
            } else {
                customerListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops a pending getNotExpiredQRCode request when the screen stops; nothing restarts it
        // on return, so a pull to refresh is needed to reload.
        ViseHttp.cancelTag("getNotExpiredQRCode");
    }
}
