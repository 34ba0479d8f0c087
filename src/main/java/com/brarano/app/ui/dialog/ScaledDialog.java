package com.brarano.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarano.app.R;

/**
 * A dialog whose width is scaled to 80% of the screen; its content is laid out by the builders.
 */
public class ScaledDialog extends Dialog {

    public ScaledDialog(Context context) {
        super(context, R.style.CommonDialog);
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    /** A vertical, centred content column with the given padding in dp. */
    static LinearLayout column(Context context, int paddingDp) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = dp(context, paddingDp);
        content.setPadding(padding, padding, padding, padding);
        content.setBackgroundColor(0xffffffff);
        return content;
    }

    static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    static LinearLayout.LayoutParams wideParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Title, message and one positive button. */
    public static class HintBuilder {
        private final ScaledDialog dialog;
        private final TextView tvTitle;
        private final TextView tvMessage;
        private final Button buttonOK;

        public HintBuilder(Context context) {
            dialog = new ScaledDialog(context);
            LinearLayout content = column(context, 20);
            tvTitle = new TextView(context);
            tvTitle.setTextSize(18);
            tvTitle.setGravity(Gravity.CENTER);
            tvTitle.setVisibility(View.GONE);
            content.addView(tvTitle, wideParams());
            tvMessage = new TextView(context);
            tvMessage.setGravity(Gravity.CENTER);
            tvMessage.setPadding(0, dp(context, 12), 0, dp(context, 20));
            content.addView(tvMessage, wideParams());
            buttonOK = new Button(context);
            buttonOK.setVisibility(View.GONE);
            content.addView(buttonOK, wideParams());
            dialog.setContentView(content);
        }

        public HintBuilder setTitle(String title) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
            return this;
        }

        public HintBuilder setMessage(int messageRes) {
            tvMessage.setText(messageRes);
            return this;
        }

        public HintBuilder setPositiveButton(int textRes, final DialogInterface.OnClickListener listener) {
            buttonOK.setText(textRes);
            buttonOK.setVisibility(View.VISIBLE);
            buttonOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            return this;
        }

        public ScaledDialog create() {
            return dialog;
        }
    }
}
