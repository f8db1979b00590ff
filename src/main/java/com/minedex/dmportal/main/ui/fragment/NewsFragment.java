package com.minedex.dmportal.main.ui.fragment;

import android.os.Bundle;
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
import com.minedex.base.BaseFragment;
import com.minedex.base.BasePresenter;
import com.minedex.dmportal.main.adapter.NewsRecycleViewAdapter;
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
 * 消息页的“动态”列表，下拉刷新，没有动态或网络失败时显示提示。
 */
public class NewsFragment extends BaseFragment<BasePresenter> {

    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    ImageView ivNodynamic;
    TextView tvNodynamic;

    private Unbinder unbinder;
    /*适配器一直持有这个列表，刷新时原地替换内容*/
    private List<Message> news = new ArrayList<>();
    private NewsRecycleViewAdapter adapter;

    @Override
    protected BasePresenter getPersenter() {
        return new BasePresenter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        unbinder = ButterKnife.bind(this, view);
        adapter = new NewsRecycleViewAdapter(getActivity(), news);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(refreshLayout -> getNews());
        refreshLayout.setEnableLoadMore(false);
        show();
        refreshLayout.autoRefresh();
        return view;
    }

    private void getNews() {
        Map<String, String> map = new HashMap<>();
        map.put("userCode", SharedPreferencesUtil.getInstance().getUserCode());
        ((PostRequest) ViseHttp.POST("getNewsInfo")
                .setJson(new Gson().toJson(map))
                .addHeader("token", SharedPreferencesUtil.getInstance().getToken())
                .tag("getNewsInfo"))
                .request(new ACallback<ResultBean<ArrayList<Message>>>() {
                    @Override
                    public void onSuccess(ResultBean<ArrayList<Message>> resultBean) {
                        // The view may be gone by the time the answer arrives.
                        if (refreshLayout == null) {
                            return;
                        }
                        if ("200".equals(resultBean.getCode())) {
                            news.clear();
                            if (resultBean.getData() != null) {
                                news.addAll(resultBean.getData());
                            }
                            adapter.notifyDataSetChanged();
                            refreshLayout.finishRefresh(true);
                            if (news.size() == 0) {
                                hide(1);
                            } else {
                                show();
                            }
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

    private void show() {
        recyclerView.setVisibility(View.VISIBLE);
        ivNodynamic.setVisibility(View.GONE);
        tvNodynamic.setVisibility(View.GONE);
    }

    /**
     * 1 为没有动态，其他为网络失败
     */
    private void hide(int i) {
        recyclerView.setVisibility(View.GONE);
        ivNodynamic.setVisibility(View.VISIBLE);
        tvNodynamic.setVisibility(View.VISIBLE);
        if (i == 1) {
            ivNodynamic.setImageResource(R.drawable.ic_no_dynamic);
            tvNodynamic.setText(R.string.no_dynamic_mainui);
        } else {
            ivNodynamic.setImageResource(R.mipmap.nointernet);
            tvNodynamic.setText(R.string.no_net_tip);
        }
    }

    @Override
    public void onDestroyView() {
        ViseHttp.cancelTag("getNewsInfo");
        super.onDestroyView();
        unbinder.unbind();
    }
}
