/*
 * Shows a user's video posts in a vertical pager that wraps around, with one ShotVideoFragment per
 * post. getExtra reads uid, start index, type and a hide-head flag from the intent. setupPager
 * loads the posts for that uid and type from VideoManager and builds VideoPagerAdapter, which
 * attaches itself to the pager. The adapter pads the list with a copy of the last post in front
 * and a copy of the first post at the end. When a scroll settles on one of these pads, it jumps
 * without animation to the matching real item, so paging appears endless. Every page receives the
 * AnchorInfo cached for uid.
 */
package com.brarano.app.ui.videogame;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.logic.videogame.UserProfileCache;
import com.brarano.app.logic.videogame.VideoManager;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.logic.videogame.model.VideoPost;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.video.ShotVideoFragment;
import com.brarano.app.ui.widget.ActionMenuPopup;
import com.brarano.app.ui.widget.viewpager.CCViewPager;

import java.util.ArrayList;
import java.util.List;

public class ShotVideoActivity extends BaseActivity {

    @BindView(R.id.viewpager) CCViewPager viewpager;
    private VideoPagerAdapter pagerAdapter;
    private int index = 0;
    private String uid;
    /**
     * Defaults to "2" when the intent has no type extra. It is passed to getPageVideos together
     * with "1".
     */
    private String type = "2";
    private boolean hideHead = false;

    private ActionMenuPopup processDialog = null;


    @OnClick(R.id.ivLeft)
    void onIvLeftClick() {
        finish();
    }

    @OnClick(R.id.ivRight)
    void onIvRightClick(){
    }
    
    @Override
    protected void getExtra() {
        super.getExtra();

        Bundle bundle = getIntent().getExtras();
        hideHead = false;

        if(bundle != null) {
            if( bundle.containsKey("uid") ) {
                uid = bundle.getString("uid");
            }

            if( bundle.containsKey("index") ) {
                // The index arrives as a string. A non-numeric value is swallowed and index stays
                // 0. No range check happens here.
                String indexString = bundle.getString("index", "0");
                try {
                    index = Integer.parseInt(indexString);
                }catch (Exception e) {
                }
            }

            if (bundle.containsKey("type")) {
                type = bundle.getString("type");
            }

            // The presence of the key alone sets the flag; its value is not read.
            if (bundle.containsKey("hide_head")) {
                hideHead = true;
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupPager();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Called once for each page created, so each fragment gets whatever UserProfileCache holds for
     * uid at that moment.
     */
    private AnchorInfo getVideoDetail() {
        return UserProfileCache.getInstance().getUser(uid);
    }

    private void setupPager() {
        ArrayList<VideoPost> videoPosts = VideoManager.getInstance().getPageVideos(uid,type,"1");
        // The constructor sets itself as the pager's adapter and selects the start page, so this
        // field only keeps a reference.
        pagerAdapter = new ShotVideoActivity.VideoPagerAdapter(getSupportFragmentManager(), viewpager, videoPosts, index);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shot_video;
    }


    public class VideoPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

        List<VideoPost> videos = new ArrayList<>();
        CCViewPager pager = null;
        private int currentPosition = 0;

        public VideoPagerAdapter(FragmentManager fm, CCViewPager pager, List<VideoPost> data, int position){
            super(fm);

            this.pager = pager;

            // Copies the posts into the adapter's own list, so the padding below never changes the
            // list returned by VideoManager.
            videos.clear();
            if (data != null) {
                videos.addAll(data);
            }

            // Example: posts [A,B,C] become [C,A,B,C,A], and start index 0 maps to position 1,
            // which is A. After the insert at 0, get(1) is the original first post. With zero or
            // one post, no pads are added, swiping is switched off and the index is used as is.
            if (videos.size() > 1){
                videos.add(0, videos.get(videos.size() - 1));
                videos.add(videos.get(1));
                this.pager.setNoScroll(false);
                this.pager.setVertical(true);
                currentPosition = position + 1;
            }else{
                this.pager.setNoScroll(true);
                currentPosition = position;
            }

            this.pager.setAdapter(this);
            this.pager.addOnPageChangeListener(this);
            this.pager.setCurrentItem(currentPosition, false);
        }

        @Override
        public Fragment getItem(int position) {
            VideoPost item = null;
            // A position outside the list yields a fragment built with a null post instead of
            // throwing.
            if( videos != null && position >= 0 && videos.size() > position ) {
                item = videos.get(position);
            }
            return ShotVideoFragment.newInstance(getVideoDetail(), item);
        }

        @Override
        public int getCount() {
            if( videos != null ) {
                return videos.size();
            }
            return 0;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Records the selected page so the idle handler can tell whether it is a pad.
            currentPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                case ViewPager.SCROLL_STATE_IDLE:
                    // With the five-item list [C,A,B,C,A], settling on 0 jumps to 3, the real C,
                    // and settling on 4 jumps to 1, the real A. Both jumps use no animation, so
                    // the switch is not visible.
                    if (currentPosition == 0) {
                        pager.setCurrentItem(videos.size() - 2, false);
                    } else if (currentPosition == videos.size() - 1) {
                        pager.setCurrentItem(1, false);
                    }
                    break;
            }
        }
    }
}
