/*
 * Shows the current user's videos of one album type in a three-column grid and lets the user open,
 * delete or add videos, or pick a cover video. Data comes from VideoManager: loadVideoList only
 * sends a request, EventBus events decide when to re-render or reload, and renderVideoGrid
 * rebuilds the grid from getSelfVideos(albumType) each time. The flags deleteMode and
 * coverSelectMode decide what a tap on a cell does. Adding a video goes from showAddDialog through
 * MediaPicker to onActivityResult, which uploads a thumbnail and the file. onFileUploadEvent then
 * adds the album entry once both uploads report back.
 */
package com.brarano.app.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brarano.app.R;
import com.brarano.app.common.AppLogger;
import com.brarano.app.core.MeowApp;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.CacheUtil;
import com.brarano.app.logic.UploadLogic;
import com.brarano.app.logic.page.EmptyPageInfo;
import com.brarano.app.logic.videogame.VideoManager;
import com.brarano.app.logic.videogame.model.VideoPost;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.dialog.DataCallback;
import com.brarano.app.ui.dialog.DialogHelper;
import com.brarano.app.ui.dialog.DialogHelper2;
import com.brarano.app.ui.dialog.ResultCallback;
import com.brarano.app.util.DisplayUtils;
import com.brarano.app.logic.FileUtils;
import com.brarano.app.util.ListUtils;
import com.brarano.app.util.StringUtil;
import com.brarano.app.util.media.MediaPicker;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoListActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.right_text_button)
    TextView rightTextButton;
    @BindView(R.id.btnRight)
    ImageButton btnRight;
    @BindView(R.id.inreviewVideoGrid)
    GridLayout inreviewVideoGrid;

    // 删除模式
    private boolean deleteMode = false;

    /**
     * When true, tapping a cell marks it as the cover candidate instead of opening it or toggling
     * deletion. It is set by btn_set_cover and cleared by event type 156.
     */
    private boolean coverSelectMode = false;

    private String uid;
    private String albumType;
    /**
     * Videos marked for deletion in delete mode. They are sent to VideoManager when the delete
     * text button is confirmed and cleared on event type 154.
     */
    ArrayList<VideoPost> selectedVideos = new ArrayList<>();
    @BindView(R.id.btn_set_cover)
    LinearLayout btnSetCover;
    @BindView(R.id.btn_set)
    TextView btnSet;

    /**
     * Last cover candidate tapped in cover mode. btn_set passes it to requestSetHeadVideo and does
     * nothing while it is null.
     */
    private VideoPost selectedCover;

    @Override
    protected int getLayoutId() {
        return R.layout.video_list_activity;
    }

    @Override
    protected void getExtra() {
        super.getExtra();
        Bundle bundle = getIntent().getExtras();
        // Defaults to "2" and is replaced only by a non-empty albumType extra. For example, no
        // extras keep "2", while an albumType extra of "1" gives "1".
        albumType = "2";
        String type = null;
        if (bundle != null) {
            if (bundle.containsKey("uid")) {
                uid = bundle.getString("uid");
            }
            if (bundle.containsKey("albumType")) {
                type = bundle.getString("albumType");
            }
        }

        if (!StringUtil.isEmpty(type)) {
            albumType = type;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prepareViews();
        titleText.setText(R.string.sm_my_video);
        btnRight.setImageResource(R.drawable.sm_title_delete_btn);
        rightTextButton.setText(R.string.delete);
        rightTextButton.setTextColor(ContextCompat.getColor(this, R.color.font_color_2));

        // Only requests data; the grid itself is drawn in renderVideoGrid when an event calls
        // refreshGrid.
        loadVideoList();
        onViewsReady();
    }

    // Requests the current user's videos
    private void loadVideoList() {
        VideoManager.getInstance().requestUserVideos(MeowApp.getInstance().getUid(), albumType);
    }

    private void refreshGrid() {
        renderVideoGrid(inreviewVideoGrid);
    }

    private void renderVideoGrid(GridLayout grid) {
        // A null list counts as zero videos. The add cell is still appended below, so the grid
        // always holds at least one cell.
        ArrayList<VideoPost> list = VideoManager.getInstance().getSelfVideos(albumType);
        int size = 0;
        if (list != null) {
            size = list.size();
        }

        // The delete icon is hidden when there is nothing to delete and while a cover is being
        // chosen.
        if (size == 0 || coverSelectMode) {
            btnRight.setVisibility(View.GONE);
        } else {
            btnRight.setVisibility(View.VISIBLE);
        }


        // Cells are rebuilt from the list on every render. Cover checkmarks carry over between
        // renders only through VideoPost.selected.
        grid.removeAllViews();

        int columnCount = 3;
        // The three columns share the screen width minus 6 dp. For example, a 1080 px screen with
        // dpToPx(6.0f) = 18 gives (1080 - 18) / 3 = 354 px per cell, and integer division drops
        // any remainder.
        int itemWidth = (DisplayUtils.getScreenWidth(this) - DisplayUtils.dpToPx(6.0f)) / columnCount;
        int itemHeight = DisplayUtils.dpToPx(173.0f);

        for (int i = 0; i < size; i++) {
            final VideoPost video = list.get(i);
            View view = getLayoutInflater().inflate(R.layout.video_list_item, null);
            final ImageView imageView = (ImageView) view.findViewById(R.id.image);
            final ImageView deleteIcon = (ImageView) view.findViewById(R.id.iv_delete);
            final ImageView coverImage = (ImageView) view.findViewById(R.id.iv_cover);
            final ImageView coverCheckbox = (ImageView) view.findViewById(R.id.iv_cover_checkbox);
            final TextView statusText = (TextView) view.findViewById(R.id.tv_status);

            // Status "0" shows the no_passed label, "2" shows the passing label and "1" hides the
            // label. Any other value leaves the label as the layout defines it.
            if ("0".equals(video.getStatus())) {
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(R.string.no_passed);
            } else if ("1".equals(video.getStatus())) {
                statusText.setVisibility(View.GONE);
            } else if ("2".equals(video.getStatus())) {
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(R.string.passing);
            }

            ImageLoader.getInstance().loadWithDefaults(imageView, video.thumbUrl);

            // The current cover video shows the cover badge and cannot be selected, so its
            // selected flag is reset here.
            if ("1".equals(video.getIsHead())) {
                coverImage.setVisibility(View.VISIBLE);
                coverCheckbox.setVisibility(View.GONE);
                video.selected = false;
            } else {
                coverImage.setVisibility(View.GONE);
                // Outside cover mode the checkbox visibility is not touched, and the layout
                // default applies.
                if (coverSelectMode) {
                    coverCheckbox.setVisibility(View.VISIBLE);
                    if (video.selected) {
                        coverCheckbox.setImageResource(R.drawable.icon_cover_checked);
                    } else {
                        coverCheckbox.setImageResource(R.drawable.icon_cover_unchecked);
                    }
                }
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In delete mode the delete icon's visibility doubles as the selection state.
                    // Each tap toggles it and adds or removes the video in selectedVideos, and the
                    // current cover is skipped.
                    if (deleteMode) {
                        if ("1".equals(video.getIsHead())) {
                            return;
                        }
                        if (deleteIcon.getVisibility() == View.VISIBLE) {
                            deleteIcon.setVisibility(View.GONE);
                            selectedVideos.remove(video);
                        } else {
                            deleteIcon.setVisibility(View.VISIBLE);
                            selectedVideos.add(video);
                        }
                    } else if (coverSelectMode) {
                        if ("1".equals(video.getIsHead())) {
                            return;
                        }
                        // The loop below keeps selected only on entries whose id equals the tapped
                        // video's id. refreshGrid then redraws every checkbox from those flags.
                        selectedCover = video;

                        btnSet.setEnabled(true);
                        btnSet.setTextColor(ContextCompat.getColor(VideoListActivity.this, R.color.font_color_0));

                        coverCheckbox.setImageResource(R.drawable.icon_cover_checked);

                        ArrayList<VideoPost> videos = VideoManager.getInstance().getSelfVideos(albumType);
                        for (VideoPost post : videos) {
                            if (video.id.equals(post.id)) {
                                post.selected = true;
                            } else {
                                post.selected = false;
                            }
                        }

                        refreshGrid();
                    } else {

                        // With neither mode on, the tap opens the video, passed to PageRouter in
                        // its Gson JSON form.
                        PageRouter.openShortVideo(new Gson().toJson(video));
                    }
                }
            });
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemHeight;

            layoutParams.bottomMargin = DisplayUtils.dpToPx(3.0f);
            layoutParams.rightMargin = DisplayUtils.dpToPx(3.0f);

            grid.addView(view, layoutParams);
        }

        // The trailing add cell has the same size and margins as the video cells and does nothing
        // while either mode is on.
        View view = getLayoutInflater().inflate(R.layout.video_list_item_add, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteMode || coverSelectMode) {
                    return;
                }
                showAddDialog();
            }
        });
        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;

        layoutParams.bottomMargin = DisplayUtils.dpToPx(3.0f);
        layoutParams.rightMargin = DisplayUtils.dpToPx(3.0f);
        grid.addView(view, layoutParams);
    }


    @Subscribe
    public void onRecvList(VideoManager.VideoEvent videoEvent) {
        // Type 155 reloads the list whatever its error code.
        if (videoEvent.getType() == 155) {
            if (videoEvent.getErrorCode() == 0) {
                VideoPost videoPost = videoEvent.video;
            }
            loadVideoList();
        } else if (videoEvent.getType() == 154) {
            deleteMode = false;
            selectedVideos.clear();
            rightTextButton.setVisibility(View.GONE);
            loadVideoList();
        } else if (videoEvent.getType() == 153) {
            refreshGrid();
        } else if (videoEvent.getType() == 156) {
            coverSelectMode = false;
            deleteMode = false;
            btnSet.setVisibility(View.GONE);
            btnSetCover.setVisibility(View.VISIBLE);
            loadVideoList();
            if (MeowApp.getInstance().isPrivateMode()) {
                MeowApp.getInstance().setPrivateMode(false);
            }
        }
    }

    @OnClick({R.id.btnRight, R.id.right_text_button, R.id.btn_back, R.id.btn_set_cover, R.id.btn_set})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btnRight:
                // Entering delete mode swaps the delete icon for the delete text button, whose
                // click then asks to confirm the deletion.
                btnRight.setVisibility(View.GONE);
                rightTextButton.setVisibility(View.VISIBLE);
                deleteMode = true;
                break;
            case R.id.right_text_button:
                // With nothing selected the delete text does nothing. Otherwise a confirmation
                // dialog sends selectedVideos to VideoManager.
                if (selectedVideos.size() == 0) {
                    return;
                }
                DialogHelper2.showConfirm(this, getString(R.string.delete_video), true, new DataCallback() {
                    @Override
                    public void fillData(int action, DataCallback.DataBundle data) {
                        VideoManager.getInstance().requestVideoIds(albumType, selectedVideos);
                    }
                });
                break;
            case R.id.btn_set_cover:
                // Cover mode is refused while either mode is already on. It starts with btn_set
                // disabled until a candidate is tapped.
                if (coverSelectMode || deleteMode) {
                    return;
                }
                coverSelectMode = true;
                deleteMode = false;
                btnRight.setVisibility(View.INVISIBLE);
                btnSetCover.setVisibility(View.INVISIBLE);
                btnSet.setVisibility(View.VISIBLE);
                btnSet.setEnabled(false);
                btnSet.setTextColor(ContextCompat.getColor(this, R.color.font_color_4));
                refreshGrid();
                break;
            case R.id.btn_set:
                if (selectedCover != null) {
                    VideoManager.getInstance().requestSetHeadVideo(selectedCover);
                }
                break;
        }
    }

    @Subscribe
    public void onAddButtonClick(EmptyPageInfo info) {
        showAddDialog();
    }

    private void showAddDialog() {
        int[] resList = new int[]{R.string.create_video, R.string.video_upload};
        DialogHelper.showItemsDialog(this, new ResultCallback() {

            @Override
            public void onResult(int requestCode, int resultCode, int which) {
                // The callback acts only on request code 0, the same value passed as the last
                // argument below. Result codes 0 and 1 open MediaPicker with different flag sets,
                // and any other code does nothing.
                if (requestCode == 0) {
                    if (resultCode == 0) {
                        MediaPicker.pick(VideoListActivity.this, true, true, false);
                    } else if (resultCode == 1) {
                        MediaPicker.pick(VideoListActivity.this, true, false, false);
                    }
                }
            }

            @Override
            public void onResult(int requestCode, int resultCode) {

            }
        }, resList, 0);
    }

    /**
     * Local paths and uploaded URLs of the video being added. onActivityResult sets the paths, and
     * onFileUploadEvent fills in the URLs by matching each upload's local path.
     */
    String videoPath;
    String uploadedVideoUrl;
    String thumbPath;
    String uploadedThumbUrl;
    /**
     * Results with this request code carry the video path in the recPath extra instead of a
     * SELECTED_PHOTOS list.
     */
    private final int requestCodeVideoPick = 10002;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 233 returns a SELECTED_PHOTOS list. Only its first path is used, and an
        // empty list or an empty first entry stops here.
        if (requestCode == 233) {
            if (resultCode == RESULT_OK && data != null) {
                ArrayList<String> paths = data.getStringArrayListExtra("SELECTED_PHOTOS");

                if (ListUtils.isEmpty(paths) || StringUtil.isNullString(paths.get(0))) {
                    return;
                }
                videoPath = paths.get(0);
                long fileSize = FileUtils.getFileSize(videoPath);
                // 校验视频大小 <=20M
                if (fileSize <= 0 || fileSize > 20971520L) {
                    // Reached for sizes above 20971520 bytes (20 × 1024 × 1024), and also for a
                    // size of 0 or below.
                    Toast.makeText(this, R.string.video_too_large, Toast.LENGTH_LONG).show();
                    return;
                }
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 2);

                // A timestamp in the name gives each thumbnail its own cache file, and an existing
                // file with the same name is deleted first.
                thumbPath = CacheUtil.getCachePath(0, "thumb_" + System.currentTimeMillis() + ".jpg");

                if (bitmap != null) {
                    try {
                        File file = new File(thumbPath);
                        if (file.exists()) {
                            file.delete();
                        }
                        FileOutputStream fos = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                        fos.flush();
                        fos.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // A failed write nulls thumbPath, which the check below treats like a
                        // missing bitmap, so no upload starts.
                        thumbPath = null;
                    }
                }

                if (bitmap == null || thumbPath == null) {
                    return;
                }

                // Both uploads start together, and the progress dialog stays up until
                // onFileUploadEvent has URLs for both.
                UploadLogic.getInstance().uploadFile((byte) 1, thumbPath, false);
                UploadLogic.getInstance().uploadFile((byte) 3, videoPath, false);

                showProcessDialog();
            }
        } else if (requestCode == requestCodeVideoPick) {
            if (resultCode == RESULT_OK) {
                String videoPath = data.getStringExtra("recPath");
                data.getStringExtra("picPath");

                if (videoPath == null || videoPath.length() == 0) {
                    return;
                }
                this.videoPath = videoPath;
                // Same thumbnail and upload steps as the branch above, without the size check.
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(this.videoPath, 2);
                this.thumbPath = CacheUtil.getCachePath(0, "thumb_" + System.currentTimeMillis() + ".jpg");
                if (bitmap != null) {
                    try {
                        File file = new File(this.thumbPath);
                        if (file.exists()) {
                            file.delete();
                        }
                        FileOutputStream fos = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                        fos.flush();
                        fos.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();

                        this.thumbPath = null;
                    }
                }

                if (bitmap == null || this.thumbPath == null) {
                    return;
                }
                UploadLogic.getInstance().uploadFile((byte) 1, this.thumbPath, false);
                UploadLogic.getInstance().uploadFile((byte) 3, this.videoPath, false);

                showProcessDialog();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileUploadEvent(UploadLogic.UploadEvent event) {
        // Events without a local or remote path are ignored. The rest are matched to the pending
        // video or thumbnail by local path, so an upload whose local path matches neither sets no
        // URL.
        if (event == null || StringUtil.isNullString(event.getLocalPath()) || StringUtil.isNullString(event.getPath())) {
            return;
        }

        AppLogger.logMessage("onFileUploadEvent getProgress:" + event.getProgress());
        if (event.getLocalPath().equals(videoPath)) {
            uploadedVideoUrl = event.getPath();
        }
        if (event.getLocalPath().equals(thumbPath)) {
            uploadedThumbUrl = event.getPath();
        }

        // The album entry is added once both the video and its thumbnail are uploaded
        if (!StringUtil.isNullString(uploadedVideoUrl) && !StringUtil.isNullString(uploadedThumbUrl)) {

            dismissProcessDialog();

            boolean isPrivate = MeowApp.getInstance().isPrivateMode();
            VideoManager.getInstance().requestAddAlbum(uploadedVideoUrl, uploadedThumbUrl, albumType, isPrivate);

            // Both URLs are cleared, so a new entry needs two fresh upload events and the same
            // pair is not added twice.
            uploadedVideoUrl = null;
            uploadedThumbUrl = null;
        }
    }

    private void onViewsReady() {
    }

    protected void prepareViews() {
    }

}
