/*
 * Shows a themed logout dialog sized to 80% of the activity's display width once shown; its nested
 * builder holds Butterknife-bound close and OK buttons, and the close click dismisses the
 * builder's dialog when set.
 */
package com.brarano.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarano.app.R;

public class VideoGameLogoutDialog extends Dialog {
    Context context;

    protected VideoGameLogoutDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        try {
            super.show();
            // Non-activity contexts keep the theme's width; for an activity, a display 720 pixels
            // wide gives 576, the int cast dropping any fraction.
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
        private VideoGameLogoutDialog dialog;
        @BindView(R.id.ibClose)
        ImageButton ibClose;
        @OnClick(R.id.ibClose)
        public void ibCloseOnClick(){
            // With no dialog set, the close click does nothing.
            if(dialog!=null){
                dialog.dismiss();
            }
        }
        @BindView(R.id.buttonOK)
        Button buttonOK;
    }
}
