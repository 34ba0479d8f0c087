/*
 * A dialog that, once shown from an Activity, sets its width to 80% of the display. Its Builder
 * holds only a bound OK button.
 */
package com.brarano.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;

import com.brarano.app.R;

public class VideoGameInfoDialog extends Dialog {
    Context context;

    protected VideoGameInfoDialog() {
        super(null);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        // Any exception from showing or resizing is caught and ignored. With a 1440 px display the
        // width becomes (int)(0.8*1440) = 1152 px.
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
         * Filled by the binding class, with no click handling attached.
         */
        @BindView(R.id.buttonOK)
        Button buttonOK;
    }
}
