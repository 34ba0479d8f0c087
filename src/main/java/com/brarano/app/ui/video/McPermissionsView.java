/*
 * Shows background-run permission entries in a RecyclerView inflated from view_permissions_set,
 * and tapping a row runs the action code stored in its PermissionItem. init creates the adapter, a
 * CustomLinearLayoutManager and a SpacingDecoration once per view. The decoration reads the
 * adapter's item count so that it can add a bottom gap under the last row. The adapter's click
 * listener calls handlePermissionAction on the enclosing view, which is why PermissionAdapter and
 * PermissionViewHolder are inner classes tied to one McPermissionsView. Actions 1, 3 and 4 all end
 * in PermissionUtils.openAppSettings, and action 2 opens a help page through PageRouter.
 */
package com.brarano.app.ui.video;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarano.app.R;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;
import com.brarano.app.util.DisplayUtils;
import com.brarano.app.util.media.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 后台运行权限说明view
 *
 */
public class McPermissionsView extends RelativeLayout {

    /**
     * Each constructor passes its arguments to RelativeLayout and then runs init, so the list is
     * set up however the view is created.
     */
    public McPermissionsView(Context context) {
        super(context);
        init(context);
    }

    public McPermissionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public McPermissionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Usable only on API 21 and up, where the four-argument RelativeLayout constructor exists.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public McPermissionsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }


    private PermissionAdapter adapter;

    private RecyclerView recyclerView;

    /**
     * Set in init to 50dp plus one spacing, which is the pixel size of 68dp.
     */
    private int extraHeight;

    /**
     * Holds the pixel value of 18dp. SpacingDecoration copies it when the decoration is
     * constructed, so it must be set before that happens.
     */
    private int spacing;// 布局space

    private void init(Context context){

        // Inflating with this view as root attaches the layout's children to this RelativeLayout,
        // and the returned root is this view itself.
        View root = LayoutInflater.from(context).inflate(R.layout.view_permissions_set, this);
        recyclerView = root.findViewById(R.id.rvPermissionsList);

        extraHeight = DisplayUtils.dpToPx(50);
        // spacing is computed before SpacingDecoration is built below, because the decoration
        // reads the value only at construction.
        spacing = DisplayUtils.dpToPx(18);
        extraHeight +=spacing;

        // adapter is still null on the single init call each instance makes, so the list wiring
        // runs once.
        if(adapter == null){
            adapter = new PermissionAdapter(context);

            CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new SpacingDecoration(adapter));
            recyclerView.setAdapter(adapter);
        }

    }


    /**
     * Maps a row's action code to a screen. Codes outside 1 to 4 fall to default and do nothing.
     */
    protected void handlePermissionAction(int action){

        switch (action){
            case 1:// open app detail settings
                openAppDetailSettings();
                break;
            case 2:// open help page
                openHelpPage();
                break;
            case 3://open permission seting page
                openPermissionSettings();
                break;
            case 4://open permission setting page
                openPermissionSettings();
                break;
            default:
                break;
        }
    }

    // open app settings page
    private void openAppDetailSettings(){
        PermissionUtils.openAppSettings(getContext());
    }
    // open help web page
    private void openHelpPage(){
        PageRouter.openWeb("http://help.api.example/meow/back_run_help/index.html");
    }


    // open permission settings page
    private void openPermissionSettings(){
        // Goes through the public openPermissionSettingsPage, so a subclass that overrides that
        // method changes what actions 3 and 4 open.
        openPermissionSettingsPage(getContext());
    }


    // inner permission item data
    public class PermissionItem {
        private int iconRes;
        private String title;
        private String description;
        private int action;

        public int getAction(){
            return this.action;
        }

        public int getIconRes(){
            return this.iconRes;
        }

        public String getTitle(){
            return this.title;
        }

        public String getDescription(){
            return this.description;
        }

    }


    // adpater
    public class PermissionAdapter extends RecyclerView.Adapter {

        private Context context;
        /**
         * items drives getItemCount, and onBindViewHolder indexes it directly by adapter position.
         */
        private List<PermissionItem> items = new ArrayList<>();// 内部数据
        private LayoutInflater inflater;

        public PermissionAdapter(Context context){
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View viewItem = inflater.inflate(R.layout.item_permission_set, parent, false);
            RecyclerView.ViewHolder viewHolder = new PermissionViewHolder(viewItem);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if(holder != null){
                PermissionViewHolder viewHolder = (PermissionViewHolder) holder;

                final PermissionItem item = items.get(position);
                viewHolder.icon.setImageResource(item.getIconRes());
                viewHolder.title.setText(item.getTitle());
                viewHolder.description.setText(item.getDescription());

                final int action = item.getAction();
                viewHolder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handlePermissionAction(action);
                    }
                });

            }
        }

        @Override
        public int getItemCount() {
            return items != null ?items.size():0;
        }
    }

    protected class PermissionViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView title;
        private TextView description;
        private ImageView arrow;
        private View itemView;
        /**
         * Looks up the row's views once, so binding does not search the hierarchy on every bind.
         */
        public PermissionViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            icon = itemView.findViewById(R.id.ivPerIcon);
            title = itemView.findViewById(R.id.tvPermName);
            description = itemView.findViewById(R.id.tvPermDesc);
            arrow = itemView.findViewById(R.id.ivPerArrow);
        }
    }

    /**
     *  自定义间隔，每项顶部间隔为spacing，最后一项底部也加spacing
     */
    private class SpacingDecoration extends RecyclerView.ItemDecoration{
        /**
         * Copied when the decoration is created, so later changes to the outer spacing do not
         * reach it.
         */
        private int spacing = McPermissionsView.this.spacing;

        private RecyclerView.Adapter adapter;

        public SpacingDecoration(RecyclerView.Adapter adapter){
            this.adapter = adapter;
        }


        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Example: with 3 items, positions 0 to 2 each get an 18dp top gap and only position 2
            // also gets an 18dp bottom gap. A view with no adapter position returns -1, which
            // matches the last index only when the adapter is empty.
            int position = parent.getChildAdapterPosition(view);
            outRect.top = spacing;
            outRect.bottom = 0;

            if(null != adapter && adapter.getItemCount() - 1 == position){
                outRect.bottom = spacing;
            }
        }
    }


    /**
     * 打开权限设置页面
     */
    public void openPermissionSettingsPage(Context context){
        PermissionUtils.openAppSettings(context);
    }

}
