/*
 * Sign-up screen where the user picks an avatar photo, crops it square, uploads it and then moves
 * on to the video sign-up step. Tapping the round header opens the media picker, whose result
 * (request code 233) gets a fresh cache path in photoPath and starts a square crop into it. The
 * crop result (6709) uploads the file at photoPath, shows it in the header and enables the OK
 * button. OK opens the next page and finishes this activity.
 */
package com.brarano.app.ui.signup;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.CacheUtil;
import com.brarano.app.logic.UploadLogic;
import com.brarano.app.logic.videogame.UserProfileCache;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.widget.CCCircleImageView;
import com.brarano.app.util.ListUtils;
import com.brarano.app.util.StringUtil;
import com.brarano.app.util.ToastUtil;
import com.brarano.app.util.media.MediaPicker;
import com.soundcloud.android.crop.Crop;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignUpUploadPhotoFragment extends BaseActivity {

    @BindView(R.id.header)
    CCCircleImageView ivHeader;

    @BindView(R.id.buttonOK)
    Button buttonOK;

    @Override
    protected boolean registerEventBus() {
        // Asks for event-bus registration, which the @Subscribe methods below depend on.
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_signup_upload_photo;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @OnClick(R.id.buttonOK)
    public void buttonOKOnClick() {
        PageRouter.openSignUpVideo();
        // Finishing after routing takes this screen off the back stack, so backing out of the
        // video step does not return here.
        finish();
    }


    @OnClick(R.id.header)
    public void ivHeaderOnClick() {
        // The picker's selection comes back in onActivityResult as the SELECTED_PHOTOS string
        // list.
        MediaPicker.pick(SignUpUploadPhotoFragment.this, false, false, false);
    }

    /**
     * Crop destination; written before the crop starts and read again when the crop result
     * arrives, so it has to hold across both callbacks.
     */
    private String photoPath;
    /**
     * Set from photoPath only after a successful crop, and used as the path that is uploaded and
     * displayed.
     */
    private String croppedPath;
    private final int requestCode = 10002;

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 233) { // 从相册选择后进行裁切
            if (resultCode == RESULT_OK && data != null) {
                ArrayList<String> pp = data.getStringArrayListExtra("SELECTED_PHOTOS");
                // Only the first selected photo is used; an empty list or a blank first entry ends
                // handling without cropping.
                if (ListUtils.isEmpty(pp) || StringUtil.isNullString(pp.get(0))) {
                    return;
                }
                // The current time in the file name gives each crop its own cache file, so
                // repeated picks do not overwrite each other.
                photoPath = CacheUtil.getCachePath(21, "temp" + System.currentTimeMillis());
                Uri sourceUri = Uri.parse("file://" + pp.get(0));
                Uri desUri = Uri.parse("file://" + photoPath);
                Crop.of(sourceUri, desUri).asSquare().start(SignUpUploadPhotoFragment.this);
            }
        } else if (requestCode == 6709) { // 从相册选择后裁切更新到服务器
            // A cancelled crop leaves the header, the upload state and the button as they were.
            if (resultCode == RESULT_OK) {
                croppedPath = photoPath;
                // The header is loaded from the same local file straight away, without waiting for
                // any upload result.
                UploadLogic.getInstance().uploadFile((byte) 1, croppedPath, true);
                ImageLoader.getInstance().loadFromFile(ivHeader, croppedPath);
                ToastUtil.showShortToast(R.string.uploading);
                // The OK button is enabled here once a cropped photo has been handed to the
                // uploader.
                buttonOK.setEnabled(true);
            }
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserProfileMgrEvent(UserProfileCache.UserResultEvent event) {
        if (event == null) {
            return;
        }

        if (event.getValue() >= 0) {
            event.getValue();
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileUploadEvent(UploadLogic.UploadEvent event) {
    }

}
