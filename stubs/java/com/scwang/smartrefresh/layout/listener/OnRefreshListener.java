// Stand-in for SmartRefreshLayout 1.x (not served by a registry): the pull-to-refresh callback.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** 下拉刷新回调 */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
