/*
 * Shows a live camera preview for random matching behind a price label. onCreateView starts a
 * camera and audio permission request and adds a MagicCameraView to fLayout. Each permission
 * answer, and each time the fragment becomes visible, runs checkPermissions, which either shows a
 * permission dialog or starts the camera. Starting creates, once, a MagicRecorder on the view,
 * resumes it and refreshes the price text; becoming invisible pauses the recorder. Tapping the
 * preview opens random matching, and the log icon opens call history.
 */
package com.brarano.app.ui.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.common.mcamera.MagicRecorder;
import com.brarano.app.logic.videogame.VideoCallManager;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.dialog.DataCallback;
import com.brarano.app.ui.dialog.DialogHelper2;
import com.brarano.app.ui.dialog.PermissionDialog;
import com.brarano.app.util.ResourceUtil;
import com.brarano.app.util.ThreadUtil;
import com.brarano.app.util.callback.TaskCallback;
import com.brarano.app.util.media.PermissionUtils;
import com.ixnono.magicfilter.filter.helper.MagicFilterType;
import com.ixnono.magicfilter.widget.MagicCameraView;

public class MatchFragment extends BaseFragment {
    @BindView(R.id.tvPriceChat)
    TextView tvPriceChat;
    @BindView(R.id.fLayout)
    FrameLayout fLayout;
    /**
     * Created in setupCameraView and added to fLayout; releaseCameraView removes it and sets it
     * back to null, which lets the next setup build a fresh view.
     */
    MagicCameraView cameraView;
    /**
     * Built once in startPreview and reused afterwards; resume and pause follow the fragment's
     * visibility.
     */
    private MagicRecorder cameraRenderer;
    /**
     * One dialog instance, created on first need and reused for every later check.
     */
    private PermissionDialog permissionDialog;

    @Override
    protected boolean shouldRegisterEventBus() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.random_match_call_activity, container, false);
        ButterKnife.bind(this, view);
        requestPermissions();
        // Because the view is added here, later startCamera calls find it present and go straight
        // to startPreview without the delay.
        setupCameraView();
        return view;
    }

    /**
     * Returns true only when it had to create a new view, which tells startCamera to wait before
     * starting the preview. Before creating, it empties fLayout of any leftover children.
     */
    private boolean setupCameraView() {
        if (cameraView == null) {
            releaseCameraView();
            cameraView = new MagicCameraView(getActivity());
            // Any tap on the preview goes to onPreviewClicked.
            cameraView.setOnClickListener((v) -> {
                onPreviewClicked();
            });
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            fLayout.addView(cameraView);
            return true;
        }
        return false;
    }

    /**
     * Accepts a null fLayout or cameraView. Afterwards cameraView is always null, so
     * setupCameraView will create a new one.
     */
    public void releaseCameraView() {
        if (fLayout != null && fLayout.getChildCount() > 0) {
            fLayout.removeAllViews();
        }
        if (cameraView != null) {
            cameraView.onDestroy();
        }
        cameraView = null;

    }

    public void onPreviewClicked() {
        PageRouter.openRandomMatch();
    }

    @OnClick(R.id.ivMatchLog)
    public void onMatchLogClicked() {
        PageRouter.openCallHistory(3);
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

        // position works as a two-bit code: a missing camera permission adds 1 and a missing audio
        // permission adds 2. For example, camera granted and audio denied gives 2 and the audio
        // hint, both denied give 3, and both granted give 0 and no message.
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
        // Only whether a message was chosen matters here. A non-null one shows the permission
        // dialog, creating it the first time and re-showing it later if it is hidden.
        if (message != null) {
            if (permissionDialog == null) {
                permissionDialog = DialogHelper2.showPermissionDialog(getActivity(), new DataCallback() {
                    @Override
                    public void fillData(int which, DataBundle data) {
                        // Choice 0 in the dialog opens the app's system settings page.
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
            // With both permissions held, any dialog still showing is dismissed before the camera
            // starts.
            if(permissionDialog != null && permissionDialog.isShowing()) {
                permissionDialog.dismiss();
            }
            startCamera();
        }
    }

    private void updatePriceText() {
        AnchorInfo currentUser = VideoCallManager.getInstance().getCurrentUserFromService();
        // Returns without change when there is no current user or the label is not bound.
        if (currentUser == null || tvPriceChat == null) {
            return;
        }
        // Gender value 1 shows the match price with the price string; every other value shows the
        // match ratio with the diamonds string.
        if (1 == currentUser.getGender()) {
            tvPriceChat.setText(String.format(ResourceUtil.getStringById(R.string.random_match_price), currentUser.getMatchPrice()));
        } else {
            tvPriceChat.setText(String.format(ResourceUtil.getStringById(R.string.random_match_diamonds), currentUser.getMatchRatio()));
        }
    }

    private void startCamera() {
        // A newly created view gets a 100 ms delayed startPreview; an existing view starts at
        // once.
        if (setupCameraView()) {
            ThreadUtil.runDelayed(100, new TaskCallback() {
                @Override
                public void run(Object... args) {
                    startPreview();
                }
            });
        } else {
            startPreview();
        }
    }

    private void startPreview() {
        // The first start builds and initialises the recorder, then schedules a 2000 ms delayed
        // task that sets the NONE filter if the recorder is still present.
        if (cameraRenderer == null) {
            cameraRenderer = new MagicRecorder();
            cameraRenderer.init(cameraView, false);
            ThreadUtil.runDelayed(2000, new TaskCallback() {
                @Override
                public void run(Object... args) {
                    if (cameraRenderer != null) {
                        cameraRenderer.setFilter(MagicFilterType.NONE, true);
                    }
                }
            });
        }
        // resume runs on every start, including the first, after init.
        if (cameraRenderer != null) {
            cameraRenderer.resume();
        }
        // The price is refreshed on every start, so it follows the current user's data each time
        // the camera starts.
        updatePriceText();
    }


    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
        // Rechecks on every return to visibility, so permissions granted in settings meanwhile
        // start the camera then.
        checkPermissions();
    }

    @Override
    protected void onInvisibleToUser() {
        super.onInvisibleToUser();
        // Pauses only a recorder that has been built; before the first start there is nothing to
        // pause.
        if (cameraRenderer != null) {
            cameraRenderer.pause();
        }
    }
}
