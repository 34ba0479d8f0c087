/*
 * A dismissible tip banner that inflates its own layout into this RelativeLayout and acts on taps
 * of its open text according to a type set by the caller. Type 1 opens the system notification
 * settings, type 2 opens a web help page, and any other value makes the tap do nothing. The close
 * icon hides the banner and marks it dismissed.
 */
package com.brarano.app.ui.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarano.app.R;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.util.media.PermissionUtils;

public class McPermissionTipView extends RelativeLayout {

    private TextView openText;
    private TextView tipText;
    private ImageView closeIcon;

    /**
     * Defaults to 0, which matches no case in onOpenClicked, so the open text does nothing until
     * setTipType supplies 1 or 2.
     */
    private int tipType = 0;
    private boolean isDismissed = false;

    public McPermissionTipView(Context context) {
        super(context);
        initView(context);
    }

    public McPermissionTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public McPermissionTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public McPermissionTipView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as root attaches the inflated views directly to the banner; every
        // constructor calls initView, so the listeners are wired however the view is created.
        View view = LayoutInflater.from(context).inflate(R.layout.view_notice_permission_tip, this);
        openText = (TextView) view.findViewById(R.id.tvOpen);
        tipText = (TextView) view.findViewById(R.id.tvTip);
        closeIcon = (ImageView) view.findViewById(R.id.ivClose);

        openText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onOpenClicked();
            }
        });

        closeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
                isDismissed = true;
            }
        });
    }

    public void setTipType(int tipType) {
        this.tipType = tipType;
    }

    private void onOpenClicked() {
        // tipType is read at click time, so a later setTipType changes the action without
        // rebinding the listener.
        switch (tipType) {
            case 1:
                openNotificationSettings();
                break;
            case 2:
                openHelpPage();
                break;
        }
    }

    private void openNotificationSettings() {
        PermissionUtils.openNotificationSettings(getContext());
    }

    private void openHelpPage() {
        PageRouter.openWeb("http://help.service.example/meow/back_run_help/index.html");
    }

    public void hide() {
        // GONE releases the banner's layout space instead of leaving an empty gap.
        setVisibility(View.GONE);
    }
}
