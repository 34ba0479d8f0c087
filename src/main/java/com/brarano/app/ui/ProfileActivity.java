/*
 * Shows one user's profile: the uid comes from the intent extras, onCreate asks UserProfileCache
 * and UserGameListCache to fetch that user's data, and the screen is filled when matching EventBus
 * events arrive. Both handlers ignore events unless their uid is non-empty and equals this
 * screen's userId, so events for other profiles leave the views untouched. The data itself is read
 * back from the caches, not from the events. Clicks on the back, comment and gift rows are routed
 * through onViewClicked.
 */
package com.brarano.app.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.videogame.UserGameListCache;
import com.brarano.app.logic.videogame.UserProfileCache;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.logic.videogame.model.GiftItem;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.util.StringUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class ProfileActivity extends BaseActivity {


    /**
     * Uid of the profile shown; stays null when the "uid" extra is absent, and then no event can
     * match because event.uid.equals(null) is false.
     */
    private String userId;

    @BindView(R.id.bg_header)
    ImageView bgHeader;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.ratingbarReceiveJudge)
    RatingBar ratingbarReceiveJudge;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.user_gift_layout)
    RelativeLayout userGiftLayout;
    @BindView(R.id.comment_layout)
    RelativeLayout commentLayout;
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.btnRight)
    ImageButton btnRight;
    @BindView(R.id.titleLine)
    View titleLine;
    @BindView(R.id.gift_layout)
    LinearLayout giftLayout;
    @BindView(R.id.icon_vip)
    ImageView iconVip;
    @BindView(R.id.btn_call)
    Button btnCall;

    @Override
    protected int getLayoutId() {
        return R.layout.profile_activity;
    }

    @Override
    protected void getExtra() {
        super.getExtra();
        Bundle bundle = this.getIntent().getExtras();
        // Only reads the extra when the key exists, so a missing extra leaves userId unchanged
        // rather than overwriting it.
        if (bundle != null && bundle.containsKey("uid"))
            userId = bundle.getString("uid");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Adjusts the shared title bar for this screen: custom back and more icons, no divider,
        // and an empty title.
        btnBack.setImageResource(R.drawable.profile_icon_back);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setImageResource(R.drawable.profile_icon_more);
        titleLine.setVisibility(View.GONE);
        titleText.setText("");

        // Neither request returns data here; results are picked up by onRecvInfo and
        // onRecvGiftList once the caches post their events.
        UserProfileCache.getInstance().requestUser(userId);
        UserGameListCache.getInstance().requestList(userId);
    }

    /**
     * tv_id, icon_vip and btnRight are bound to this handler but reach the default branch, so
     * clicking them does nothing.
     */
    @OnClick({R.id.tv_id, R.id.icon_vip, R.id.user_gift_layout, R.id.comment_layout, R.id.btn_back, R.id.btnRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.comment_layout:

                // The comment row passes the profile's uid to PageRouter.openUploadCover.
                PageRouter.openUploadCover(userId);

                break;
            case R.id.user_gift_layout:
                PageRouter.openGiftRecv(userId);
                break;
            default:
                break;
        }
    }


    @Subscribe
    public void onRecvInfo(UserProfileCache.UserResultEvent event) {
        // Only events of type 81 are handled; the uid check keeps an update for another user from
        // redrawing this profile.
        if (event.getEventType() == 81) {
            if (StringUtil.isNullString(event.uid) == false && event.uid.equals(userId)) {
                bindProfile();
            }
        }
    }

    private void bindProfile() {
        // Reads the current entry from the cache; if the cache has none, every view keeps its
        // previous content.
        AnchorInfo info = UserProfileCache.getInstance().getUser(userId);
        if (info != null) {
            tvNickname.setText(info.getNickName());

            // Gender 1 gets the uc_icon_m badge; any other value, including 0 or unknown codes,
            // gets uc_icon_wm.
            if (info.getGender() == 1) {
                Drawable drawable = getResources().getDrawable(R.drawable.uc_icon_m);
                // setCompoundDrawables draws using the drawable's own bounds, so without setBounds
                // the icon would have zero size and not appear.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                tvNickname.setCompoundDrawables(null, null, drawable, null);
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.uc_icon_wm);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                tvNickname.setCompoundDrawables(null, null, drawable, null);
            }

            tvDesc.setText(info.getSignature());
            tvId.setText(info.getUId());
            tvLocation.setText(info.getLocation());
            // The leading "" makes the whole expression string concatenation, e.g. price 30 and
            // unit "/min" render as "30/min".
            tvPrice.setText("" + info.getPrice() + info.getPriceUnit());
            // A count for which StringUtil.isNullString is true is shown as "0" inside the
            // profile_comment_count template.
            tvCommentCount.setText(StringUtil.format2(getResources().getString(R.string.profile_comment_count), StringUtil.isNullString(info.getAppraiseCount()) ? "0" : info.getAppraiseCount()));

            ImageLoader.getInstance().loadWithDefaults(bgHeader, info.getHeadImg());
            if (info.isVip())
                iconVip.setVisibility(View.VISIBLE);
            else
                iconVip.setVisibility(View.GONE);

            // The rating bar is left at its previous value when there is no score text.
            if (!StringUtil.isNullString(info.getScoreText())) {
                // Float.parseFloat throws NumberFormatException for non-numeric text; the score is
                // halved for the bar, e.g. "8" becomes 4.0 and "7" becomes 3.5.
                float score = Float.parseFloat(info.getScoreText());
                float score2 = score / 2;
                ratingbarReceiveJudge.setRating(score2);
            }

            // The call button is removed from the layout (GONE), not just hidden, when calling is
            // disabled.
            btnCall.setVisibility(info.isCallEnabled() ? View.VISIBLE : View.GONE);
        }

    }


    @Subscribe
    public void onRecvGiftList(UserGameListCache.UidEvent event) {
        // Only type 152 events are handled, with the same non-empty, matching-uid check as the
        // profile handler.
        if (event.getEventType() == 152) {
            if (StringUtil.isNullString(event.uid) == false && event.uid.equals(userId)) {
                // Cleared first so repeated events replace the gift row instead of appending
                // duplicates.
                giftLayout.removeAllViews();

                ArrayList<GiftItem> list = UserGameListCache.getInstance().getList(userId);
                if (list != null && list.size() > 0) {
                    // Caps the row at the first two gifts, e.g. five items show two views and one
                    // item shows one.
                    int max = list.size() >= 2 ? 2 : list.size();
                    for (int i = 0; i < max; i++) {
                        GiftItem item = list.get(i);
                        // Inflated with a null parent, so layout params on the item's root are
                        // ignored and addView applies the container's defaults.
                        View view = getLayoutInflater().inflate(R.layout.profile_gift_item, null);
                        ImageView iv = view.findViewById(R.id.iv_gift);
                        TextView tv = view.findViewById(R.id.tv_count);

                        ImageLoader.getInstance().loadWithDefaults(iv, item.imageUrl);
                        // Shows the gift count with an "x" prefix, e.g. sum 3 displays "x3".
                        tv.setText("x" + item.sum);
                        giftLayout.addView(view);
                    }
                }
            }
        }
    }

}
