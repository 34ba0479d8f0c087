// Stand-in for header-decor (ca.barrenechea.widget.recyclerview.decoration, not served here): an adapter that groups items under headers.
package ca.barrenechea.widget.recyclerview.decoration;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {

    /** Items with the same id share one header; {@link StickyHeaderDecoration#NO_HEADER_ID} for none. */
    long getHeaderId(int position);

    T onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(T holder, int position);
}
