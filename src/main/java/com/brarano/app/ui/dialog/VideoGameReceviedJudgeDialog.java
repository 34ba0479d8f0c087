/*
 * Shows a full-screen dialog with a rating someone left: the rater's nickname, avatar, tags,
 * comment and star score, plus the current date. The Builder inflates the layout and binds its
 * views in its constructor. bindJudge then fills those views from a VideoGameRating, and create
 * puts the view into the dialog. The close button dismisses it through onClose.
 */
package com.brarano.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.videogame.VideoCallManager;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.adapter.LabelTagAdapter;
import com.brarano.app.util.ArrayUtil;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.StringUtil;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public class VideoGameReceviedJudgeDialog extends Dialog {
    private Context context;

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Removes the decor padding and sizes the window to match the screen in both directions.
     */
    private void applyWindowLayout() {
        Window dialogWindow = this.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
    }

    public static class Builder{
        private Context context;
        private VideoGameReceviedJudgeDialog dialog;
        private View view;
        @BindView(R.id.ivReceiveJudge)
        ImageView ivReceiveJudge;
        @BindView(R.id.ibCloseReceiveJudge)
        ImageButton ibCloseReceiveJudge;
        @BindView(R.id.tvTitleReceiveJudge)
        TextView tvTitleReceiveJudge;
        @BindView(R.id.hostRecvTagLayout)
        TagFlowLayout hostRecvTagLayout;
        @BindView(R.id.user_head)
        CircleImageView userHead;
        @BindView(R.id.user_nick)
        TextView userNick;
        @BindView(R.id.ratingbarReceiveJudge)
        RatingBar ratingbarReceiveJudge;
        @BindView(R.id.tv_commnet)
        TextView tvCommnet;
        @BindView(R.id.recv_judge_time)
        TextView recvJudgeTime;

        public Builder(Context context) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.context = context;
            dialog = new VideoGameReceviedJudgeDialog(context, R.style.Dialog);
            view = inflater.inflate(R.layout.layout_receive_judge_gamemaster, null);
            ButterKnife.bind( this,view);
        }

        /**
         * A null rating leaves everything untouched. With a rating, PageRouter.openPageById is
         * called even when game is null, but the views are filled only when both are present.
         */
        public void bindJudge(VideoCallManager.VideoGameRating rating, AnchorInfo game){
            if(null == rating){
                return;
            }
            PageRouter.openPageById(context, "Open_Maser_Receive_Judge");
            if(null == game)
                return;
            userNick.setText(rating.getNickName());
            // The date shown is the device's date at bind time, formatted as a four-digit year,
            // month and day joined by dots, not a time taken from the rating.
            Date date = new Date();
            SimpleDateFormat sdf = DateUtils.createFormat("yyyy.MM.dd");
            String datetime1 = sdf.format(date);
            recvJudgeTime.setText(datetime1);
            // The same avatar URL feeds both the large image and the round head; a null or empty
            // URL leaves both as inflated.
            if(!StringUtil.isNullString( rating.getAvatarUrl())){

                ImageLoader.getInstance().loadWithDefaults(ivReceiveJudge, rating.getAvatarUrl());
                ImageLoader.getInstance().loadWithDefaults(userHead, rating.getAvatarUrl());
            }
            String[] tags = rating.getTags();
            // Tags are copied into a mutable list for the adapter; with no tags the flow layout is
            // hidden, so it takes no space.
            if(!ArrayUtil.isEmpty(tags)) {
                ArrayList<String> list = new ArrayList<>(Arrays.asList(tags));
                LabelTagAdapter<String> mTagFlowAdapter = new LabelTagAdapter<>(list,hostRecvTagLayout);
                hostRecvTagLayout.setAdapter(mTagFlowAdapter);
                hostRecvTagLayout.setVisibility(View.VISIBLE);
            }else{
                hostRecvTagLayout.setVisibility(View.GONE);
            }
            // An empty comment hides its text view instead of showing a blank line.
            if(!StringUtil.isNullString(rating.getKeys())){
                tvCommnet.setText(rating.getKeys());
                tvCommnet.setVisibility(View.VISIBLE);
            }else{
                tvCommnet.setVisibility(View.GONE);
            }
            // The score is halved for the bar; for example, a score of 8 shows 4 stars.
            ratingbarReceiveJudge.setRating(rating.getScore()/2);
        }
        /**
         * Sets the bound view as the content; bindJudge works before or after this, since it acts
         * on the views directly.
         */
        public VideoGameReceviedJudgeDialog create(){
            dialog.setContentView(view);
            return dialog;
        }

        /**
         * Bound to the close button; it dismisses the dialog that the constructor created.
         */
        @OnClick(R.id.ibCloseReceiveJudge)
        public void onClose(){
            if(dialog!=null){
                dialog.dismiss();
            }
        }
    }

    /**
     * The window layout is applied before the context field is stored; applyWindowLayout does not
     * read that field.
     */
    public VideoGameReceviedJudgeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        applyWindowLayout();
        this.context=context;
    }

}
