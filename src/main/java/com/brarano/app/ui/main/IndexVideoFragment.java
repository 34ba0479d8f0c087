/*
 * Shows one video card with name and age, location, and pass and like buttons. onCreateView
 * inflates the layout and binds the annotated views and click handlers. Tapping the name and age
 * text opens a profile through PageRouter.
 */
package com.brarano.app.ui.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.video.view.VGGsyVideoView;

public class IndexVideoFragment extends BaseFragment {

    @BindView(R.id.videoView)
    VGGsyVideoView videoView;
    @BindView(R.id.tv_name_age)
    TextView tvNameAge;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.btn_pass)
    ImageView btnPass;
    @BindView(R.id.btn_like)
    ImageView btnLike;

    @Override
    protected boolean shouldRegisterEventBus() {
        // False keeps this fragment off the event bus, so it needs no subscriber methods.
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent and attachToRoot false means the root's XML layout
        // parameters are not resolved against any container.
        View view = inflater.inflate(R.layout.index_item_fragment,null,false);
        // Binding must follow inflation, because it fills the @BindView fields and attaches the
        // @OnClick handlers from this view tree.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.tv_name_age)
    public void onTvNameAgeClicked() {
        PageRouter.openProfile("");
    }

    @OnClick(R.id.btn_pass)
    public void onBtnPassClicked() {

    }

    @OnClick(R.id.btn_like)
    public void onBtnLikeClicked() {

    }
}
