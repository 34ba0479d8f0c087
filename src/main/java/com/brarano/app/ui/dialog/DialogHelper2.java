package com.brarano.app.ui.dialog;

import android.app.Activity;
import android.content.Context;

import com.brarano.app.R;
import com.brarano.app.logic.UpdateManager;
import com.brarano.app.logic.videogame.VideoCallManager;
import com.brarano.app.logic.videogame.model.AnchorInfo;

/**
 * The app's styled dialogs (CommonHintDialog, PermissionDialog and the video-game dialogs),
 * answering through a {@link DataCallback} with which = 0 when the user confirms.
 */
public class DialogHelper2 {

    public static CommonHintDialog show(Context context, String message, DataCallback callback) {
        return showDialog(context, message, false, callback);
    }

    public static CommonHintDialog showMessageDialog(Context context, String message, DataCallback callback) {
        return showDialog(context, message, false, callback);
    }

    public static CommonHintDialog showConfirm(Context context, String message, boolean twoButtons,
            DataCallback callback) {
        return showDialog(context, message, twoButtons, callback);
    }

    public static CommonHintDialog showDialog(Context context, String message, boolean twoButtons,
            DataCallback callback) {
        CommonHintDialog dialog = new CommonHintDialog.Builder(context, twoButtons, message)
                .setListener(callback)
                .build();
        dialog.show();
        return dialog;
    }

    public static CommonHintDialog showConfirmDialog(Context context, String message, String okText,
            DataCallback callback) {
        CommonHintDialog dialog = new CommonHintDialog.Builder(context, true, message)
                .setOkText(okText)
                .setListener(callback)
                .build();
        dialog.show();
        return dialog;
    }

    public static void showConfirmDialog(Context context, ResultCallback callback, String message,
            int positiveRes, int negativeRes, int requestCode) {
        DialogHelper.showConfirmDialogByRes(context, callback, message, positiveRes, negativeRes, requestCode);
    }

    public static void showRemindDialog(Context context, ResultCallback callback, String message,
            int positiveRes, int negativeRes, int requestCode) {
        DialogHelper.showConfirmDialogByRes(context, callback, message, positiveRes, negativeRes, requestCode);
    }

    public static CommonHintDialog showShareDialog(Context context, String message, int iconRes, String okText,
            DataCallback callback) {
        CommonHintDialog dialog = new CommonHintDialog.Builder(context, true, message)
                .setIcon(iconRes)
                .setOkText(okText)
                .setListener(callback)
                .build();
        dialog.show();
        return dialog;
    }

    public static CommonHintDialog showQuitDialog(Context context, DataCallback callback) {
        return showDialog(context, context.getString(R.string.dialog_quit_content), true, callback);
    }

    /** The host's income per call. */
    public static CommonHintDialog showGameValueDialog(Context context, AnchorInfo anchor, DataCallback callback) {
        return showDialog(context, anchor.getChatVideoIncomeText(), false, callback);
    }

    public static CommonHintDialog showAnchorDialog(Context context, AnchorInfo anchor, DataCallback callback) {
        return showGameValueDialog(context, anchor, callback);
    }

    public static CommonHintDialog showUpdateDialog(Context context, UpdateManager.UpdateEvent event,
            DataCallback callback) {
        CommonHintDialog.Builder builder = new CommonHintDialog.Builder(context, !event.force, event.changeLog);
        CommonHintDialog dialog = builder.setListener(callback).build();
        dialog.show();
        return dialog;
    }

    public static PermissionDialog showPermissionDialog(Context context, DataCallback callback) {
        return showPermission(context, context.getString(R.string.perm_camera_audio_hint), callback);
    }

    public static PermissionDialog showMediaPermissionDialog(Context context, DataCallback callback) {
        return showPermission(context, context.getString(R.string.perm_camera_audio_hint), callback);
    }

    public static PermissionDialog showOverlayPermissionDialog(Context context, DataCallback callback) {
        return showPermission(context, context.getString(R.string.perm_overlay_hint), callback);
    }

    public static PermissionDialog showPermissionHintDialog(Context context, DataCallback callback) {
        return showPermission(context, context.getString(R.string.perm_notification_hint), callback);
    }

    private static PermissionDialog showPermission(Context context, String message, DataCallback callback) {
        PermissionDialog dialog = new PermissionDialog.Builder(context, false, message)
                .setTitle(context.getString(R.string.permissions_required))
                .setCloseVisible(true)
                .setListener(callback)
                .build();
        dialog.show();
        return dialog;
    }

    public static VideoGameSignatureDialog showSignatureDialog(Context context, AnchorInfo user,
            DataCallback callback) {
        VideoGameSignatureDialog dialog = new VideoGameSignatureDialog.Builder(context)
                .bindGame(user)
                .setCallback(callback)
                .create();
        dialog.show();
        return dialog;
    }

    public static VideoGameSignatureDialog showInputDialog(Context context, AnchorInfo user, DataCallback callback) {
        return showSignatureDialog(context, user, callback);
    }

    public static VideoGamePriceDialog showPriceDialog(Context context, AnchorInfo user, DataCallback callback) {
        VideoGamePriceDialog dialog = new VideoGamePriceDialog.Builder(context)
                .bindGame(user)
                .setCallback(callback)
                .create();
        dialog.show();
        return dialog;
    }

    public static VideoGameReceviedJudgeDialog showJudgeDialog(Activity activity,
            VideoCallManager.VideoGameRating rating, AnchorInfo user) {
        VideoGameReceviedJudgeDialog.Builder builder = new VideoGameReceviedJudgeDialog.Builder(activity);
        builder.bindJudge(rating, user);
        VideoGameReceviedJudgeDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }
}
