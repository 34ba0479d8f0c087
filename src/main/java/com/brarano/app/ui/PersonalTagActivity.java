/*
 * Lets the current user pick up to six profile tags. Tags already on the user's profile seed
 * selectedTags, which the upper TagFlowLayout displays. The tag groups from GameDataManager fill
 * tagList, one titled row per map entry. Tapping a group tag moves it into selectedTags, and
 * tapping a chosen tag moves it out and reports it to GameDataManager; each move rebuilds both
 * displays. OK sends the selection with requestTagDetails, and a successful reply event closes the
 * screen.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.logic.videogame.GameDataManager;
import com.brarano.app.logic.videogame.UserProfileCache;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.logic.videogame.model.TagItem;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.util.StringUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class PersonalTagActivity extends BaseActivity {
    @BindView(R.id.btnClose)
    ImageView btnClose;
    @BindView(R.id.tvHostName)
    TextView tvHostName;
    @BindView(R.id.choosedTagLayout)
    TagFlowLayout choosedTagLayout;
    @BindView(R.id.ivBgHeader)
    ImageView ivBgHeader;
    @BindView(R.id.btnOK)
    Button btnOK;
    @BindView(R.id.tagList)
    LinearLayout tagList;
    /**
     * Holds the user's current choice in tap order. The group-tag click handler caps it at six,
     * and each SelectedTagAdapter is built over this same list.
     */
    private ArrayList<TagItem> selectedTags = new ArrayList();

    public PersonalTagActivity() {
    }

    protected int getLayoutId() {
        return R.layout.personal_tag_activity;
    }

    /**
     * True because onRecvList subscribes to GameDataManager events.
     */
    protected boolean registerEventBus() {
        return true;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are used right after super.onCreate, so they must already be bound by then.
        AnchorInfo info = UserProfileCache.getInstance().getCurrentUser();
        if (info != null) {
            this.tvHostName.setText(StringUtil.format2(this.getString(R.string.personal_user_nickname), new Object[]{info.getNickName()}));
            if (info != null && info.getNewTags() != null) {
                TagItem[] newTags;
                // Copies the profile's tags into selectedTags, so later taps change this list and
                // not the profile's array.
                int count = (newTags = info.getNewTags()).length;

                for(int index = 0; index < count; ++index) {
                    TagItem item = newTags[index];
                    this.selectedTags.add(item);
                }
            }
        }

        // Shows the seeded tags and sets OK's enabled state before the tag groups have been
        // requested.
        this.refreshChosenTags();
        // tagList stays empty until onRecvList receives an event with id 147.
        GameDataManager.getInstance().requestTags();
    }

    @OnClick({R.id.btnClose, R.id.btnOK})
    public void onViewClicked(View view) {
        switch(view.getId()) {
            case R.id.btnClose:
                this.finish();
                break;
            case R.id.btnOK:
                // Sends the selection; the screen stays open until onRecvList sees a 148 event
                // with result 0.
                GameDataManager.getInstance().requestTagDetails(this.selectedTags);
            default:
        }
    }

    @Subscribe
    public void onRecvList(GameDataManager.TidUpdateEvent event) {
        // An event with id 147 rebuilds the tag groups. An event with id 148 closes the screen
        // only when its result is 0, so any other result leaves it open.
        if (event.getEventId() == 147) {
            this.refreshTagList();
        } else if (event.getEventId() == 148 && event.getResult() == 0) {
            this.finish();
        }

    }

    protected void onDestroy() {
        super.onDestroy();
        this.selectedTags.clear();
    }

    /**
     * Builds a fresh adapter over selectedTags on each call, so every call redraws the whole
     * chosen row.
     */
    private void refreshChosenTags() {
        this.updateConfirmButton();
        this.choosedTagLayout.setAdapter(new PersonalTagActivity.SelectedTagAdapter(this.selectedTags, this.choosedTagLayout));
        this.choosedTagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Ignores a position past the end of selectedTags.
                if (position < PersonalTagActivity.this.selectedTags.size()) {
                    TagItem item = (TagItem)PersonalTagActivity.this.selectedTags.get(position);
                    // Order of steps: the tag leaves the selection, the chosen row redraws, and
                    // GameDataManager is told about the tag. Only then are the groups rebuilt, so
                    // they are read after onTagUpdated has run.
                    PersonalTagActivity.this.selectedTags.remove(position);
                    PersonalTagActivity.this.refreshChosenTags();
                    GameDataManager.getInstance().onTagUpdated(item);
                    PersonalTagActivity.this.refreshTagList();
                    PersonalTagActivity.this.updateConfirmButton();
                }

                return false;
            }
        });
    }

    private void updateConfirmButton() {
        // OK is enabled only when at least one tag is chosen; zero tags disables it.
        if (this.selectedTags != null && this.selectedTags.size() != 0) {
            this.btnOK.setEnabled(true);
        } else {
            this.btnOK.setEnabled(false);
        }

    }

    /**
     * Clears and refills tagList from the map on each call, so a tap in any group redraws every
     * group.
     */
    private void refreshTagList() {
        final HashMap<String, List<TagItem>> tagMap = GameDataManager.getInstance().getTagLists();
        this.tagList.removeAllViews();
        if (tagMap != null) {
            Iterator iterator = tagMap.entrySet().iterator();

            while(iterator.hasNext()) {
                // Values are cast to ArrayList, so every list in the map must be an ArrayList or
                // the cast throws.
                Map.Entry<String, ArrayList<TagItem>> entry = (Map.Entry)iterator.next();
                final String tagName = (String)entry.getKey();
                final ArrayList<TagItem> tags = (ArrayList)entry.getValue();
                View view = this.getLayoutInflater().inflate(R.layout.personal_tag_item, (ViewGroup)null);
                TextView textView = (TextView)view.findViewById(R.id.tagTitle);
                TagFlowLayout tagLayout = (TagFlowLayout)view.findViewById(R.id.tagLayout);
                textView.setText(tagName);
                tagLayout.setAdapter(new PersonalTagActivity.TagItemAdapter(tags, tagLayout));
                tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        // Adds a tag only while fewer than six are chosen. With five chosen, a tap
                        // adds a sixth; with six chosen, a tap is ignored and nothing changes.
                        if (tags.size() > position && PersonalTagActivity.this.selectedTags.size() < 6) {
                            TagItem item = (TagItem)tags.get(position);
                            PersonalTagActivity.this.selectedTags.add(item);
                            PersonalTagActivity.this.refreshChosenTags();
                            // Takes the tag out of its group's list so it is not offered twice.
                            // The shortened list is stored back under the group name in the map
                            // read at the start of this rebuild.
                            tags.remove(position);
                            tagMap.put(tagName, tags);
                            PersonalTagActivity.this.refreshTagList();
                            PersonalTagActivity.this.updateConfirmButton();
                        }

                        return false;
                    }
                });
                this.tagList.addView(view);
            }
        }

    }

    /**
     * Renders each group tag as a TextView from personal_tag_item_text showing the tag's title.
     */
    class TagItemAdapter<VgTag> extends TagAdapter<TagItem>
    {
        public TagItemAdapter(List<TagItem> datas, TagFlowLayout parent) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, TagItem item) {
            TextView tv = (TextView)PersonalTagActivity.this.getLayoutInflater().inflate(R.layout.personal_tag_item_text, parent, false);
            tv.setText(item.title);
            return tv;
        }
    }

    /**
     * Renders each chosen tag with the choosed_tag_item_text layout, separate from the layout used
     * for group tags.
     */
    class SelectedTagAdapter<VgTag> extends TagAdapter<TagItem> {
        public SelectedTagAdapter(List<TagItem> datas, TagFlowLayout parent) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, TagItem item) {
            TextView tv = (TextView)PersonalTagActivity.this.getLayoutInflater().inflate(R.layout.choosed_tag_item_text, parent, false);
            tv.setText(item.title);
            return tv;
        }
    }
}
