/*
 * Shows the gifts of the user whose id arrives in the "uid" extra, in a three-column grid.
 * onCreate sets up the title bar and grid, then asks UserGameListCache for that user's list. The
 * reply comes as a UidEvent, and the list is then read from the cache and handed to the adapter.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.logic.videogame.UserGameListCache;
import com.brarano.app.logic.videogame.model.GiftItem;
import com.brarano.app.ui.adapter.RecvGiftAdapter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.widget.CustomGridLayoutManager;
import com.brarano.app.ui.widget.GridItemDecoration;
import com.brarano.app.util.StringUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class UserGiftList extends BaseActivity {


    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.right_text_button)
    TextView rightTextButton;
    @BindView(R.id.btnRight)
    ImageButton btnRight;
    @BindView(R.id.titleLine)
    View titleLine;
    @BindView(R.id.gift_list)
    RecyclerView giftList;

    private String uid;
    private RecvGiftAdapter giftAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.user_gift_list;
    }

    @Override
    protected void getExtra() {
        super.getExtra();
        Bundle args = getIntent().getExtras();
        // uid stays null when the extras or the "uid" key are absent.
        if (args != null && args.containsKey("uid")) {
            uid = args.getString("uid");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        btnBack.setImageResource(R.drawable.nav_ct_back);
        titleText.setText(R.string.user_gift_list_title);
        giftAdapter = new RecvGiftAdapter();
        CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(this, 3);
        giftList.setLayoutManager(layoutManager);
        giftList.addItemDecoration(new GridItemDecoration(this));
        giftList.setAdapter(giftAdapter);

        UserGameListCache.getInstance().requestList(uid);
    }

    @Subscribe
    public void onRecvGiftList(UserGameListCache.UidEvent event) {
        int code = event.getCode();
        // Only code 152 for this screen's own uid refreshes the grid, so replies for other users
        // leave it unchanged.
        if (code == 152 && !StringUtil.isNullString(event.uid) && event.uid.equals(uid)) {
            ArrayList<GiftItem> giftItems = UserGameListCache.getInstance().getList(uid);
            giftAdapter.setGifts(giftItems);
        }
    }

    @OnClick(R.id.btn_back)
    public void onViewClicked(){
        finish();
    }
}
