/*
 * Binds one full-width user row below the hot cells: avatar, name, numeric age with a gender icon,
 * an optional flag and a call count. A row tap opens chat for gender 1 and the profile otherwise.
 * The chat icon opens chat for any gender. Both need a non-empty uid.
 */
package com.brarano.app.ui.adapter.find;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.widget.CCCircleImageView;
import com.brarano.app.util.AppSettings;

public class FindUserHolder extends FindBaseHolder {
    @BindView(R.id.ivHeader)
    CCCircleImageView ivHeader;
    @BindView(R.id.ivChat)
    ImageView ivChat;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.ivFlag)
    ImageView ivFlag;
    @BindView(R.id.tvAge)
    TextView tvAge;
    @BindView(R.id.tvCall)
    TextView tvCall;

    public FindUserHolder(View view) {
        super(view);
    }

    @Override
    public void bind(AnchorInfo user, int position) {

        String name = "";
        String headImg = null;
        int age = 0;
        // Defaults used when the item is null; gender 0 then takes the female branch below.
        int showPlay = 0;
        int gender = 0;
        int flagResId = 0;
        String uid = null;

        Context context = itemView.getContext();

        if (user != null) {
            name = user.getNickName();
            headImg = user.getHeadImg();
            age = user.getAge();
            flagResId = user.getFlagResourceId();
            showPlay = user.getShowPlay();
            gender = user.getGender();
            uid = user.getUId();
        }

        tvName.setText(name);
        ImageLoader.getInstance().loadAvatar(ivHeader, headImg);
        // Concatenation turns the count into text; passing the int directly would be read as a
        // string resource id.
        tvCall.setText(showPlay + "");

        // Outside the Google version the flag's visibility is not touched and keeps what the
        // layout or an earlier bind left.
        if (AppSettings.isGoogleVersion()) {
            if (flagResId > 0) {
                ivFlag.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadResourceIntoView(ivFlag, flagResId, 0);
            } else {
                ivFlag.setVisibility(View.GONE);
            }
        }

        tvAge.setVisibility(View.VISIBLE);
        tvAge.setText(age + "");

        // Genders other than 0 and 1 leave tvCall and the age drawable as a recycled view last had
        // them.
        if (gender == 0) {
            //女性
            tvCall.setVisibility(View.GONE);
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_profile_woman);
            // setCompoundDrawables draws nothing without bounds, so the intrinsic size is set
            // first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tvAge.setCompoundDrawables(drawable, null, null, null);
            tvAge.setBackgroundResource(R.drawable.bg_gender_age);
        } else if (gender == 1) {
            //男性
            if (showPlay > 0) {
                // The call count shows only for men with at least one call; 0 hides it.
                tvCall.setVisibility(View.VISIBLE);
            } else {
                tvCall.setVisibility(View.GONE);
            }

            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_profile_man);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tvAge.setCompoundDrawables(drawable, null, null, null);
            tvAge.setBackgroundResource(R.drawable.bg_gender_age);
        }

        // Final copies for the listeners, since uid and gender are reassigned above and can't be
        // captured.
        final String finalUid = uid;
        final int finalGender = gender;

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(finalUid)) {
                    if (finalGender == 1) {
                        PageRouter.openChatWithUid(finalUid);//对于男性,点击头像转到聊天界面
                    } else {
                        PageRouter.openNewProfile(finalUid);
                    }
                }
            }
        });

        // Opens chat directly, unlike the row tap, which sends non-male users to their profile.
        ivChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(finalUid)) {
                    PageRouter.openChatWithUid(finalUid);
                }
            }
        });
    }
}
