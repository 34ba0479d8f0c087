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
    Button cancelButton; //取消
    Button saveButton; //保存
    RelativeLayout contentLayout; //内容布局
    RelativeLayout bottomLayout; //最底部栏布局
    protected static String fragmentTypeKey = "fragment_type"; //类型的key
    protected int fragmentType; //类型标识
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_popedit_base, container, false);

        cancelButton = view.findViewById(R.id.btnCancel);
        saveButton = view.findViewById(R.id.btnSave);
        contentLayout = view.findViewById(R.id.rlBaseContent);
        bottomLayout = view.findViewById(R.id.rlBaseBottomContent);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel(v);

            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSave(v);
            }
        });

        return view;
    }

    /**
     * 点击保存按钮回调
     */
    protected void onSave(View v) {

    }

    /**
     * 点击取消按钮回调
     */
    protected void onCancel(View v) {

    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return false;
    }
}
