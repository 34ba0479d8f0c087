/*
 * A dialog for permission prompts, sized to 80% of the display width once shown, and built through
 * a nested Builder. The Builder constructor creates the dialog, inflates and binds the permission
 * layout, and sets up the buttons and content. Chained setters then change the title, OK text,
 * icon and close-icon visibility on the bound views, and build sets the content view and returns
 * the dialog unshown. Cancel and the close icon dismiss it, while OK dismisses it and then
 * notifies the listener. Back press and outside touch do not close it.
 */
package com.brarano.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.DrawableRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.util.DisplayUtils;

public class PermissionDialog extends Dialog {

    Context context;
    public PermissionDialog(Context context, int themeResId) {
        super(context, themeResId);
        applyWindowStyle();
        this.context = context;
    }
    /**
     * Called from the constructor: it clears decor padding and sets full width (-1) and wrapped
     * height (-2). show narrows the width once the dialog is visible.
     */
    private void applyWindowStyle() {
        Window dialogWindow = getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = -1;
        params.height = -2;
        dialogWindow.setAttributes(params);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        // The width is set after the window is shown. On a 720 px display it becomes
        // (int)(0.8*720) = 576 px. The try also wraps super.show, so an exception from showing is
        // swallowed too.
        try {
            super.show();
            if(context instanceof Activity){
                Window dialogWindow = getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                int width = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
                lp.width = (int) (0.8*width);
                dialogWindow.setAttributes(lp);
            }
        }catch (Exception e){
            // resizing failures are ignored
        }
    }

    public static class Builder {

        /**
         * One instance per Builder, created in the constructor and returned by every build call.
         */
        private PermissionDialog dialog;
        private Context context;
        @BindView(R.id.buttonCancel)
        TextView buttonCancel;
        @BindView(R.id.buttonOK)
        TextView buttonOK;
        @BindView(R.id.btn_close)
        ImageView btnClose;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.ivImg)
        ImageView ivImg;
        @BindView(R.id.tvTitle)
        TextView tvTitle;

        @OnClick(R.id.buttonCancel)
        void onClickCancel() {
            dialog.dismiss();
        }
        @OnClick(R.id.buttonOK)
        void onClickOk() {
            // Dismisses first, then passes code 0 and a new empty DataBundle to the listener when
            // one is set.
            dialog.dismiss();
            if (listener != null) {
                listener.fillData(0, new DataCallback.DataBundle());
            }
        }
        private View contentView;
        private int layoutRes;
        private DataCallback listener;

        /**
         * isTwoBtn decides whether cancel is shown and which OK background is used; content
         * becomes the body text.
         */
        public Builder(Context context,boolean isTwoBtn,String content) {
            this.context = context;
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            dialog = new PermissionDialog(context, R.style.CommonDialog);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dialog.dismiss();
                }
            });

            // set the content
            if (layoutRes != 0){
                contentView =inflater.inflate(layoutRes, null);
            }else{
                contentView = inflater.inflate(R.layout.dialog_permission, null);
            }

            // Fills the @BindView fields, which the lines below need to be non-null.
            ButterKnife.bind(this, contentView);
            buttonCancel.setVisibility(isTwoBtn?View.VISIBLE:View.GONE);
            buttonOK.setBackgroundResource(isTwoBtn? R.drawable.dialog_btn_right_bg :R.drawable.dialog_btn_one_pressed);
            tvContent.setText(content);
            dialog.setCancelable(false);
        }
        /**
         * The close icon is separate from isTwoBtn, so a one-button dialog can still show it.
         */
        public Builder setCloseVisible(boolean isVisible){
            btnClose.setVisibility(isVisible?View.VISIBLE:View.GONE);
            return this;
        }
        public Builder setOkText(String textres){
            buttonOK.setText(textres);
            return this;
        }
        public Builder setIcon(@DrawableRes int resourceId){
            // Assumes tvContent has a LinearLayout parent; otherwise the cast throws.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)tvContent.getLayoutParams();
            // A positive id shows the icon and sets a 20 dp bottom margin on the text. Anything
            // else hides the icon and uses 40 dp.
            if (resourceId>0){
                ivImg.setVisibility(View.VISIBLE);
                ivImg.setImageResource(resourceId);
                params.bottomMargin = DisplayUtils.dpToPx(20);
            }else{
                ivImg.setVisibility(View.GONE);
                params.bottomMargin = DisplayUtils.dpToPx(40);
            }
            return this;
        }
        public Builder setTitle(String title){
            tvTitle.setText(title);
            return this;
        }
        public Builder setListener(DataCallback listener) {
            this.listener = listener;
            return this;
        }
        /**
         * Call this after the setters you need; the returned dialog has not been shown.
         */
        public PermissionDialog build() {
            dialog.setContentView(contentView);
            return dialog;
        }

    }
}
