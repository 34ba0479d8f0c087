/*
 * Incoming-call panel that inflates its layout into itself and forwards accept and decline taps to
 * a CallActionListener. showCall makes the panel visible and fills it from an AnchorInfo: avatar
 * or a default image, nickname, level, two formatted description lines and a running ripple
 * animation. hideCall makes it GONE and stops the ripple and any set animation drawable. isHidden
 * follows these calls and starts from the visibility the view is inflated with. The layout must
 * contain every looked-up id, because initView uses the button and text views right away.
 */
package com.brarano.app.ui.video;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.videogame.VideoCallManager;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.ui.widget.CCCircleImageView;
import com.brarano.app.util.ResourceUtil;
import com.brarano.app.util.StringUtil;
import com.skyfishjy.library.RippleBackground;

public class McCalledView extends RelativeLayout {
    private ImageView backgroundView, leftImageView;
    private RippleBackground ripple;
    private CCCircleImageView headerView;
    private TextView nameText, descText, descText1, descText2, levelText, acceptTimerText;
    private TextView buttonText;
    private LinearLayout buttonsLayout;
    private ImageView acceptButton, declineButton;
    private ImageView richManIcon;
    private TextView matchMarkText;

    /**
     * May be null; both button handlers check it, so taps before setListener do nothing.
     */
    private CallActionListener listener;

    private AnimationDrawable animationDrawable;
    /**
     * Starts from the inflated visibility, is cleared by showCall and set by hideCall.
     */
    private boolean isHidden = false;

    public McCalledView(Context context) {
        super(context);
        initView(context);
    }

    public McCalledView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public McCalledView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public McCalledView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.ui_videogame_calling, this);
        backgroundView = (ImageView) view.findViewById(R.id.ivBgCalling);
        leftImageView = (ImageView) view.findViewById(R.id.ivLeftCalling);
        ripple = (RippleBackground) view.findViewById(R.id.rippleBackground);
        headerView = (CCCircleImageView) view.findViewById(R.id.ivHeaderCalling);
        richManIcon = (ImageView) view.findViewById(R.id.iv_rich_man);
        levelText = (TextView) view.findViewById(R.id.tvLevelCalling);
        nameText = (TextView) view.findViewById(R.id.tvNameCalling);
        descText = (TextView) view.findViewById(R.id.tvDescCalling);
        descText1 = (TextView) view.findViewById(R.id.tvDescCalling1);
        buttonsLayout = (LinearLayout) view.findViewById(R.id.layoutBottonsCalling);
        acceptButton = (ImageView) view.findViewById(R.id.btn_accept);
        declineButton = (ImageView) view.findViewById(R.id.btn_decline);
        buttonText = (TextView) view.findViewById(R.id.tvButtonText);
        descText2 = (TextView) view.findViewById(R.id.tvDescCalling2);
        acceptTimerText = (TextView) view.findViewById(R.id.tvAcceptTimer);
        matchMarkText = (TextView) view.findViewById(R.id.tvMacthMark);

        acceptButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAccept();
                }
            }
        });

        declineButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDecline();
                }
            }
        });

        // Any state other than VISIBLE, INVISIBLE included, counts as hidden at start.
        if (getVisibility() != VISIBLE) {
            isHidden = true;
        } else {
            isHidden = false;
        }

        // The secondary description line starts GONE.
        hideDescText(false);
    }

    public void hideDescText(boolean isInAuthCall) {
        descText2.setVisibility(View.GONE);
    }

    public void setListener(CallActionListener listener) {
        this.listener = listener;
    }

    public void showCall(AnchorInfo anchor, VideoCallManager.CallInfo call, boolean canDecline) {
        // A null anchor returns before anything changes, so a hidden panel stays hidden.
        if (anchor == null) {
            return;
        }

        setVisibility(VISIBLE);
        isHidden = false;
        // A blank head image falls back to the default avatar resource, so a reused panel never
        // keeps the previous caller's picture.
        if (!StringUtil.isNullString(anchor.getHeadImg())) {
            ImageLoader.getInstance().loadWithDefaults(headerView, anchor.getHeadImg());
        } else {
            headerView.setImageResource(R.drawable.ic_default_avatar);
        }

        ripple.startRippleAnimation();
        nameText.setText(anchor.getNickName());
        // The level is shown as lv followed by the number, e.g. level 12 reads lv12.
        levelText.setText("lv" + anchor.getLvNum());
        // The resource pattern is filled with the nickname first and the age second, so its
        // placeholders must follow that order and types.
        String profile = String.format(ResourceUtil.getStringById(R.string.sm_name_age_str), anchor.getNickName(), anchor.getAge());
        descText.setText(profile);
        String tips = String.format(ResourceUtil.getStringById(R.string.sm_someone_calling_you), anchor.getNickName());
        descText1.setText(tips);
        // The match marker is hidden for every call shown this way.
        matchMarkText.setVisibility(View.GONE);
    }

    public void hideCall() {
        setVisibility(GONE);
        // The ripple is stopped here because showCall starts it.
        ripple.stopRippleAnimation();

        // Null check because animationDrawable is only stopped when one has been set.
        if (animationDrawable != null) {
            animationDrawable.stop();
        }

        isHidden = true;
    }

    public interface CallActionListener {
        void onAccept();

        void onDecline();
    }
}
