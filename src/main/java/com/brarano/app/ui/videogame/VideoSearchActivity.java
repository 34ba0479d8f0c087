package com.brarano.app.ui.videogame;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brarano.app.R;
import com.brarano.app.logic.videogame.VideoCallManager;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Search a user by id: type the id, tap the "search" row, open the profile found.
 */
public class VideoSearchActivity extends BaseActivity {
    @BindView(R.id.scroll)
    RelativeLayout scroll;
    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.rlNoData)
    RelativeLayout rlNoData;
    @BindView(R.id.ivIcon)
    ImageView ivIcon;
    @BindView(R.id.rlSearch)
    RelativeLayout rlSearch;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.rvNums)
    RecyclerView rvNums;

    private String searchingId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rlSearch.setVisibility(View.GONE);
        rlNoData.setVisibility(View.GONE);
        rvNums.setVisibility(View.GONE);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String id = s.toString().trim();
                rlNoData.setVisibility(View.GONE);
                rlSearch.setVisibility(id.length() > 0 ? View.VISIBLE : View.GONE);
                tvSearch.setText(getString(R.string.search_id, id));
            }
        });
    }

    public void onRlSearchClick() {
        String id = etSearch.getText().toString().trim();
        if (id.length() == 0) {
            return;
        }
        hideKeyboard(etSearch);
        searchingId = id;
        showProcessDialog();
        VideoCallManager.getInstance().requestUserInfo(id);
    }

    public void onIbBackClick() {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchResult(VideoCallManager.CallResultEvent event) {
        if (event == null || event.getCode() != 131 || searchingId == null) {
            return;
        }
        searchingId = null;
        dismissProcessDialog();
        AnchorInfo user = event.getResult() == 0 ? (AnchorInfo) event.getData() : null;
        if (user == null) {
            rlSearch.setVisibility(View.GONE);
            rlNoData.setVisibility(View.VISIBLE);
            return;
        }
        PageRouter.openProfile(user.getUId());
    }
}
