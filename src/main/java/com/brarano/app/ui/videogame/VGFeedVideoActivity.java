/*
 * Plays the notice feed's video posts in a snapping RecyclerView, starting at an index taken from
 * the intent. The activity acts as the VideoListController's data source. getVideos supplies the
 * list from NoticeMessageManager, and getScrollPosition supplies the start row. The fixed flags
 * turn off header, footer, empty view, looping and auto-scroll. Resume and pause are passed on to
 * the controller, which is detached and dropped in onDestroy.
 */
package com.brarano.app.ui.videogame;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.brarano.app.R;
import com.brarano.app.logic.videogame.NoticeMessageManager;
import com.brarano.app.logic.videogame.model.VideoPost;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.video.fragment.VideoListController;
import com.brarano.app.ui.video.fragment.VideoListDataSource;

import java.util.List;

public class VGFeedVideoActivity extends BaseActivity implements VideoListDataSource<VideoPost> {

    @BindView(R.id.recyclerView) RecyclerView recyclerView;

    private int index = 0;

    VideoListController feedHelper;

    @Override
    protected void getExtra() {
        super.getExtra();

        Bundle bundle = getIntent().getExtras();

        // Resets to 0 on every call, so a missing or non-numeric index starts the feed at the top.
        index = 0;
        if(bundle != null) {
            String indexString = bundle.getString("index", "0");
            try {
                index = Integer.parseInt(indexString);
            }catch (Exception e) {
            }
        }

        // Closes the screen when there is nothing to play. Otherwise it clamps the index into
        // 0..size-1; for example, with 4 videos an index of 9 becomes 3.
        List<VideoPost> videos = getVideos();
        if (videos == null || videos.size() <= 0) {
            finish();
            return;
        }
        if (index >= videos.size()) {
            index = videos.size() - 1;
        }
        if (index < 0){ //避免非法情况
            index = 0;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        feedHelper = new VideoListController();
        // The controller is attached to this context and given its data source before it receives
        // the RecyclerView.
        feedHelper.attach((Context) this);
        feedHelper.setDataSource(this);
        feedHelper.setupRecyclerView(recyclerView);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The null check covers calls that come after onDestroy has cleared the field.
        if(feedHelper!= null) {
            feedHelper.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if(feedHelper!= null) {
            feedHelper.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(feedHelper!= null) {
            feedHelper.detach();
            feedHelper = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vg_feed_video;
    }


    @Override
    public List<VideoPost> getVideos() {
        // Returns the manager's current list on each call; this activity keeps no copy.
        NoticeMessageManager msgMgr = NoticeMessageManager.getInstance();
        return msgMgr.getNoticeItems();
    }

    @Override
    public void loadFirstPage() {
    }

    @Override
    public void loadNextPage() {
    }

    @Override
    public boolean isNoMoreData() {
        return false;
    }

    @Override
    public boolean showsHeader() {
        return false;
    }

    @Override
    public boolean showsFooter() {
        return false;
    }

    @Override
    public boolean showsEmptyView() {
        return false;
    }

    @Override
    public boolean isLoopEnabled() {
        return false;
    }

    @Override
    public boolean isSnapEnabled() {
        return true;
    }

    @Override
    public int getScrollPosition() {
        return index;
    }

    @Override
    public boolean isAutoScrollEnabled() {
        return false;
    }

}
