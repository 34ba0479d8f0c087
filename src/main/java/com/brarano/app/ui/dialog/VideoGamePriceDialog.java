/*
 * Shows a full-width dialog pinned to the top of the screen, where the user turns a first-call
 * price on or off; each change is reported to VideoCallManager as it happens. The Builder inflates
 * the layout and binds its views in its constructor, so bindGame and setCallback can fill and wire
 * them right away. create then puts the view into the dialog. bindGame draws the starting state
 * from the AnchorInfo and installs a radio listener that restyles the views and calls
 * requestPrice. setCallback makes the OK button dismiss the dialog and then notify the callback.
 */
package com.brarano.app.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.videogame.VideoCallManager;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.util.ResourceUtil;
import com.brarano.app.util.StringUtil;

public class VideoGamePriceDialog extends BaseDialog {
    Context context;
    public static class Builder {
        private Context context;
        private VideoGamePriceDialog dialog;
        private View view;
        @BindView(R.id.buttonOK)
        ImageButton buttonOK;
        @BindView(R.id.tv_desc_1)
        TextView tv_desc_1;
        @BindView(R.id.tvMyPrice)
        TextView tvMyPrice;
        @BindView(R.id.tvTargetPrice)
        TextView tvTargetPrice;
        @BindView(R.id.radio_group)
        RadioGroup radio_group;
        @BindView(R.id.radio_yes)
        RadioButton radio_yes;
        @BindView(R.id.radio_no)
        RadioButton radio_no;

        private int layoutId;

        /**
         * Receives the OK result; it may stay null, in which case OK only dismisses the dialog.
         */
        private DataCallback callback;

        /**
         * Kept so the yes branch of the radio listener can read the first price again on each
         * change.
         */
        AnchorInfo game;


        /**
         * Fills both price texts from the game and checks the radio that matches its price switch;
         * a null game leaves the views as inflated and returns the builder unchanged.
         */
        public Builder bindGame(AnchorInfo game){
            if(null == game){
                return this;
            }
            this.game = game;

            tvTargetPrice.setText(game.getFirstPriceWithUnit());

            String price = game.getPriceWithUnit();
            tvMyPrice.setText(price);
            // The checked option gets 24dp text and the other 17dp. With the switch on, the
            // description is formatted with both the own price and the first price; with it off,
            // only the own price is used.
            if(game.isPriceSwitchOn()){
                radio_yes.setChecked(true);
                radio_yes.setTextSize(TypedValue.COMPLEX_UNIT_DIP,24);
                radio_no.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
                tv_desc_1.setText(StringUtil.format2(ResourceUtil.getStringById(R.string.first_call_yes_text),price,game.getFirstPriceWithUnit()));
                tvTargetPrice.setTextColor(ContextCompat.getColor(MeowApp.getInstance(), R.color.font_color_2));
            }else{
                radio_no.setChecked(true);
                radio_no.setTextSize(TypedValue.COMPLEX_UNIT_DIP,24);
                radio_yes.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
                tv_desc_1.setText(StringUtil.format2(ResourceUtil.getStringById(R.string.first_call_no_text),price));
                tvTargetPrice.setTextColor(ContextCompat.getColor(MeowApp.getInstance(), R.color.font_color_4));
            }
            // The listener is attached after the initial setChecked call, so setting the starting
            // state sends no price request and only later changes by the user do. Calling bindGame
            // again replaces the listener.
            radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId){
                        case R.id.radio_no:
                            radio_no.setTextSize(TypedValue.COMPLEX_UNIT_DIP,24);
                            radio_yes.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
                            tvTargetPrice.setTextColor(ContextCompat.getColor(MeowApp.getInstance(), R.color.font_color_4));
                            // price was read once when bindGame ran, while the yes branch below
                            // reads the first price from game again each time.
                            tv_desc_1.setText(StringUtil.format2(ResourceUtil.getStringById(R.string.first_call_no_text),price));
                            // Tells VideoCallManager the new switch state: false here, true for
                            // the yes option below.
                            VideoCallManager.getInstance().requestPrice(false);
                            break;
                        case R.id.radio_yes:
                            radio_yes.setTextSize(TypedValue.COMPLEX_UNIT_DIP,24);
                            radio_no.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
                            tvTargetPrice.setTextColor(ContextCompat.getColor(MeowApp.getInstance(), R.color.font_color_2));
                            tv_desc_1.setText(StringUtil.format2(ResourceUtil.getStringById(R.string.first_call_yes_text),price,game.getFirstPriceWithUnit()));
                            VideoCallManager.getInstance().requestPrice(true);
                            break;
                    }
                }
            });
            return this;
        }

        /**
         * Stores the callback and makes the OK button dismiss the dialog and then call fillData
         * with code 0 and an empty bundle. The callback field is checked for null at click time.
         */
        public Builder  setCallback(DataCallback callback) {
            this.callback = callback;
            buttonOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    DataCallback.DataBundle data = new DataCallback.DataBundle();

                    if(Builder.this.callback!=null){
                        Builder.this.callback.fillData(0,data);
                    }
                }
            });
            return this;
        }
        
        /**
         * Sets the bound view as the dialog content and returns the dialog, which shows nothing
         * until this has run.
         */
        public VideoGamePriceDialog create(){
            dialog.setContentView(view);
            return dialog;
        }
        


        /**
         * Creates the dialog with the Dialog style first, then inflates and binds the layout, so
         * every other builder method can use the views immediately.
         */
        public Builder(Context context) {
            this.context = context;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            dialog = new VideoGamePriceDialog(context, R.style.Dialog);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dl) {
                    dl.dismiss();
                }
            });
            if(layoutId != 0){
                view = inflater.inflate(layoutId, null);
            }else{
                view = inflater.inflate(R.layout.dialog_video_game_price, null);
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
        // Any exception thrown while showing is caught and dropped, so the caller sees no error
        // and the dialog simply stays hidden.
        try {
            super.show();
        }catch (Exception e){

        }
    }

    /**
     * Removes the decor padding and sizes the window to full screen width, with its height fitted
     * to the content, anchored at the top edge.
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

    public VideoGamePriceDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        // Window attributes are applied in the constructor, before any content is set, so every
        // instance gets the top-anchored layout.
        applyWindowLayout();
    }

}
