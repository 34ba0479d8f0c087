// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, not served here): a footer shown while loading more.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {

    View getView();
}
