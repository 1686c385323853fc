// Stand-in for SmartRefreshLayout 1.x (not served by a registry): hands on to androidx SwipeRefreshLayout (one child).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** 下拉刷新布局 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    /**
     * The library's own layout is its own ViewGroup; this stub uses SwipeRefreshLayout's spinner.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(final com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh(SmartRefreshLayout.this);
            }
        });
    }

    @Override
    public void finishRefresh() {
        setRefreshing(false);
    }
}
