// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, not served here): the material spinner header.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * The material-design spinner header. The stand-in SmartRefreshLayout draws this spinner itself
 * (it is a SwipeRefreshLayout), so the header has no view of its own.
 */
public class MaterialHeader implements RefreshHeader {

    public MaterialHeader(Context context) {
    }

    @Override
    public View getView() {
        return null;
    }
}
