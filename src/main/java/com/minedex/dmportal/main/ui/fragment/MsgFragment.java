/*
 * Supplies the getMessageInfo endpoint, its layout, its adapter and its empty-state views to
 * MessageListFragment. After each successful load it settles the unread-message red dot through
 * SmecRxBus.
 */
package com.minedex.dmportal.main.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hwangjr.rxbus.SmecRxBus;
import com.minedex.dmportal.MainApplication;
import com.minedex.dmportal.main.adapter.MsgRecycleViewAdapter;
import com.smec.intelligent.ele.take.R;

/**
 * 消息页的“消息”列表（成员审批、权限删除等通知），下拉刷新，没有消息或网络失败时显示提示。
 */
public class MsgFragment extends MessageListFragment {

    ImageView ivNomessage;
    TextView tvNomessage;

    public MsgFragment() {
        super(R.layout.fragment_msg, "getMessageInfo", R.drawable.ic_no_message, R.string.no_message_mainui);
    }

    @Override
    RecyclerView.Adapter<?> createAdapter() {
        // items is the base class's list, so the adapter shows each load without being rebuilt.
        return new MsgRecycleViewAdapter(getActivity(), R.layout.item_msg, items);
    }

    @Override
    ImageView emptyIcon() {
        return ivNomessage;
    }

    @Override
    TextView emptyText() {
        return tvNomessage;
    }

    /**
     * 重新加载消息；页面还没建好或正在刷新时不做（建页面时会自己加载一次）。
     */
    public void refresh() {
        // isOpening is true while a refresh is in progress, so a second request is not started on
        // top of it.
        if (refreshLayout != null && !refreshLayout.getState().isOpening) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * 有新消息时：用户正看着这个列表就算已读并去掉红点，否则让“消息”标签显示红点。
     */
    @Override
    void onLoaded() {
        if (!MainApplication.getInstances().isHasNewMessage()) {
            return;
        }
        Fragment parent = getParentFragment();
        // Both this page and its parent page must be showing for the messages to count as read.
        if (getUserVisibleHint() && parent != null && parent.getUserVisibleHint()) {
            MainApplication.getInstances().setHasNewMessage(false);
            SmecRxBus.get().post("setRed", false);
        } else {
            // The flag stays set, so a later load while the page is visible clears it.
            SmecRxBus.get().post("setRed", true);
        }
    }
}
