/*
 * Binds one hot cell when the grid has other than two columns. It differs from FindHotHolder only
 * in a 240 by 320 image request, the call argument 2, and smaller width cuts of 40 and 80 dp. The
 * header image takes the adapter's cell height, and an empty signature is hidden. A header tap
 * with a uid opens chat for gender 1 and startCallChat otherwise.
 */
package com.brarano.app.ui.adapter.find;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.util.AppSettings;
import com.brarano.app.util.DisplayUtils;
import com.brarano.app.util.StringUtil;

public class FindNewHolder extends FindBaseHolder {
    @BindView(R.id.ivHeader)
    ImageView ivHeader;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvUserSignure)
    TextView tvUserSignure;
    @BindView(R.id.tvAge)
    TextView tvAge;
    @BindView(R.id.ivFlag)
    ImageView ivFlag;

    public FindNewHolder(View view) {
        super(view);
    }

    @Override
    public void bind(AnchorInfo user, int position) {

        String name = "";
        String headImg = null;
        String signature = "";
        // Final and assigned in both branches so the listener can capture them; a null user leaves
        // empty defaults.
        final String uid;
        String age = null;
        int flagResId = 0;
        final int gender;

        if (user != null) {
            name = user.getNickName();
            headImg = user.getHeadImg();
            signature = user.getSignature();
            uid = user.getUId();
            age = user.getAgeDisplay();
            flagResId = user.getFlagResourceId();
            gender = user.getGender();
        } else {
            uid = null;
            gender = 0;
        }

        if (StringUtil.isEmpty(signature)) {
            tvUserSignure.setVisibility(View.GONE);
        } else {
            tvUserSignure.setText(signature);
            tvUserSignure.setVisibility(View.VISIBLE);
        }

        // Reset on each bind so a recycled view gets the current cell height.
        ivHeader.getLayoutParams().height = itemHeight;
        ImageLoader.getInstance().loadWithSize(ivHeader, headImg, 240, 320);


        // A new listener per bind keeps the tap tied to this item's uid; an empty uid does
        // nothing.
        ivHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(uid)) {
                    if (gender == 1) {
                        PageRouter.openChatWithUid(uid);//对于男性,点击头像转到聊天界面
                    } else {
                        PageRouter.startCallChat(uid, 2);
                    }
                }
            }
        });

        int textWidth = itemWidth;

        if (AppSettings.isGoogleVersion()) {
            tvAge.setVisibility(View.GONE);
            if (flagResId > 0) {
                ivFlag.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadResourceIntoView(ivFlag, flagResId, 0);
                // E.g. a 522 px cell at 3x density leaves 522 - 120 = 402 px for the name.
                textWidth -= DisplayUtils.dpToPx(40.0F);
            } else {
                ivFlag.setVisibility(View.GONE);
            }
        } else {
            ivFlag.setVisibility(View.GONE);
            // Here the flag stays hidden, and a missing age frees its 80 dp for the name.
            if (StringUtil.isEmpty(age)) {
                tvAge.setVisibility(View.GONE);
            } else {
                tvAge.setText(age);
                tvAge.setVisibility(View.VISIBLE);
                textWidth -= DisplayUtils.dpToPx(80.0F);
            }
        }

        tvUserName.setMaxWidth(textWidth);
        tvUserName.setText(name);

    }
}
