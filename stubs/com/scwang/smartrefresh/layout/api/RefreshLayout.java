// Stand-in for SmartRefreshLayout 1.1's api.RefreshLayout: the type the refresh listener receives.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
