/*
 * Lets the signed-in user edit nickname, age and profile image, and shows the cached profile with
 * review-status labels, interest tags and a looping profile video. Profile data comes from the
 * UserProfileCache singleton: onCreate asks it to refresh, shows what it already holds, and
 * redraws when an event with code 81 arrives. Text watchers copy field edits into nickname and
 * ageInput. A picked photo goes through a square crop and then an upload, and the upload's
 * completion event fills coverUrl. The save button sends only changed values to updateProfile and
 * waits for an event with code 20 before closing.
 */
package com.brarano.app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.brarano.app.R;
import com.brarano.app.common.AppLogger;
import com.brarano.app.core.MeowApp;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.CacheUtil;
import com.brarano.app.logic.UploadLogic;
import com.brarano.app.logic.videogame.UserProfileCache;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.logic.videogame.model.TagItem;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.dialog.DialogHelper;
import com.brarano.app.ui.dialog.ResultCallback;
import com.brarano.app.ui.video.view.VGGsyVideoView;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.ListUtils;
import com.brarano.app.util.StringUtil;
import com.brarano.app.util.ToastUtil;
import com.brarano.app.util.media.MediaPicker;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.soundcloud.android.crop.Crop;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditProfileActivity extends BaseActivity
{
  @BindView(R.id.btn_back) ImageButton btnBack;
  @BindView(R.id.title_text) TextView titleText;
  @BindView(R.id.right_text_button) TextView rightTextButton;
  @BindView(R.id.tvGender_value) TextView tvGenderValue;
  @BindView(R.id.cover_desc) TextView cover_desc;
  @BindView(R.id.avatar_desc) TextView avatar_desc;
  @BindView(R.id.iv_cover) RoundedImageView ivCover;
  @BindView(R.id.et_nickname) EditText etNickname;
  @BindView(R.id.et_age) EditText etAge;
  @BindView(R.id.id_flowlayout) TagFlowLayout idFlowlayout;
  @BindView(R.id.videoView) VGGsyVideoView videoView;

  /**
   * Latest nickname text, kept in step by a watcher. showUserInfo also fills it, because setText
   * fires the watcher, so it starts out equal to the stored name.
   */
  private String nickname;
  /**
   * Raw text of the age field, filled the same way as nickname and parsed only on save.
   */
  private String ageInput;
  /**
   * Remote path of the uploaded cropped image, set only by onFileUploadEvent. It stays null until
   * an upload for coverPath finishes, and save sends it as it is.
   */
  private String coverUrl;
  /**
   * Local file of the last accepted crop; upload events are matched against it.
   */
  private String coverPath;
  /**
   * Destination chosen before the crop starts. It is copied to coverPath only when the crop
   * returns RESULT_OK, so a cancelled crop leaves coverPath unchanged.
   */
  private String cropOutputPath;

  /**
   * Built once per player lifetime in setupVideoPlayer; releaseVideo clears it so a later setup
   * builds it again.
   */
  private GSYVideoOptionBuilder videoPlayer = null;

  @Override protected int getLayoutId()
  {
    return R.layout.edit_profile_activity;
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The title bar and watchers are set up before showUserInfo fills the fields, so the watchers
    // capture the initial text. The refresh is requested first, but showUserInfo uses whatever the
    // cache holds now; refreshed data arrives later through onRecvMyInfo.
    setupTitleBar();
    setupTextWatchers();
    requestUserInfo();
    showUserInfo();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // Rebuilds the tag adapter from the cache on every resume, so tag lists that changed while the
    // activity was in the background are shown.
    showIdTags();
    resumeVideo();
  }

  @Override protected void onPause() {
    super.onPause();
    pauseVideo();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    releaseVideo();
  }

  private void setupTextWatchers() {
    // set EditText change listener
    etNickname.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        nickname = etNickname.getText().toString();
      }

      @Override public void afterTextChanged(Editable s) {
      }
    });

    etAge.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        ageInput = etAge.getText().toString();
      }

      @Override public void afterTextChanged(Editable s) {
      }
    });
  }

  private void setupTitleBar() {
    titleText.setText(getString(R.string.sm_edit_profile_title));
    rightTextButton.setText(getString(R.string.sm_save));
    rightTextButton.setVisibility(View.VISIBLE);
    rightTextButton.setTextColor(ContextCompat.getColor(this, R.color.font_color_2));
  }

  private void requestUserInfo() {
    UserProfileCache.getInstance().refreshCurrentUser();
  }

  private void showUserInfo() {
    AnchorInfo info = UserProfileCache.getInstance().getCurrentUser();
    // With no cached user the fields keep their layout defaults, but setupVideoPlayer is still
    // called and returns early on its own null check.
    if (info != null) {
      etNickname.setText(info.getNickName());

      etAge.setText(info.getAge() + "");

      ImageLoader.getInstance().loadWithDefaults(ivCover, info.getHeadImg());

      // Gender 1 shows the male string and 0 the female string; any other value leaves the label
      // unchanged.
      if (info.getGender() == 1) {
        tvGenderValue.setText(R.string.sm_male);
      } else if (info.getGender() == 0){
        tvGenderValue.setText(R.string.sm_female);
      }

      // Avatar status "1" hides the note, "2" shows the passing string and "0" shows the no_passed
      // string. Any other value, including null, leaves the note as it was.
      if ("1".equals(info.getAvatarStatus())) {
        avatar_desc.setVisibility(View.GONE);
      } else if ("2".equals(info.getAvatarStatus())) {
        avatar_desc.setVisibility(View.VISIBLE);
        avatar_desc.setText(R.string.passing);
      } else if ("0".equals(info.getAvatarStatus())) {
        avatar_desc.setVisibility(View.VISIBLE);
        avatar_desc.setText(R.string.no_passed);
      }

      // Cover status follows the avatar pattern, except that "0" hides the note instead of showing
      // a rejection text.
      if ("1".equals(info.getCoverStatus())) {
        cover_desc.setVisibility(View.GONE);
      } else if ("2".equals(info.getCoverStatus())) {
        cover_desc.setVisibility(View.VISIBLE);
        cover_desc.setText(R.string.passing);
      } else if ("0".equals(info.getCoverStatus())) {
        cover_desc.setVisibility(View.GONE);
      }

      showIdTags();
    }

    setupVideoPlayer();
  }

  /**
   * Backgrounds cycled by tag position; the array has five entries to match the modulus in
   * showIdTags.
   */
  private int[] tagBackgrounds = {R.drawable.sm_tag_bg_7,
      R.drawable.sm_tag_bg_1,
      R.drawable.sm_tag_bg_8,
      R.drawable.sm_tag_bg_9,
      R.drawable.sm_tag_bg_11};

  private void showIdTags() {
    AnchorInfo userInfo = UserProfileCache.getInstance().getCurrentUser();

    if (userInfo != null && userInfo.getNewTags() != null) {

      // A new adapter is built on each call over the tag list held by the cached profile, so the
      // layout redraws fully rather than updating in place.
      TagAdapter adapter = new TagAdapter<TagItem>(userInfo.getNewTags()) {
        @Override
        public View getView(FlowLayout parent, int position, TagItem t) {
          TextView tv = (TextView) getLayoutInflater().inflate(R.layout.tag_item, idFlowlayout, false);
          tv.setText(t.title);

          // Both branches pick position % 5, since a position below 5 is its own remainder. For
          // example, position 7 gives index 2 (sm_tag_bg_8), and position 5 starts again at
          // sm_tag_bg_7.
          if (position < 5) {
            tv.setBackgroundResource(tagBackgrounds[position]);
          } else {
            int ix = position % 5;
            tv.setBackgroundResource(tagBackgrounds[ix]);
          }

          return tv;
        }
      };

      idFlowlayout.setAdapter(adapter);
    }
  }

  @OnClick(R.id.btn_back)
  public void onBtnBackClicked() {
    finish();
  }

  /**
   * Sends only fields that differ from the cached profile: an unchanged nickname becomes null, an
   * unchanged age gives a null dob, and coverUrl is non-null only after a finished upload. If all
   * three end up empty, it returns without a request or dialog.
   */
  @OnClick(R.id.right_text_button)
  public void onRightTextButtonClicked() {
    AnchorInfo info = UserProfileCache.getInstance().getCurrentUser();

    if (!StringUtil.isNullString(nickname) && info != null && nickname.equals(info.getNickName())) {
      nickname = null;
    }

    String dob = null;
    // Empty age text skips the age check, so dob stays null and no age is sent.
    if (!StringUtil.isNullString(ageInput)) {
      int age = -1;

      // A non-numeric entry such as "abc" throws here, leaves age at -1 and falls into the error
      // toast below.
      try {
        age = Integer.valueOf(ageInput);
      } catch (Exception ex) {
      }

      // The accepted range is 18 to 119 inclusive, so "17" or "120" shows error_input and aborts
      // the save. Entering "25" while the cached age is 30 becomes a birth date from
      // DateUtils.getDateBeforeYears(25); entering "30" gives null.
      if (age >= 18 && age < 120) {
        if (info == null || age != info.getAge()) {
          dob = DateUtils.getDateBeforeYears(age);
        } else {
          dob = null;
        }
      } else {
        ToastUtil.showShortToast(R.string.error_input);
        return;
      }
    }

    if (StringUtil.isNullString(nickname) && StringUtil.isNullString(coverUrl)
        && StringUtil.isNullString(dob)) {
      return;
    }

    // The third argument is always null here. The dialog opened next is dismissed in onRecvMyInfo
    // when the code 20 event arrives.
    UserProfileCache.getInstance().updateProfile(nickname, coverUrl, null, dob);

    showProcessDialog();
  }

  @OnClick(R.id.rl_photo)
  public void onIvCoverClicked() {
    showAvatarPicker();
  }

  @OnClick(R.id.video_shadown)
  public void onVideoCoverClicked() {
    PageRouter.openUploadCover(MeowApp.getInstance().getUid());
  }

  @OnClick(R.id.tag_label)
  public void onViewClicked() {
    PageRouter.openSetTag("2");
  }

  @Subscribe
  public void onRecvMyInfo(UserProfileCache.UserResultEvent event) {
    // Code 81 redraws from the cache. Code 20 closes the progress dialog and leaves the screen
    // only when the result is 0; any other result keeps the user here.
    if (event.getCode() == 81) {
      showUserInfo();
    } else if (event.getCode() == 20) {
      dismissProcessDialog();

      if (event.getResult() == 0) {
        finish();
      }
    }
  }

  /**
   * Shows a two-item dialog with request code 0. Item 0 calls MediaPicker with its third flag true
   * and item 1 with it false; the other flags are false in both.
   */
  private void showAvatarPicker() {
    int[] items = new int[] { R.string.sm_take_photo, R.string.sm_choose_from_album  };

    DialogHelper.showItemsDialog(EditProfileActivity.this, new ResultCallback() {
      @Override public void onResult(int requestCode, int result, int button) {
        if (requestCode == 0) {
          if (result == 0) {
            MediaPicker.pick(EditProfileActivity.this, false, true, false);
          } else if (result == 1) {
            MediaPicker.pick(EditProfileActivity.this, false, false, false);
          }
        }
      }

      @Override public void onResult(int id, int result) {
      }
    }, items, 0);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);

    if (requestCode == 233) {
      if (resultCode == RESULT_OK) {
        if (intent == null) {
          return;
        }

        ArrayList<String> result = intent.getStringArrayListExtra("SELECTED_PHOTOS");

        if (!ListUtils.isEmpty(result)) {
          String firstPhotoUrl = result.get(0);
          if (StringUtil.isNullString(firstPhotoUrl)) {
            return;
          }

          cropOutputPath = CacheUtil.getCachePath(21, "temp" + System.currentTimeMillis());
          Uri srcUri = Uri.parse("file://" + result.get(0));
          Uri dstUri = Uri.parse("file://" + cropOutputPath);
          Crop.of(srcUri, dstUri).
              asSquare().start(this);
        }
      }
    } else if (requestCode == Crop.REQUEST_CROP) {
      // A successful crop becomes coverPath, is uploaded, and is shown from disk at once so the
      // preview does not wait for the upload. The remote URL replaces it later in
      // onFileUploadEvent.
      if (resultCode == RESULT_OK) {
        coverPath = cropOutputPath;

        UploadLogic.getInstance().uploadFile((byte) 1, coverPath, true);
        ImageLoader.getInstance().loadFromFile(ivCover, coverPath);
        ToastUtil.showShortToast(R.string.uploading);
      }
    }
  }

  /**
   * Runs on the main thread because it touches views. The success toast fires for any event with
   * both paths set, but coverUrl is taken only when the local path equals coverPath, so an upload
   * of another file cannot replace the chosen image.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onFileUploadEvent(UploadLogic.UploadEvent event) {
    if (event != null && !StringUtil.isNullString(event.getFilePath()) && !StringUtil.isNullString(event.getPath())) {
      AppLogger.logMessage("onFileUploadEvent getProgress:" + event.getProgress());
      ToastUtil.showShortToast(R.string.upload_successed);

      if (event.getFilePath().equals(coverPath)) {
        coverUrl = event.getPath();
        ImageLoader.getInstance().loadWithDefaults(ivCover, coverUrl);
      }
    }
  }

  /**
   * Does nothing without a cached user or a video URL. The option builder is applied to videoView
   * only the first time; later calls, such as after a profile refresh, just resume playback with
   * the URL already set.
   */
  public void setupVideoPlayer() {
    AnchorInfo info = UserProfileCache.getInstance().getCurrentUser();
    if (info == null) {
      return;
    }

    if (StringUtil.isNullString(info.getVcrUrl())) {
      return;
    }

    GSYVideoType.setShowType(4);

    if (videoPlayer == null) {
      videoPlayer = new GSYVideoOptionBuilder();
      videoPlayer.setIsTouchWiget(false)
          .setUrl(info.getVcrUrl())
          .setVideoTitle("")
          .setCacheWithPlay(true)
          .setRotateViewAuto(false)
          .setHideKey(true)
          .setLooping(true)
          .setNeedShowWifiTip(false)
          .setShowFullAnimation(false)
          .setSoundTouch(false)
          .setIsTouchWiget(false)
          .setShowPauseCover(false)
          .setIsTouchWigetFull(false)
          .setNeedLockFull(true)
          .setVideoAllCallBack(new com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack() {
            @Override public void onPrepared(String url, Object... objects) {
              super.onPrepared(url, objects);
            }

            @Override public void onQuitFullscreen(String url, Object... objects) {
              super.onQuitFullscreen(url, objects);
            }

            @Override public void onEnterFullscreen(String url, Object... objects) {
              super.onEnterFullscreen(url, objects);
            }
          }).build(videoView);
    }

    resumeVideo();
  }

  public void resumeVideo() {
    if (videoView != null) {
      videoView.onVideoResume();
    }
  }

  public void pauseVideo() {
    if (videoView != null) {
      videoView.onVideoPause();
    }
  }

  /**
   * Releases the player and drops the builder so the next setupVideoPlayer builds a fresh one.
   * Both steps run only while videoView is still bound.
   */
  public void releaseVideo() {
    if (videoView != null) {
      videoView.release();
      videoPlayer = null;
    }
  }

}
