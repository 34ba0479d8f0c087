/*
 * A dialog that, when shown over an Activity, widens its window to 80 percent of the display
 * width; its nested Builder holds ButterKnife-bound views and, on cancel, dismisses the dialog and
 * calls the callback with 0 and null.
 */
package com.brarano.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarano.app.R;

public class VideoGameResultDialog extends Dialog {

    /**
     * Kept from the constructor so show() can check for an Activity and read its display width.
     */
    Context context;

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        // Any exception while showing or resizing is printed and swallowed.
        try {
            super.show();

            // Without an Activity the dialog keeps its theme's default size.
            if (!(context instanceof Activity)) {
                return;
            }

            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            Activity activity = (Activity) context;
            int width = activity.getWindowManager().getDefaultDisplay().getWidth();
            // A 1080-pixel display gives 864 pixels; the cast drops any fraction.
            params.width = (int)(width * 0.8);
            window.setAttributes(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static class Builder {
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvTimeAward)
        TextView tvTimeAward;
        @BindView(R.id.tvAward)
        TextView tvAward;
        @BindView(R.id.tvEarlyOut)
        TextView tvEarlyOut;
        @BindView(R.id.llEarlyOut)
        LinearLayout llEarlyOut;
        @BindView(R.id.buttonOK)
        TextView buttonOK;

        private VideoGameResultDialog dialog;
        private DataCallback callback;

        @OnClick(R.id.buttonCancel)
        void onClickCancel() {
            if (dialog != null) {
                dialog.dismiss();
            }
            // The callback runs even when no dialog was set.
            if (callback != null) {
                callback.fillData(0, null);
            }
        }
    }

    protected VideoGameResultDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }
}
