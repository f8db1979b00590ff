// Stand-in for JPTabBar's OnTabSelectListener (com.jpeng:JPTabBar, not on Maven Central), as the app's
// own DmTabBar calls it.
package com.jpeng.jptabbar;

public interface OnTabSelectListener {
    /** Called with the tapped tab before selecting it; true keeps the current tab. */
    boolean onInterruptSelect(int index);

    void onTabSelect(int index);
}
