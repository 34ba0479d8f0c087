/*
 * Lets the user apply an invite code once and copy or share their own. Whether input is allowed
 * depends on the code info held by VideoCallManager: a non-empty invite code fills the editor and
 * locks both the editor and the OK button, while an empty one unlocks them. refreshInviteCode
 * re-reads that state on every resume and after call-manager events 121, or 122 with result 0. OK
 * sends the typed code through requestInvite, copy puts the user's code on the clipboard, and
 * share builds a link, title and description for PageRouter.shareLink.
 */
package com.brarano.app.ui.videogame;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.common.AppLogger;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.request.PageArguments;
import com.brarano.app.logic.request2.InviteCodeProtocols;
import com.brarano.app.logic.videogame.VideoCallManager;
import com.brarano.app.logic.videogame.UserProfileCache;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.util.StringUtil;
import com.brarano.app.util.ToastUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoExChangeCodeActivity extends BaseActivity {
    @BindView(R.id.btnRight)
    ImageButton btnRight;
    @BindView(R.id.right_text_button)
    TextView tvRight;
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.titleLine)
    View titleLine;
    @BindView(R.id.tvMobileNumber)
    TextView tvMobileNumber;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.btnOk)
    Button btnOk;
    @BindView(R.id.tvCodeTitle)
    TextView tvCodeTitle;
    @BindView(R.id.tvCode)
    TextView tvCode;
    @BindView(R.id.ivCopy)
    ImageView ivCopy;
    @BindView(R.id.ivShare)
    ImageView ivShare;
    @BindView(R.id.title_text)
    TextView titleText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_exchange_code;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleText.setText(R.string.apply_code);
        tvRight.setVisibility(View.GONE);
        btnRight.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-reading on every resume picks up a code that was applied while this screen was in the
        // background.
        refreshInviteCode();
    }

    /**
     * With null code info nothing is touched, so the editor and button keep whatever enabled state
     * they already had. A null or empty invite code enables input, and any other value is shown
     * and locked.
     */
    private void refreshInviteCode() {
        InviteCodeProtocols.InviteCodeInfo codeInfo = VideoCallManager.getInstance().getMyCodeInfo();
        if (codeInfo != null) {
            if (codeInfo.getInviteCode() != null && codeInfo.getInviteCode().length() > 0) {
                etCode.setText("" + codeInfo.getInviteCode());
                etCode.setEnabled(false);
                btnOk.setEnabled(false);
            } else {
                etCode.setEnabled(true);
                btnOk.setEnabled(true);
            }
        }
    }

    /**
     * Runs on the main thread because refreshInviteCode changes views. Negative event types are
     * ignored. Type 121 always refreshes, while type 122 refreshes only when its result code is 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoGameMgrEvent(VideoCallManager.CallResultEvent event) {
        AppLogger.logMessage("onVideoGameMgrEvent");

        if (event == null || event.getEventType() < 0) {
            return;
        }

        switch (event.getEventType()) {
            case 121:
                refreshInviteCode();
                break;
            case 122:
                if (event.getResultCode() == 0) {
                    refreshInviteCode();
                }
                break;
        }
    }

    /**
     * Apart from logging, this handler acts on no event type, because its switch has no cases.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserProfileMgrEvent(UserProfileCache.UserResultEvent event) {
        AppLogger.logMessage("onUserProfileMgrEvent");

        if (event == null || event.getEventType() < 0) {
            return;
        }

        switch (event.getEventType()) {
        }
    }

    @OnClick({R.id.btn_back, R.id.btnOk, R.id.ivCopy, R.id.ivShare})
    public void onViewClicked(View view) {
        // Code info is read once before the switch, so the copy and share branches work from one
        // snapshot. Both do nothing when it is null.
        InviteCodeProtocols.InviteCodeInfo codeInfo = VideoCallManager.getInstance().getMyCodeInfo();
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btnOk:
                // getText().toString() always yields a string, so only empty input is blocked. The
                // text is sent exactly as typed, with no trimming.
                String codeString = etCode.getText().toString();
                if (codeString != null && codeString.length() > 0) {
                    // Nothing on screen changes here. The editor and button lock only once a later
                    // event makes refreshInviteCode find a non-empty code.
                    VideoCallManager.getInstance().requestInvite(codeString);
                }
                break;
            case R.id.ivCopy:
                if (codeInfo != null) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // String concatenation turns a null invite code into the text "null" on the
                    // clipboard.
                    clipboard.setText("" + codeInfo.getInviteCode());
                    ToastUtil.showShortToast(R.string.copy_apply_code);
                }
                break;
            case R.id.ivShare:
                if (codeInfo != null) {
                    // format2 fills the share-title template with the invite code and the card
                    // count. The same text is reused as both title and description.
                    String titleString = StringUtil.format2(getResources().getString(R.string.apply_code_share_title), codeInfo.getInviteCode(), codeInfo.getCardCount());
                    PageArguments pageArguments = new PageArguments();
                    pageArguments.arguments = new HashMap<String, String>();
                    // The link carries the current user's uid as the ucode query parameter.
                    pageArguments.arguments.put("link", "http://share.example/share/invite/index.html?ucode=" + MeowApp.getInstance().getUid());
                    pageArguments.arguments.put("title", titleString);
                    pageArguments.arguments.put("desc", titleString);
                    PageRouter.shareLink(pageArguments, VideoExChangeCodeActivity.this);
                }
                break;
        }
    }

}
