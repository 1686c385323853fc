// Stand-in for SmartRefreshLayout 1.x (not served by a registry): the refresh layout as listeners see it.
package com.scwang.smartrefresh.layout.api;

/** 下拉刷新布局 */
public interface RefreshLayout {
    // 结束刷新，收起刷新圈
    void finishRefresh();
}
