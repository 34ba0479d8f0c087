package com.brarano.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.brarano.app.R;
import com.brarano.app.logic.videogame.GameDataManager;
import com.brarano.app.logic.videogame.UserProfileCache;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.logic.videogame.model.TagItem;
import com.brarano.app.ui.base.BaseActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Pick up to 6 personal tags and save them. Extra "from": "1" when opened from sign-up,
 * where the user may skip and then lands on the main tabs.
 */
public class SMSetTagActivity extends BaseActivity {
    private static final int MAX_TAGS = 6;

    @BindView(R.id.title)
    View titleLayout;
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.buttonOK)
    Button buttonOK;
    @BindView(R.id.btn_skip)
    TextView btnSkip;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout idFlowlayout;

    private String from;
    private final List<TagItem> selectedTags = new ArrayList<TagItem>();

    @Override
    protected int getLayoutId() {
        return R.layout.sm_set_tag_activity;
    }

    @Override
    protected void getExtra() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            from = bundle.getString("from");
        }
    }

    private boolean fromSignUp() {
        return "1".equals(from);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleText.setText(R.string.personal_tag);
        btnSkip.setVisibility(fromSignUp() ? View.VISIBLE : View.GONE);
        btnBack.setVisibility(fromSignUp() ? View.GONE : View.VISIBLE);
        AnchorInfo user = UserProfileCache.getInstance().getCurrentUser();
        if (user != null && user.getNewTags() != null) {
            selectedTags.addAll(Arrays.asList(user.getNewTags()));
        }
        refreshTags();
        GameDataManager.getInstance().requestTags();
    }

    private void refreshTags() {
        buttonOK.setEnabled(!selectedTags.isEmpty());
        final List<TagItem> tags = GameDataManager.getInstance().getAllTags();
        idFlowlayout.setAdapter(new TagAdapter<TagItem>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, TagItem item) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.index_tag_item, parent, false);
                tv.setText(item.title);
                tv.setSelected(selectedTags.contains(item));
                return tv;
            }
        });
        idFlowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                TagItem item = tags.get(position);
                if (selectedTags.contains(item)) {
                    selectedTags.remove(item);
                } else if (selectedTags.size() < MAX_TAGS) {
                    selectedTags.add(item);
                }
                refreshTags();
                return true;
            }
        });
    }

    @Subscribe
    public void onRecvTags(GameDataManager.TidUpdateEvent event) {
        if (event.getPosition() == 147) {
            refreshTags();
        } else if (event.getPosition() == 148 && event.getCount() == 0) {
            done();
        }
    }

    private void done() {
        if (fromSignUp()) {
            PageRouter.openTab();
        }
        finish();
    }

    public void onBtnBackClicked() {
        finish();
    }

    public void onButtonOKClicked() {
        if (!selectedTags.isEmpty()) {
            GameDataManager.getInstance().requestTagDetails(selectedTags);
        }
    }

    public void onBtnSkipClicked() {
        done();
    }
}
