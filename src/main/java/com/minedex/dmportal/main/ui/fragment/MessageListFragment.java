/*
 * Subclasses pass a layout, an endpoint name and empty-state resources to the constructor, and
 * supply the adapter and the empty-state views. onCreateView binds the views, sets up the list and
 * starts a pull-to-refresh whose listener calls load. load posts the user code together with the
 * stored token. The reply either replaces items and shows the list or the empty prompt, or it
 * shows the no-network prompt. The request is tagged with the endpoint so onDestroyView can cancel
 * it.
 */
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
import com.minedex.dmportal.main.bean.Message;
import com.minedex.dmportal.main.bean.ResultBean;
import com.minedex.dmportal.main.util.SharedPreferencesUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.smec.intelligent.ele.take.R;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息页两个列表（消息、动态）共用的部分：按接口名拉取列表，下拉刷新，没有内容或网络失败时显示提示。
 */
abstract class MessageListFragment extends BaseFragment<BasePresenter> {

    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;

    private Unbinder unbinder;
    /*适配器一直持有这个列表，刷新时原地替换内容*/
    final List<Message> items = new ArrayList<>();
    private RecyclerView.Adapter<?> adapter;
    private final int layoutId;
    private final String endpoint;
    private final int emptyIconId;
    private final int emptyTextId;

    /**
     * emptyIconId and emptyTextId are resource ids used only for the no-content state; the
     * no-network state uses fixed resources.
     */
    MessageListFragment(int layoutId, String endpoint, int emptyIconId, int emptyTextId) {
        this.layoutId = layoutId;
        this.endpoint = endpoint;
        this.emptyIconId = emptyIconId;
        this.emptyTextId = emptyTextId;
    }

    /**
     * Called once each time the view is created; load notifies whatever it returns after changing
     * items.
     */
    abstract RecyclerView.Adapter<?> createAdapter();

    /** 没有内容时显示的图标和文字 */
    abstract ImageView emptyIcon();

    abstract TextView emptyText();

    /** 列表加载成功后调用 */
    void onLoaded() {
    }

    @Override
    protected BasePresenter getPersenter() {
        return new BasePresenter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        unbinder = ButterKnife.bind(this, view);
        adapter = createAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // Load-more is off, so each refresh replaces the whole list.
        refreshLayout.setOnRefreshListener(refreshLayout -> load());
        refreshLayout.setEnableLoadMore(false);
        // Starts from the list state, whatever visibility the layout declares.
        show();
        // autoRefresh fires the refresh listener, so the first load takes the same path as a
        // user's pull.
        refreshLayout.autoRefresh();
        return view;
    }

    private void load() {
        Map<String, String> map = new HashMap<>();
        // The body is the JSON object {"userCode": ...}; the token goes in a header instead.
        map.put("userCode", SharedPreferencesUtil.getInstance().getUserCode());
        ViseHttp.POST(endpoint)
                .setJson(new Gson().toJson(map))
                .addHeader("token", SharedPreferencesUtil.getInstance().getToken())
                .tag(endpoint)
                .request(new ACallback<ResultBean<ArrayList<Message>>>() {
                    @Override
                    public void onSuccess(ResultBean<ArrayList<Message>> resultBean) {
                        // The view may be gone by the time the answer arrives.
                        if (refreshLayout == null) {
                            return;
                        }
                        // Only code "200" counts as success; any other code shows the no-network
                        // prompt, the same as a transport failure.
                        if ("200".equals(resultBean.getCode())) {
                            // Clearing and refilling in place keeps the adapter's reference valid;
                            // a null data field leaves the list empty and leads to the no-content
                            // prompt.
                            items.clear();
                            if (resultBean.getData() != null) {
                                items.addAll(resultBean.getData());
                            }
                            adapter.notifyDataSetChanged();
                            refreshLayout.finishRefresh(true);
                            if (items.size() == 0) {
                                hide(1);
                            } else {
                                show();
                            }
                            // Runs only on success, after the views reflect the new list.
                            onLoaded();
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
        emptyIcon().setVisibility(View.GONE);
        emptyText().setVisibility(View.GONE);
    }

    /**
     * 1 为没有内容，其他为网络失败
     */
    private void hide(int i) {
        recyclerView.setVisibility(View.GONE);
        emptyIcon().setVisibility(View.VISIBLE);
        emptyText().setVisibility(View.VISIBLE);
        // Example: an empty data list calls hide(1) and shows the subclass's icon and text; a code
        // other than "200", or onFail, calls hide(2).
        if (i == 1) {
            emptyIcon().setImageResource(emptyIconId);
            emptyText().setText(emptyTextId);
        } else {
            emptyIcon().setImageResource(R.mipmap.nointernet);
            emptyText().setText(R.string.no_net_tip);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling by tag stops the callbacks before the views are unbound; the null checks in
        // the callbacks cover a reply that arrives anyway.
        ViseHttp.cancelTag(endpoint);
        super.onDestroyView();
        unbinder.unbind();
    }
}
