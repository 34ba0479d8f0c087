// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, not served here): a header shown while refreshing.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {

    View getView();
}
