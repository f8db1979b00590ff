package com.minedex.dmportal.main.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.hwangjr.rxbus.SmecRxBus;
import com.minedex.base.BaseFragment;
import com.minedex.base.BasePresenter;
import com.minedex.dmportal.MainApplication;
import com.minedex.dmportal.main.adapter.MsgRecycleViewAdapter;
import com.minedex.dmportal.main.bean.Message;
import com.minedex.dmportal.main.bean.ResultBean;
import com.minedex.dmportal.main.util.SharedPreferencesUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.smec.intelligent.ele.take.R;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;
import com.vise.xsnow.http.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息页的“消息”列表（成员审批、权限删除等通知），下拉刷新，没有消息或网络失败时显示提示。
 */
public class MsgFragment extends BaseFragment<BasePresenter> {

    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    ImageView ivNomessage;
    TextView tvNomessage;

    private Unbinder unbinder;
    /*适配器一直持有这个列表，刷新时原地替换内容*/
    private List<Message> messages = new ArrayList<>();
    private MsgRecycleViewAdapter adapter;

    @Override
    protected BasePresenter getPersenter() {
        return new BasePresenter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_msg, container, false);
        unbinder = ButterKnife.bind(this, view);
        adapter = new MsgRecycleViewAdapter(getActivity(), R.layout.item_msg, messages);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(refreshLayout -> getMessages());
        refreshLayout.setEnableLoadMore(false);
        show();
        refreshLayout.autoRefresh();
        return view;
    }

    /**
     * 重新加载消息；页面还没建好或正在刷新时不做（建页面时会自己加载一次）。
     */
    public void refresh() {
        if (refreshLayout != null && !refreshLayout.getState().isOpening) {
            refreshLayout.autoRefresh();
        }
    }

    private void getMessages() {
        Map<String, String> map = new HashMap<>();
        map.put("userCode", SharedPreferencesUtil.getInstance().getUserCode());
        ((PostRequest) ViseHttp.POST("getMessageInfo")
                .setJson(new Gson().toJson(map))
                .addHeader("token", SharedPreferencesUtil.getInstance().getToken())
                .tag("getMessageInfo"))
                .request(new ACallback<ResultBean<ArrayList<Message>>>() {
                    @Override
                    public void onSuccess(ResultBean<ArrayList<Message>> resultBean) {
                        // The view may be gone by the time the answer arrives.
                        if (refreshLayout == null) {
                            return;
                        }
                        if ("200".equals(resultBean.getCode())) {
                            messages.clear();
                            if (resultBean.getData() != null) {
                                messages.addAll(resultBean.getData());
                            }
                            adapter.notifyDataSetChanged();
                            refreshLayout.finishRefresh(true);
                            if (messages.size() == 0) {
                                hide(1);
                            } else {
                                show();
                            }
                            setRed();
                        } else {
                            refreshLayout.finishRefresh(false);
                            hide(2);
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        if (refreshLayout == null) {
                            return;
                        }
                        refreshLayout.finishRefresh(false);
                        hide(2);
                    }
                });
    }

    /**
     * 有新消息时：用户正看着这个列表就算已读并去掉红点，否则让“消息”标签显示红点。
     */
    private void setRed() {
        if (!MainApplication.getInstances().isHasNewMessage()) {
            return;
        }
        Fragment parent = getParentFragment();
        if (getUserVisibleHint() && parent != null && parent.getUserVisibleHint()) {
            MainApplication.getInstances().setHasNewMessage(false);
            SmecRxBus.get().post("setRed", false);
        } else {
            SmecRxBus.get().post("setRed", true);
        }
    }

    private void show() {
        recyclerView.setVisibility(View.VISIBLE);
        ivNomessage.setVisibility(View.GONE);
        tvNomessage.setVisibility(View.GONE);
    }

    /**
     * 1 为没有消息，其他为网络失败
     */
    private void hide(int i) {
        recyclerView.setVisibility(View.GONE);
        ivNomessage.setVisibility(View.VISIBLE);
        tvNomessage.setVisibility(View.VISIBLE);
        if (i == 1) {
            ivNomessage.setImageResource(R.drawable.ic_no_message);
            tvNomessage.setText(R.string.no_message_mainui);
        } else {
            ivNomessage.setImageResource(R.mipmap.nointernet);
            tvNomessage.setText(R.string.no_net_tip);
        }
    }

    @Override
    public void onDestroyView() {
        ViseHttp.cancelTag("getMessageInfo");
        super.onDestroyView();
        unbinder.unbind();
    }
}
