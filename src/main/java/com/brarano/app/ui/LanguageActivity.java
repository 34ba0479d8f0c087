package com.brarano.app.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.brarano.app.R;
import com.brarano.app.ui.adapter.LanguageAdapter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.widget.recyclerview.CCRecyclerView;

/**
 * 语言设置: list of the app languages; picking one applies it at once.
 */
public class LanguageActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.right_text_button)
    TextView rightTextButton;
    @BindView(R.id.recyclerview)
    CCRecyclerView list;
    @BindView(R.id.contentPanel)
    View fragmentPanel;

    @Override
    protected int getLayoutId() {
        return R.layout.language_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleText.setText(R.string.language);
        rightTextButton.setVisibility(View.GONE);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new LanguageAdapter(this));
    }

    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            finish();
        }
    }
}
