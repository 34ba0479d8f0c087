package com.brarano.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.Gson;
import com.brarano.app.R;
import com.brarano.app.logic.AudioRecorder;
import com.brarano.app.logic.CacheUtil;
import com.brarano.app.logic.message.Message3;
import com.brarano.app.logic.translate.LanguageCodes;
import com.brarano.app.logic.translate.MessageManager;
import com.brarano.app.logic.videogame.UserProfileCache;
import com.brarano.app.logic.videogame.VideoGameChatLogic;
import com.brarano.app.logic.videogame.VideoGameChatManager;
import com.brarano.app.logic.videogame.VoiceRecorder;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.logic.videogame.model.ChatContact;
import com.brarano.app.ui.adapter.ChatMessageAdapter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.widget.KeyboardLayout;
import com.brarano.app.util.RecordToast;
import com.brarano.app.util.StringUtil;

import java.io.FileOutputStream;
import java.io.IOException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 私聊: text chat with one contact. Extras: "user" (ChatContact as JSON) or "uid".
 */
public class ChatActivity extends BaseActivity implements VideoGameChatLogic.SessionListener {
    private static final int REQUEST_PHOTO = 301;
    private static final int REQUEST_VIDEO = 302;

    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.sendmsg)
    TextView sendmsg;
    @BindView(R.id.inputmsg)
    EditText inputmsg;
    @BindView(R.id.btnVoice)
    ImageView btnVoice;
    @BindView(R.id.btnTranslate)
    ImageView btnTranslate;
    @BindView(R.id.recordbutton)
    Button recordbutton;
    @BindView(R.id.recode_view)
    View recordView;
    @BindView(R.id.btn_exp)
    ImageView btnExp;
    @BindView(R.id.dialog_img)
    ImageView dialogImg;
    @BindView(R.id.dialog_img_cancel)
    ImageView dialogImgCancel;
    @BindView(R.id.dialog_close_img)
    ImageView dialogCloseImg;
    @BindView(R.id.dialog_rec_text)
    TextView dialogRecText;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout refreshLayout;
    @BindView(R.id.btn_call)
    ImageView btnCall;
    @BindView(R.id.btn_takePhoto)
    ImageView btnTakePhoto;
    @BindView(R.id.btn_video)
    ImageView btnVideo;
    @BindView(R.id.btn_vip)
    ImageView btnVip;
    @BindView(R.id.gift_content)
    FrameLayout giftContent;
    @BindView(R.id.gift_layout)
    RelativeLayout giftLayout;
    @BindView(R.id.btnRight)
    ImageButton btnRight;
    @BindView(R.id.chatmenubar)
    KeyboardLayout chatmenubar;

    private ChatContact contact;
    private ChatMessageAdapter adapter;
    private boolean voiceMode;
    private boolean cancelRecord;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void getExtra() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String user = bundle.getString("user");
            if (!StringUtil.isNullString(user)) {
                contact = new Gson().fromJson(user, ChatContact.class);
            } else if (!StringUtil.isNullString(bundle.getString("uid"))) {
                contact = new ChatContact();
                contact.setUserId(bundle.getString("uid"));
                AnchorInfo anchor = UserProfileCache.getInstance().getUser(contact.getUserId());
                if (anchor != null) {
                    contact.updateFromGameUser(anchor);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (contact == null || StringUtil.isNullString(contact.getUserId())) {
            finish();
            return;
        }
        titleText.setText(contact.getName());
        adapter = new ChatMessageAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recordbutton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onRecordTouch(event);
            }
        });
        // pull down to load older messages from the local history
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, false));
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout layout) {
                VideoGameChatManager.getInstance().loadLocalMessages(3, true);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout layout) {
                return false;
            }
        });
        VideoGameChatManager.getInstance().openSession(contact, this);
        refreshMessages();
    }

    @Override
    protected void onDestroy() {
        if (contact != null) {
            VideoGameChatManager.getInstance().closeSession();
        }
        super.onDestroy();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.sendmsg:
                sendText();
                break;
            case R.id.btnVoice:
                voiceMode = !voiceMode;
                recordbutton.setVisibility(voiceMode ? View.VISIBLE : View.GONE);
                inputmsg.setVisibility(voiceMode ? View.GONE : View.VISIBLE);
                if (voiceMode) {
                    hideKeyboard(inputmsg);
                }
                break;
            case R.id.btn_exp:
                showKeyboard(inputmsg);
                break;
            case R.id.btnTranslate:
                translateText();
                break;
            case R.id.btn_call:
                PageRouter.openCallSend(contact.getUserId());
                break;
            case R.id.btn_takePhoto:
                PageRouter.openMediaRecorder(REQUEST_PHOTO, false);
                break;
            case R.id.btn_video:
                PageRouter.openMediaRecorder(REQUEST_VIDEO, true);
                break;
            case R.id.btn_vip:
                PageRouter.openVipBuy(contact.getUserId(), "Chat");
                break;
            case R.id.gift_layout:
                giftLayout.setVisibility(View.GONE);
                break;
            case R.id.btnRight:
                PageRouter.openProfile(contact.getUserId());
                break;
        }
    }

    private void sendText() {
        String text = inputmsg.getText().toString().trim();
        if (text.length() == 0) {
            return;
        }
        VideoGameChatManager.getInstance().sendChatText(contact.getUserId(), text, null);
        inputmsg.setText("");
        refreshMessages();
    }

    // the typed text goes out with its translation, which the bubbles show under it
    private void translateText() {
        String text = inputmsg.getText().toString().trim();
        if (text.length() == 0) {
            return;
        }
        MessageManager.getInstance().translate(LanguageCodes.getAutoCode(), null, text);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageTranslated(MessageManager.MessageTranslatedEvent event) {
        if (event.translatedText == null || !event.sourceText.equals(inputmsg.getText().toString().trim())) {
            return;
        }
        VideoGameChatManager.getInstance().sendTextMessage(3, event.sourceText, event.translatedText, null);
        inputmsg.setText("");
        refreshMessages();
    }

    // hold to record a voice message, slide up to cancel
    private boolean onRecordTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelRecord = false;
                if (VoiceRecorder.getInstance().startRecording(new AudioRecorder.RecordListener() {
                    @Override
                    public void onAmplitude(int amplitude) {
                    }

                    @Override
                    public void onError2() {
                        recordView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onMaxDuration() {
                        finishRecord();
                    }
                })) {
                    recordView.setVisibility(View.VISIBLE);
                    dialogImg.setVisibility(View.VISIBLE);
                    dialogImgCancel.setVisibility(View.GONE);
                    dialogRecText.setText(R.string.slide_up_to_cancel);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                cancelRecord = event.getY() < 0;
                dialogImg.setVisibility(cancelRecord ? View.GONE : View.VISIBLE);
                dialogImgCancel.setVisibility(cancelRecord ? View.VISIBLE : View.GONE);
                dialogRecText.setText(cancelRecord ? R.string.release_to_cancel : R.string.slide_up_to_cancel);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                finishRecord();
                return true;
        }
        return false;
    }

    private void finishRecord() {
        recordView.setVisibility(View.GONE);
        if (!VoiceRecorder.getInstance().isRecording2()) {
            return;
        }
        String path = VoiceRecorder.getInstance().stopRecording(cancelRecord);
        if ("short".equals(path)) {
            RecordToast.showTooShortToast(this);
        } else if (!cancelRecord && !StringUtil.isNullString(path) && !"other".equals(path) && !"no".equals(path)) {
            VideoGameChatManager.getInstance().sendAudio(path);
            refreshMessages();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        String path = data.getStringExtra("path");
        if (StringUtil.isNullString(path)) {
            return;
        }
        if (requestCode == REQUEST_PHOTO) {
            VideoGameChatManager.getInstance().sendImage(contact.getUserId(), path, 0);
        } else if (requestCode == REQUEST_VIDEO) {
            VideoGameChatManager.getInstance().sendVideo(contact.getUserId(), path,
                    data.getIntExtra("duration", 0) / 1000, true, saveThumbnail(path));
        }
        refreshMessages();
    }

    // a frame of the video, saved as the picture that goes out as its thumbnail
    private String saveThumbnail(String videoPath) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
        if (bitmap == null) {
            return null;
        }
        String thumbPath = CacheUtil.getCachePath(21, "thumb_" + System.currentTimeMillis());
        try {
            FileOutputStream fos = new FileOutputStream(thumbPath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.close();
        } catch (IOException e) {
            return null;
        }
        return thumbPath;
    }

    private void refreshMessages() {
        adapter.notifyDataSetChanged();
        if (adapter.getItemCount() > 0) {
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    @Override
    public void onUploadPercentChanged(int percent, Message3 msg, String imgLocalPath) {
    }

    @Override
    public void onMessageUpdated(Message3 latestMessage) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshLayout.endRefreshing();
                refreshMessages();
            }
        });
    }

    @Override
    public void onAnimationRequested(String imageId) {
    }
}
