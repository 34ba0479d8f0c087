/*
 * Shows the camera preview for random matching through an LRTextureView placed in frameLayout,
 * with a price label and buttons for the match log and random matching. onCreateView sets the
 * price text and requests camera and audio permissions. Each answer, and each later visibility
 * while the view exists, runs checkPermissions, which either shows a permission dialog or creates
 * and attaches the texture view. When the view's surface becomes available it is handed to
 * CameraManager as the preview target, and the view is sized from CameraManager's preview info; a
 * destroyed surface releases the camera. Pausing or hiding empties the container.
 */
package com.brarano.app.ui.main;

import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.logic.CameraManager;
import com.brarano.app.logic.camera.PreviewSize;
import com.brarano.app.logic.liveroom.player.LRTextureView;
import com.brarano.app.logic.videogame.VideoCallManager;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.dialog.DataCallback;
import com.brarano.app.ui.dialog.DialogHelper2;
import com.brarano.app.ui.dialog.PermissionDialog;
import com.brarano.app.util.media.PermissionUtils;

public class MatchNativeFragment extends BaseFragment implements TextureView.SurfaceTextureListener {

    @BindView(R.id.tvPriceChat)
    TextView tvPriceChat;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    LRTextureView textureView;
    /**
     * True from onCreateView until onDestroyView, so onVisibleToUser only checks permissions while
     * a view exists.
     */
    private boolean isVisibleToUser;
    private PermissionDialog permissionDialog;

    @Override
    protected boolean shouldRegisterEventBus() {
        return false;
    }

    @OnClick(R.id.ivMatchLog)
    public void onMatchLogClicked() {
        PageRouter.openCallHistory(3);
    }

    @OnClick(R.id.ivMatch)
    public void onMatchClicked() {
        PageRouter.openRandomMatch();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_native, container, false);
        ButterKnife.bind(this, view);
        isVisibleToUser = true;
        // The price text is set only here, once per created view; becoming visible again does not
        // refresh it.
        updatePriceText();
        requestPermissions();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isVisibleToUser = false;
    }

    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
        // Skips the check between onDestroyView and the next onCreateView.
        if(isVisibleToUser){
            checkPermissions();
        }

    }

    @Override
    protected void onInvisibleToUser() {
        super.onInvisibleToUser();
        // Both hiding and onPause detach the view, so the preview is removed either way.
        hideTextureView();
    }

    @Override
    public void onPause() {
        super.onPause();
        hideTextureView();
    }

    private void requestPermissions() {
        PermissionUtils.with(this)
                .permission(PermissionUtils.PermissionType.CAMERA)
                .permission(PermissionUtils.PermissionType.AUDIO)
                .request(new PermissionUtils.PermissionCallback() {

                    @Override
                    public void onGranted(int requestCode) {
                        checkPermissions();
                    }

                    @Override
                    public void onDenied(int requestCode) {
                        checkPermissions();
                    }

                    @Override
                    public void onNeverAsk(int requestCode) {
                        checkPermissions();
                    }
                });
    }

    private void checkPermissions() {
        // Same two-bit code as elsewhere: 1 means camera missing, 2 means audio missing, 3 means
        // both, 0 means both held.
        int position = 0;
        boolean validCamera = PermissionUtils.hasPermission(getActivity(), PermissionUtils.PermissionType.CAMERA);
        boolean validAudio = PermissionUtils.hasPermission(getActivity(), PermissionUtils.PermissionType.AUDIO);
        if (!validCamera) {
            position += 1;
        }
        if (!validAudio) {
            position += 2;
        }
        String message = null;
        switch (position) {
            case 1:
                message = getResources().getString(R.string.perm_camera_hint);
                break;
            case 2:
                message = getResources().getString(R.string.perm_audio_hint);
                break;
            case 3:
                message = getResources().getString(R.string.perm_camera_audio_hint);
                break;
            default:
        }
        if (message != null) {
            if (permissionDialog == null) {
                permissionDialog = DialogHelper2.showPermissionDialog(getActivity(), new DataCallback() {
                    @Override
                    public void fillData(int which, DataBundle data) {
                        if (which == 0) {
                            PermissionUtils.openAppSettings(getActivity());
                        }
                    }
                });
            } else {
                if (!permissionDialog.isShowing()) {
                    permissionDialog.show();
                }
            }
        } else {
            if(permissionDialog != null && permissionDialog.isShowing()) {
                permissionDialog.dismiss();
            }
            // Reached only with both permissions held; it creates the view if needed and attaches
            // it.
            showTextureView();
        }
    }

    private void updatePriceText() {
        AnchorInfo currentUser = VideoCallManager.getInstance().getCurrentUserFromService();
        if (currentUser == null) {
            return;
        }
        if (1 == currentUser.getGender()) {
            // Called only from onCreateView after binding, so tvPriceChat is set. Gender value 1
            // shows the match price; any other value shows the match ratio.
            tvPriceChat.setText(String.format(getString(R.string.random_match_price), currentUser.getMatchPrice()));
        } else {
            tvPriceChat.setText(String.format(getString(R.string.random_match_diamonds), currentUser.getMatchRatio()));
        }
    }

    private void createTextureView() {
        // The texture view is created once and reused across attach and detach, with this fragment
        // as its surface listener.
        if (textureView == null) {
            textureView = new LRTextureView(getActivity());
            textureView.setSurfaceTextureListener(this);
        }
    }

    private void attachTextureView() {
        // Removing it first keeps addView from throwing when the view is already a child of the
        // container; removing a view that is not there has no effect.
        getContainer().removeView(textureView);
        textureView.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // Index 0 places the view beneath the container's other children, centred at wrap-content
        // size.
        getContainer().addView(textureView, 0, layoutParams);
    }

    private void detachTextureView() {
        // removeAllViews drops every child of frameLayout, not only the texture view, and the view
        // is then also marked GONE.
        if (getContainer() != null && getContainer().getChildCount() > 0) {
            getContainer().removeAllViews();
        }
        if (textureView != null) {
            textureView.setVisibility(View.GONE);
        }
    }

    private FrameLayout getContainer() {
        return frameLayout;
    }

    private void showTextureView() {
        createTextureView();
        attachTextureView();
    }

    private void hideTextureView() {
        detachTextureView();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Runs each time the view gets a new surface, for example after it is attached again, and
        // hands that surface to CameraManager as the preview target.
        CameraManager.getInstance().setPreviewTexture(surfaceTexture, true);
        PreviewSize previewInfo = CameraManager.getInstance().getPreviewInfo();
        // With no preview info the view keeps its current size.
        if (previewInfo != null) {
            int previewHeight = previewInfo.getPreviewHeight();
            int previewWith = previewInfo.getPreviewWith();
            if (textureView != null) {
                // Arguments go width first, then height.
                textureView.setPreviewSize(previewWith, previewHeight);
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Removing a TextureView from its window destroys its surface, so detaching leads here and
        // releases the camera. Returning true lets the view release the SurfaceTexture itself.
        CameraManager.getInstance().releaseCamera();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }
}
