// Stand-in for SmartRefreshLayout 1.1's constant.RefreshState: the two states the stand-in layout has.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None(false),
    Refreshing(true);

    /** True while the header is open, i.e. a refresh is running. */
    public final boolean isOpening;

    RefreshState(boolean isOpening) {
        this.isOpening = isOpening;
    }
}
