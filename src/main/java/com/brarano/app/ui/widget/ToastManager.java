/*
 * Queues in-app banner toasts and shows them one at a time as a full-width popup below the status
 * bar of the current activity, each for about three seconds. enqueue adds a message and, if
 * nothing is showing, posts message 0 to a main-looper handler. The handler displays the head of
 * the queue and schedules message 1 carrying that toast's id. Message 1 calls dismiss, which
 * removes the head and posts message 0 again, so the chain repeats until the queue is empty and
 * busy resets. The popup and its child views are inflated once and reused for every toast.
 */
package com.brarano.app.ui.widget;

import android.app.Activity;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.camera.ToastMessage;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.util.AvatarUtil;
import com.brarano.app.util.DisplayUtils;
import com.brarano.app.util.StringUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class ToastManager {

    /**
     * Index 0 is the toast being shown; it stays in the list until dismiss removes it.
     */
    private ArrayList<ToastMessage> queue = new ArrayList<>();

    private PopupWindow popupWindow; // 弹框

    private View contentView;

    private TextView titleView;
    private TextView messageView;

    private ImageView tipImage;
    private ImageView localTipImage;

    /**
     * Set by the first enqueue and cleared only when the handler finds the queue empty, so only
     * one display chain runs at a time.
     */
    private boolean busy = false; // 是否正在显示

    private static ToastManager instance = new ToastManager();

    private SoundPool soundPool;//设置提示音


    /**
     * Id of the toast on screen, or -1 once the queue has drained.
     */
    private int currentId = -1;

    public static ToastManager getInstance() {
        return instance;
    }


    public void showNetworkError() {
        enqueue(0,
                MeowApp.getAppContext().getString(R.string.network_error_title),
                MeowApp.getAppContext().getString(R.string.network_error_content));
    }

    public void showVideoExpired() {
        enqueue(1,
                MeowApp.getAppContext().getString(R.string.video_expires_title),
                MeowApp.getAppContext().getString(R.string.video_expires_text));
    }

    /**
     * Message type is always 2, so display takes the local-icon branch with bg_color_4 and plays
     * no sound; type 0 picks icon_toast_tip2, any other value icon_toast_tip1.
     */
    public void enqueue(int type, String title, String message) {

        ToastMessage toast = new ToastMessage();
        toast.setTitle(title);
        toast.setMessage(message);
        toast.setMsgType(2);
        toast.setIcon(type == 0 ? R.drawable.icon_toast_tip2 : R.drawable.icon_toast_tip1);

        // The id is the queue length at enqueue time, e.g. a third waiting toast gets id 2.
        toast.setId(queue.size());
        queue.add(toast);
        // When already busy, the running chain reaches the new toast after the current one is
        // dismissed.
        if (!busy) {
            busy = true;
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Returns false only when showing throws. With no current activity or a finishing one it still
     * returns true, so the toast is timed out and dropped without appearing.
     */
    private boolean display(ToastMessage toast) {
        if (popupWindow == null) {
            contentView = LayoutInflater.from(MeowApp.getAppContext()).inflate(R.layout.toast_layout, null);
            titleView = (TextView) contentView.findViewById(R.id.title);

            messageView = (TextView) contentView.findViewById(R.id.message);

            tipImage = (ImageView) contentView.findViewById(R.id.imageTips);
            localTipImage = (ImageView) contentView.findViewById(R.id.localImageTips);

            // Width -1 is MATCH_PARENT; the height is fixed at 60dp.
            popupWindow = new PopupWindow(contentView, -1, DisplayUtils.dpToPx(60.0F));
        }

        popupWindow.setAnimationStyle(R.style.toastview_anim);

        titleView.setText(toast.getTitle());

        messageView.setText(toast.getMessage());
        // Types other than 2 show an avatar (remote URL, default avatar, or group icon) on
        // bg_color_9 instead of the local icon.
        if (toast.getMsgType() != 2) {
            contentView.setBackgroundColor(MeowApp.getAppContext().getResources().getColor(R.color.bg_color_9));
            localTipImage.setVisibility(View.INVISIBLE);
            tipImage.setVisibility(View.VISIBLE);
            if (toast.isGroup()) {
                tipImage.setImageResource(R.drawable.push_group_icon);
            } else {
                if (StringUtil.isNullString(toast.getHeadUrl())) {
                    tipImage.setImageResource(AvatarUtil.getIconResId(null));
                } else {
                    ImageLoader.getInstance().loadWithDefaults(tipImage, toast.getHeadUrl());
                }
            }

        } else {
            contentView.setBackgroundColor(MeowApp.getAppContext().getResources().getColor(R.color.bg_color_4));
            localTipImage.setImageResource(toast.getIcon());
            tipImage.setVisibility(View.INVISIBLE);
            localTipImage.setVisibility(View.VISIBLE);
        }

        Activity activity = PageRouter.getInstance().getCurrentActivity();
        if (activity == null) {
            return true;
        }

        try {
            if (!activity.isFinishing()) {
                SoftReference softReference = new SoftReference<View>(activity.getWindow().getDecorView());
                if (softReference.get() != null) {

                    // If the popup is already up, only its text and images change in place: no new
                    // show and no sound.
                    if (!popupWindow.isShowing()) {
                        popupWindow.showAtLocation((View) softReference.get(), Gravity.TOP, 0, DisplayUtils.getStatusBarHeight(activity));
                        // Sound is played only for message types 0 and 1.
                        if (toast.getMsgType() == 0) {
                            playSound();
                        } else if (toast.getMsgType() == 1) {
                            playSound();
                        }
                    }
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public boolean isBusy() {
        return busy;
    }

    /**
     * The head is removed only if its id matches. Message 0 is posted either way, so the next
     * toast, or the idle reset, always follows.
     */
    public void dismiss(int id) {
        if (queue.size() > 0 && queue.get(0).getId() == id) {
            queue.remove(0);
            popupWindow.dismiss();
        }
        handler.sendEmptyMessage(0);
    }

    public int getCurrentId() {
        return currentId;
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: // 显示
                    if (queue.size() > 0) {
                        busy = true;
                        // The head is read but not removed; removal waits for the timed dismiss.
                        boolean success = display(queue.get(0));
                        if (success) {
                            currentId = queue.get(0).getId();//得到当前展示ToastMessage的id
                            Message m = new Message();
                            m.what = 1;
                            m.arg1 = queue.get(0).getId();
                            // Each shown toast is dismissed 3000 ms later, using the id captured
                            // here.
                            sendMessageDelayed(m, 3000);
                        } else {
                            // After an exception the same head is retried every 100 ms until
                            // showing succeeds.
                            sendEmptyMessageDelayed(0, 100);
                        }

                    } else {
                        busy = false;
                        currentId = -1;
                    }
                    break;
                case 1: // 隐藏
                    dismiss(msg.arg1);
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * Builds a two-stream pool on the music stream on first use. Every call loads R.raw.msg again,
     * and the listener then plays sample id 1 at full volume, once, at normal rate.
     */
    private void playSound() {
        if(soundPool == null){
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
                SoundPool.Builder builder=new SoundPool.Builder();
                builder.setMaxStreams(2);
                AudioAttributes.Builder attrBuilder=new AudioAttributes.Builder();
                attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
                builder.setAudioAttributes(attrBuilder.build());
                soundPool=builder.build();
            }else {
                // Pre-Lollipop devices lack SoundPool.Builder, so the legacy constructor is used.
                soundPool=new SoundPool(2, AudioManager.STREAM_MUSIC,5);
            }
        }
        soundPool.load(MeowApp.getAppContext(), R.raw.msg, 1);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                soundPool.play(1, 1, 1, 0, 0, 1);
            }
        });
    }
}
