/*
 * Previews a list of message media items, passed in as a JSON string, in a pager with one
 * UMediaFragment per item, opened at a chosen index. getExtra parses the list with Gson and clamps
 * the index, and it closes the activity when the list is missing or empty. setupPager then builds
 * MediaPagerAdapter, which attaches itself to the pager and selects the start page. Unlike the
 * video pager in ShotVideoActivity, items are shown as they are, with no wrap-around padding.
 */
package com.brarano.app.ui.videogame;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brarano.app.R;
import com.brarano.app.logic.message.Message2;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.video.UMediaFragment;
import com.brarano.app.ui.widget.viewpager.CCViewPager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class UMediaPreviewActivity extends BaseActivity {

    ArrayList<Message2.Media> mediaList = null;
    private int index = 0;
    @BindView(R.id.viewpager)
    CCViewPager viewpager;

    private MediaPagerAdapter pagerAdapter;

    @OnClick(R.id.ivLeft)
    void onClickIvLeft(){
        finish();
    }

    @Override
    protected void getExtra() {
        super.getExtra();

        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            if (bundle.containsKey("m_list")) {
                String massetInfo = bundle.getString("m_list");
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<Message2.Media>>(){}.getType();
                // The anonymous TypeToken keeps the generic element type, so Gson builds
                // Message2.Media objects rather than generic maps. If m_list is absent, mediaList
                // stays null and the check below closes the activity.
                mediaList = gson.fromJson(massetInfo, type);
            }
            if (bundle.containsKey("m_index")) {
                // A missing or non-numeric m_index makes parseInt throw. The empty catch then
                // keeps the default of 0.
                String indexString = bundle.getString("m_index");
                try {
                    index = Integer.parseInt(indexString);
                }catch (Exception e) {
                }
            }
        }

        if (mediaList != null && mediaList.size() > 0) {
            // Clamps the index into range. For example, with 3 items, index 5 becomes 2 and index
            // -1 becomes 0.
            if (index >= mediaList.size()) {
                index = mediaList.size() - 1;
            }else if (index < 0) { //避免非法情况
                index = 0;
            }
        }else{
            // finish() only asks for the activity to close and does not stop later setup. The
            // adapter treats a null list as having zero pages.
            finish();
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

    private void setupPager() {
        pagerAdapter = new MediaPagerAdapter(getSupportFragmentManager(), viewpager, mediaList, index);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_umedia_preview;
    }




    public class MediaPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

        List<Message2.Media> medias = null;
        CCViewPager pager = null;
        private int currentPosition = 0;

        public MediaPagerAdapter(FragmentManager fm, CCViewPager pager, List<Message2.Media> data, int position){
            super(fm);

            this.pager = pager;

            // Uses the activity's list directly rather than a copy.
            medias = data;

            // Relies on getExtra having already clamped the position into the list's range.
            this.currentPosition = position;

            this.pager.setAdapter(this);
            this.pager.addOnPageChangeListener(this);

            this.pager.setCurrentItem(currentPosition, false);
        }

        @Override
        public Fragment getItem(int position) {
            Message2.Media item = null;
            // A position outside the list yields a fragment with a null item instead of throwing.
            if( medias != null && position >= 0 && medias.size() > position ) {
                item = medias.get(position);
            }
            return UMediaFragment.newInstance(item);
        }

        @Override
        public int getCount() {
            if( medias != null ) {
                return medias.size();
            }
            return 0;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
