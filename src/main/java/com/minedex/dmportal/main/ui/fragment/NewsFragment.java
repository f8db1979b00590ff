/*
 * Supplies the news variant of MessageListFragment. It passes the layout, the request name
 * "getNewsInfo", the empty-state icon and the empty-state text, and builds the adapter over the
 * inherited items list. It also returns the two views shown when that list is empty.
 */
package com.minedex.dmportal.main.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.minedex.dmportal.main.adapter.NewsRecycleViewAdapter;
import com.smec.intelligent.ele.take.R;

/**
 * 消息页的“动态”列表，下拉刷新，没有动态或网络失败时显示提示。
 */
public class NewsFragment extends MessageListFragment {

    ImageView ivNodynamic;
    TextView tvNodynamic;

    public NewsFragment() {
        super(R.layout.fragment_news, "getNewsInfo", R.drawable.ic_no_dynamic, R.string.no_dynamic_mainui);
    }

    @Override
    RecyclerView.Adapter<?> createAdapter() {
        return new NewsRecycleViewAdapter(getActivity(), items);
    }

    @Override
    ImageView emptyIcon() {
        return ivNodynamic;
    }

    @Override
    TextView emptyText() {
        return tvNodynamic;
    }
}
