/*
 * Lets the user record or pick a video during sign-up, makes a JPEG cover from it, uploads both
 * and then registers them as an album entry before moving on to tag setup. onActivityResult fills
 * videoPath and thumbPath from either the recorder result (request 10002) or the picker result
 * (request 233); buttonOKOnClick starts both uploads and shows a progress dialog. Upload events
 * arrive through EventBus on the main thread, and onFileUploadEvent matches each event's local
 * file path against videoPath and thumbPath, keeping the path the event reports. Only when both
 * are known does it call requestAddAlbum, open the tag page and finish; the skip button reaches
 * the same page after a confirmation.
 */
package com.brarano.app.ui.signup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.common.AppLogger;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.CacheUtil;
import com.brarano.app.logic.UploadLogic;
import com.brarano.app.logic.videogame.VideoManager;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.dialog.DialogHelper;
import com.brarano.app.ui.dialog.ResultCallback;
import com.brarano.app.logic.FileUtils;
import com.brarano.app.util.ListUtils;
import com.brarano.app.util.StringUtil;
import com.brarano.app.util.ToastUtil;
import com.brarano.app.util.media.MediaPicker;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignUpSecondFragment extends BaseActivity {

    @BindView(R.id.video_layout)
    RelativeLayout videoLayout;

    @BindView(R.id.iv_video_cover)
    ImageView ivVideoCover;
    @BindView(R.id.upload_tip_layout)
    LinearLayout uploadTipLayout;

    /**
     * Local path of the chosen video; null until a result is accepted, and cleared again when a
     * picked file fails the size check.
     */
    private String videoPath;
    /**
     * Local path of the generated cover; nulled when writing the JPEG fails, which keeps
     * buttonOKOnClick from starting uploads.
     */
    private String thumbPath;

    /**
     * Paths reported by upload events; both must be non-blank before the album request is sent,
     * after which both are reset.
     */
    private String uploadedVideoUrl;
    private String uploadedThumbUrl;
    private final int requestCode = 10002;
    /**
     * Passed unchanged to requestAddAlbum as the video type.
     */
    private String videoType = "2" ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @OnClick(R.id.buttonOK)
    public void buttonOKOnClick() {
        // Both local files are required; otherwise the click does nothing and shows no message.
        if (thumbPath == null || videoPath == null)
            return ;

        // The cover is uploaded with type 1 and the video with type 3, both with false as the last
        // argument.
        UploadLogic.getInstance().uploadFile((byte) 1, thumbPath, false);
        UploadLogic.getInstance().uploadFile((byte) 3, videoPath, false);

        // The dialog stays up until onFileUploadEvent has paths for both files.
        showProcessDialog();
    }

    @OnClick(R.id.btn_skip)
    public void buttonSkipOnClick() {
        DialogHelper.showConfirmDialogByRes(this, new ResultCallback() {
            @Override
            public void onResult(int code, int position) {
                // Code 0 returns and keeps this screen; any other code opens the tag page with "1"
                // and closes this screen.
                if (0 == code)
                    return ;

                PageRouter.openSetTag("1");
                finish();
            }

            @Override
            public void onResult(int id, int index, int reason) {

            }
        }, getString(R.string.signup_pop_content), R.string.upload_video_pop, R.string.cancel, 0);
    }

    @OnClick(R.id.video_layout)
    public void onVideoClicked() {
        showVideoSourceDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Recorder result: the recorded file path comes in the "recPath" extra.
            case 10002:
                if (resultCode != RESULT_OK)
                    return ;
                //接收录制的视频
                String filePath = data.getStringExtra("recPath");
                data.getStringExtra("picPath");
                // A missing or empty path returns early and leaves the previous selection
                // untouched.
                if (filePath == null || filePath.length() == 0)
                    return ;


                videoPath = filePath;

                //生成封面
                Bitmap newBitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
                // The millisecond timestamp in the name gives each selection its own cache file.
                thumbPath = CacheUtil.getCachePath(0, "thumb_" + System.currentTimeMillis() + ".jpg");
                if (newBitmap != null) {
                    try {
                        File file = new File(thumbPath);
                        // An existing file with the same name is removed before the stream writes
                        // a new one.
                        if (file.exists())
                            file.delete();
                        FileOutputStream fos = new FileOutputStream(file);
                        // Writes the cover as JPEG at quality 90 of 100.
                        newBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                        fos.flush();
                        fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // On a write failure thumbPath becomes null, so the OK button will not
                        // start uploads until another video is chosen.
                        thumbPath = null;
                    }
                }
                // The preview is loaded from the video file itself, not from the generated cover.
                ImageLoader.getInstance().loadFromFile(ivVideoCover, videoPath);
                uploadTipLayout.setVisibility(View.GONE);
                break;
            // Picker result: the first entry of "SELECTED_PHOTOS" is taken as the video path.
            case 233:
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<String> selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    if (ListUtils.isEmpty(selectedPhotos))
                        return;
                    String path = selectedPhotos.get(0);
                    if (StringUtil.isNullString(path))
                        return ;
                    videoPath = path;
                    //获取文件大小，不能超过20M
                    long length = FileUtils.getFileSize(videoPath);
                    // The limit is 20 * 1024 * 1024 = 20971520 bytes, and a size of 0 or less is
                    // also rejected; clearing videoPath keeps the OK button inactive until another
                    // valid choice is made.
                    if (length <= 0 || length > 20 * 1024 * 1024) {
                        ToastUtil.showLongToast(R.string.video_too_large);
                        videoPath = null;
                        return ;
                    }

                    //生成封面
                    Bitmap newBitmap2 = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
                    thumbPath = CacheUtil.getCachePath(0, "thumb_" + System.currentTimeMillis() + ".jpg");
                    if (newBitmap2 != null) {
                        try {
                            File file = new File(thumbPath);
                            if (file.exists())
                                file.delete();
                            FileOutputStream fos = new FileOutputStream(file);
                            newBitmap2.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                            fos.flush();
                            fos.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                            thumbPath = null;
                        }
                    }

                    ImageLoader.getInstance().loadFromFile(ivVideoCover, videoPath);
                    uploadTipLayout.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_signup_second;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileUploadEvent(UploadLogic.UploadEvent event) {
        // Events lacking either the local file path or the reported path are ignored.
        if (event == null || StringUtil.isNullString(event.getFilePath()) || StringUtil.isNullString(event.getPath()))
            return;
        AppLogger.logMessage("onFileUploadEvent getProgress:" + event.getProgress());

        // Matching by local path lets the two uploads finish in either order; an event for an
        // unrelated file sets neither value.
        if (event.getFilePath().equals(videoPath))
            uploadedVideoUrl = event.getPath();
        if (event.getFilePath().equals(thumbPath))
            uploadedThumbUrl = event.getPath();

        // After the first completed upload only its half is recorded, and the method waits here
        // for the second.
        if (StringUtil.isNullString(uploadedVideoUrl) || StringUtil.isNullString(uploadedThumbUrl))
            return ;

        //传参
        dismissProcessDialog();
        VideoManager.getInstance().requestAddAlbum(uploadedVideoUrl, uploadedThumbUrl, videoType, true);

        // Reset after sending, so a later event for one file alone cannot send the album request
        // again.
        uploadedVideoUrl = null ;
        uploadedThumbUrl = null ;

        PageRouter.openSetTag("1");
        finish();
    }

    @Subscribe
    public void onRecvList(VideoManager.VideoEvent event){

    }

    /**
     * Offers two items: position 0 and position 1 both call MediaPicker.pick, differing only in
     * the third argument, and a result code other than 0 does nothing.
     */
    private void showVideoSourceDialog() {
        int[] items = new int[]{R.string.create_video, R.string.video_upload};
        DialogHelper.showItemsDialog(this, new ResultCallback() {
            @Override
            public void onResult(int code, int position) {

            }

            @Override
            public void onResult(int code, int position, int reason) {
                if (code == 0) {
                    if (position == 0) {
                        MediaPicker.pick(SignUpSecondFragment.this, true, true, false);
                    } else if (position == 1) {
                        MediaPicker.pick(SignUpSecondFragment.this, true, false, false);
                    }
                }
            }

        }, items, 0);
    }
}
