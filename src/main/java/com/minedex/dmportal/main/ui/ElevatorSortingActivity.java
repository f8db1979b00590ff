/*
 * Shows the user's elevators in a vertical list that can be reordered by dragging, and saves the
 * new order to the server. onCreate colours the status bar, inflates the layout, binds views and
 * calls viewInit, which sets up the title bar and list and then calls getFastShipping. That GET
 * request carries the stored token and, on success, fills the adapter and attaches a drag helper
 * whose end-of-drag callback runs saveElevatorOrder. saveElevatorOrder reads the adapter's current
 * order and posts it as JSON. Failures of either request, and the save result, are shown as
 * toasts.
 */
package com.minedex.dmportal.main.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.minedex.base.BaseActivity;
import com.minedex.dmportal.appstore.bean.QueryEleExpressBean;
import com.minedex.dmportal.appstore.utils.ShowMyToast;
import com.minedex.dmportal.appstore.utils.StatusBarUtil;
import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.minedex.dmportal.main.adapter.ElevatorSortingAdapter;
import com.minedex.dmportal.main.adapter.OnDragListener;
import com.minedex.dmportal.main.adapter.SimpleItemTouchHelperCallback;
import com.minedex.dmportal.main.bean.ResultBean;
import com.minedex.dmportal.main.bean.SaveExpressUserEleSortBean;
import com.minedex.dmportal.main.usercenter.presenter.GreeChannelPresenter;
import com.minedex.dmportal.main.util.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.smec.intelligent.ele.take.R;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;
import com.vise.xsnow.http.request.GetRequest;
import com.vise.xsnow.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

public class ElevatorSortingActivity extends BaseActivity<GreeChannelPresenter> {

    @BindView(R.id.setting_custom_title_bar)
    CustomTitleBar customTitleBar;
    @BindView(R.id.rv)
    RecyclerView rv;

    ElevatorSortingAdapter elevatorSortingAdapter;

    @Override
    protected
    void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Resets the decor view's system UI flags before the status bar colour is applied.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        // From API 21 the window draws its own status bar background, so setStatusBarColor takes
        // effect there; older versions go through StatusBarUtil instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window. addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.customer_title));
        }
        else{
            StatusBarUtil.setStatusBarColor(this, R.color.customer_title); // 自定义状态栏颜色
        }
        // The layout must be inflated before ButterKnife.bind, which looks up the annotated views
        // in it, and viewInit needs those bound fields.
        setContentView(R.layout.activity_elevator_sorting);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        viewInit();
    }

    private
    void viewInit() {
        customTitleBar.setTitle("电梯排序");
        customTitleBar.setBackgroundDividerEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        getFastShipping();
    }

    public
    void getFastShipping(){
        // Each call creates a fresh adapter, but the RecyclerView only receives it once data
        // arrives, so the list stays empty until the request succeeds.
        elevatorSortingAdapter = new ElevatorSortingAdapter(this);
        GetRequest getRequest=ViseHttp.GET("v2/card/queryEleExpress");
        // All three timeouts are set to 20, and the token header from SharedPreferencesUtil
        // identifies the user to the server.
        getRequest.connectTimeOut(20)
                .readTimeOut(20)
                .writeTimeOut(20)
                .addHeader("token", SharedPreferencesUtil.getInstance().getToken());
        getRequest.request(new ACallback<QueryEleExpressBean>() {

            @Override
            public
            void onSuccess(QueryEleExpressBean data) {
                elevatorSortingAdapter.setDataBeans(data.getData());
                rv.setAdapter(elevatorSortingAdapter);


                // The callback ties drag gestures to the adapter; every finished drag calls
                // saveElevatorOrder, so each completed move sends one save request.
                SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(
                        elevatorSortingAdapter,
                        new OnDragListener() {
                            @Override
                            public
                            void onDragEnd() {
                                saveElevatorOrder();
                            }
                        });
                new ItemTouchHelper(callback).attachToRecyclerView(rv);


            }

            @Override
            public
            void onFail(int errCode, String errMsg) {
                ShowMyToast.showMyToast(ElevatorSortingActivity.this, errMsg, 1000);
            }
        });
    }

    /**
     * Builds one entry per elevator in the adapter's current order, with a 1-based position as a
     * string. For example, if the list [A, B, C] has C dragged to the top, the entries become C
     * "1", A "2", B "3".
     */
    private
    void saveElevatorOrder() {

        List<SaveExpressUserEleSortBean> list = new ArrayList<>();
        for (int i = 0; i < elevatorSortingAdapter.getDataBeans().size(); i++) {
            SaveExpressUserEleSortBean saveExpressUserEleSortBean = new SaveExpressUserEleSortBean();
            saveExpressUserEleSortBean.setEleId(elevatorSortingAdapter.getDataBeans().get(i).getEleId().toString());
            saveExpressUserEleSortBean.setEleLocalName(elevatorSortingAdapter.getDataBeans().get(i).getEleLocalName().toString());
            saveExpressUserEleSortBean.setSort((i + 1) + "");
            list.add(saveExpressUserEleSortBean);
        }
        // Logs the same JSON payload that is posted below, which is handy for checking the order
        // sent.
        Log.d("queryEleExpress: ", new Gson().toJson(list));
        PostRequest request = ViseHttp.POST("v2/card/saveExpressUserEleSort");
        // The body is a JSON array of the entries, in list order.
        request.setJson(new Gson().toJson(list));
        request.addHeader("token", SharedPreferencesUtil.getInstance().getToken());
        request.request(new ACallback<ResultBean>() {
            @Override
            public
            void onSuccess(ResultBean data) {
                // On success, the toast shows the message text returned by the server.
                ShowMyToast.showMyToast(ElevatorSortingActivity.this, data.getMsg(), 1000);
            }

            @Override
            public
            void onFail(int errCode, String errMsg) {
                ShowMyToast.showMyToast(ElevatorSortingActivity.this, errMsg, 1000);
            }
        });
    }

    /**
     * Returns a new GreeChannelPresenter built around this activity on each call.
     */
    @Override
    public
    GreeChannelPresenter getPersenter() {
        return new GreeChannelPresenter(this);
    }
}
