/*
 * Shows a full-width dialog pinned to the top of the screen, where the user edits a signature
 * text, and hands the entered text back through a DataCallback. The Builder inflates and binds the
 * layout in its constructor. bindGame prefills the input from the AnchorInfo, setCallback wires
 * the OK button, and create puts the view into the dialog.
 */
package com.brarano.app.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarano.app.R;
import com.brarano.app.logic.videogame.model.AnchorInfo;

public class VideoGameSignatureDialog extends BaseDialog {
    Context context;
    public static class Builder {
        private Context context;
        private VideoGameSignatureDialog dialog;
        private View view;
        @BindView(R.id.et)
        EditText et;
        @BindView(R.id.buttonOK)
        ImageView buttonOK;
        private int layoutId;
        private DataCallback callback;
        AnchorInfo game;

        /**
         * Prefills the input with the game's signature; a null game leaves the field as inflated
         * and returns the builder unchanged.
         */
        public Builder bindGame(AnchorInfo game){
            if(null == game){
                return this;
            }
            this.game = game;
            et.setText(game.getSignature());
            return this;
        }

        public Builder  setCallback(DataCallback callback) {
            this.callback = callback;
            // On OK the dialog closes first, then the input text goes to the callback under the
            // key input with code 0; with no callback the text is dropped.
            buttonOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                    DataCallback.DataBundle data = new DataCallback.DataBundle();
                    // The text is read at click time, so it holds what the user typed rather than
                    // the prefilled value.
                    data.put("input",et.getText().toString());
                    if(Builder.this.callback!=null){
                     Builder.this.callback.fillData(0,data);
                    }
                }
            });
            return this;
        }

        public VideoGameSignatureDialog create(){
            dialog.setContentView(view);
            return dialog;
        }

        /**
         * Inflates and binds the layout here, so bindGame and setCallback can use et and buttonOK
         * straight away.
         */
        public Builder(Context context) {
            this.context = context;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            dialog = new VideoGameSignatureDialog(context, R.style.Dialog);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dl) {
                    dl.dismiss();
                }
            });
            if(layoutId != 0){
                view = inflater.inflate(layoutId, null);
            }else{
                view = inflater.inflate(R.layout.dialog_video_game_signature, null);
            }
            ButterKnife.bind(this, view);
        }
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        // Exceptions thrown while showing are caught and dropped, so the caller gets no error if
        // the window cannot be shown.
        try {
            super.show();
        }catch (Exception e){

        }
    }

    /**
     * The same window setup as the price dialog: no decor padding, full width, height wrapped to
     * content, pinned to the top.
     */
    private void applyWindowLayout() {
        Window dialogWindow = this.getWindow();
        // 去掉Dialog顶部默认的padding
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

        // 设置Dialog的位置
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.TOP;
        dialogWindow.setAttributes(lp);
    }

    public VideoGameSignatureDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        applyWindowLayout();
    }
}
