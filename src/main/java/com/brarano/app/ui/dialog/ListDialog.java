package com.brarano.app.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scaled dialog with an icon, a message, one action button and a close button.
 */
public class ListDialog extends ScaledDialog {

    public ListDialog(Context context) {
        super(context);
    }

    public static class ListDialogBuilder {
        private final ListDialog dialog;
        private final ImageView ivIcon;
        private final TextView tvMessage;
        private final Button buttonOK;
        private final ImageButton buttonClose;

        public ListDialogBuilder(Context context) {
            dialog = new ListDialog(context);
            FrameLayout frame = new FrameLayout(context);
            LinearLayout content = column(context, 20);
            ivIcon = new ImageView(context);
            ivIcon.setVisibility(View.GONE);
            content.addView(ivIcon, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            tvMessage = new TextView(context);
            tvMessage.setGravity(Gravity.CENTER);
            tvMessage.setPadding(0, dp(context, 12), 0, dp(context, 20));
            content.addView(tvMessage, wideParams());
            buttonOK = new Button(context);
            content.addView(buttonOK, wideParams());
            frame.addView(content);
            buttonClose = new ImageButton(context);
            buttonClose.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            buttonClose.setBackgroundColor(0);
            frame.addView(buttonClose, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            dialog.setContentView(frame);
            setNegativeButton(null);
        }

        public ListDialogBuilder setIcon(int iconRes) {
            ivIcon.setImageResource(iconRes);
            ivIcon.setVisibility(View.VISIBLE);
            return this;
        }

        public ListDialogBuilder setMessage(String message) {
            tvMessage.setText(message);
            return this;
        }

        public ListDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            buttonOK.setText(text);
            buttonOK.setOnClickListener(clickOf(listener, DialogInterface.BUTTON_POSITIVE));
            return this;
        }

        public ListDialogBuilder setNegativeButton(DialogInterface.OnClickListener listener) {
            buttonClose.setOnClickListener(clickOf(listener, DialogInterface.BUTTON_NEGATIVE));
            return this;
        }

        private View.OnClickListener clickOf(final DialogInterface.OnClickListener listener, final int which) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            };
        }

        public ListDialog create() {
            return dialog;
        }
    }
}
