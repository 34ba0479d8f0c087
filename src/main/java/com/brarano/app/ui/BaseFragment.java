package com.brarano.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.brarano.app.R;

/**
 * 底部带取消和保存按钮的fragment
 */
public class BaseFragment extends com.brarano.app.ui.base.BaseFragment{
    //基础控件
    Button leftButton; //取消
    Button rightButton; //保存
    RelativeLayout contentContainer; //内容布局
    RelativeLayout actionContainer; //最底部栏布局
    protected static String fragmentTypeKey = "fragment_type"; //类型的key
    protected int fragmentType; //类型标识
    protected static final String ARG_STAGE = "stage"; //阶段的key
    protected int step; //当前步骤
    /**
     * Cancel goes to onBackClick and save goes to onNextClick. Both do nothing by default, so a
     * subclass must override them for the buttons to act.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_popedit_base, container, false);

        leftButton = view.findViewById(R.id.btnCancel);
        rightButton = view.findViewById(R.id.btnSave);
        contentContainer = view.findViewById(R.id.rlBaseContent);
        actionContainer = view.findViewById(R.id.rlBaseBottomContent);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick(v);

            }
        });
        // Visibility is read only once, when the view is created. An override whose answer changes
        // later takes effect only after the view is recreated.
        leftButton.setVisibility(isBackButtonVisible() ? View.VISIBLE : View.GONE);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextClick(v);
            }
        });

        return view;
    }

    /**
     * 点击保存按钮回调
     */
    protected void onNextClick(View v) {

    }

    /**
     * 点击取消按钮回调
     */
    protected void onBackClick(View v) {

    }

    /**
     * 左边(返回)按钮是否显示
     */
    protected boolean isBackButtonVisible() {
        return true;
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return false;
    }
}
