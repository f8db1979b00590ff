// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh:SmartRefreshLayout), which Maven Central
// does not serve: the pull-down refresh of support-v4's SwipeRefreshLayout behind the calls the app makes.
// It holds one content child; there is no load-more footer.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    // Named in full: inside this class the simple name means SwipeRefreshLayout.OnRefreshListener.
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener mRefreshListener;
    private RefreshState mState = RefreshState.None;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A pull-down gesture released past the trigger point arrives here.
        super.setOnRefreshListener(this::notifyRefresh);
    }

    public void setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    /**
     * Shows the refresh indicator and calls the listener, as a pull-down would.
     */
    public void autoRefresh() {
        setRefreshing(true);
        notifyRefresh();
    }

    /**
     * Ends the refresh; success only matters to the library's header, which this stand-in has not.
     */
    public void finishRefresh(boolean success) {
        setRefreshing(false);
        mState = RefreshState.None;
    }

    /**
     * This stand-in has no load-more footer, so load-more stays off either way.
     */
    public void setEnableLoadMore(boolean enabled) {
    }

    public RefreshState getState() {
        return mState;
    }

    private void notifyRefresh() {
        mState = RefreshState.Refreshing;
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }
}
