package com.brarano.app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.videogame.model.WaitingGift;

/**
 * Offers a free call to a waiting user: the user's avatar and name, a button to pick another user and a call button.
 */
public class FreeCallDialog extends ScaledDialog {

    public FreeCallDialog(Context context) {
        super(context);
    }

    public static class FreeCallBuilder {
        private final FreeCallDialog dialog;
        private final ImageView ivAvatar;
        private final TextView tvName;
        private final ImageButton buttonRefresh;
        private final ImageButton buttonCall;

        public FreeCallBuilder(Context context) {
            dialog = new FreeCallDialog(context);
            LinearLayout content = column(context, 20);
            int size = dp(context, 80);
            ivAvatar = new ImageView(context);
            ivAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            content.addView(ivAvatar, new LinearLayout.LayoutParams(size, size));
            tvName = new TextView(context);
            tvName.setTextSize(18);
            tvName.setPadding(0, dp(context, 12), 0, dp(context, 20));
            content.addView(tvName, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            LinearLayout buttons = new LinearLayout(context);
            buttonRefresh = new ImageButton(context);
            buttonRefresh.setImageResource(android.R.drawable.ic_popup_sync);
            buttons.addView(buttonRefresh, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            buttonCall = new ImageButton(context);
            buttonCall.setImageResource(android.R.drawable.sym_action_call);
            buttons.addView(buttonCall, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            content.addView(buttons, wideParams());
            dialog.setContentView(content);
        }

        public FreeCallBuilder setRefreshListener(View.OnClickListener listener) {
            buttonRefresh.setOnClickListener(listener);
            return this;
        }

        public FreeCallBuilder setCallListener(View.OnClickListener listener) {
            buttonCall.setOnClickListener(listener);
            return this;
        }

        public FreeCallBuilder bindUser(WaitingGift user) {
            if (user == null) {
                return this;
            }
            tvName.setText(user.getNickName());
            ImageLoader.getInstance().loadAvatar(ivAvatar, user.getHeadImg());
            return this;
        }

        public FreeCallDialog create() {
            return dialog;
        }
    }
}
