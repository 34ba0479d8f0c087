// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, not served here).
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
