/*
 * Shows the reset-success layout. When its button is pressed, it posts a BundleEvent whose code is
 * the "position" argument so the receiver can move past this step. The fragment never sets its own
 * arguments, so whoever creates it must attach a bundle before the button is pressed; a bundle
 * without "position" yields 0.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.event.BundleEvent;

import org.greenrobot.eventbus.EventBus;

public class SetPasswordSuccessFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_reset_password_success, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.button)
    public void onClick() {
        BundleEvent event = new BundleEvent();
        event.code = getArguments().getInt("position");
        EventBus.getDefault().post(event);
    }

    /**
     * Returns false to BaseFragment's EventBus hook; this fragment only posts events.
     */
    @Override
    protected boolean shouldRegisterEventBus() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
