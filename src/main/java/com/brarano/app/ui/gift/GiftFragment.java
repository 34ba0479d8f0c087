/*
 * Shows a paged grid of gifts and sends the tapped gift to one recipient user. The gift list lives
 * in GiftManager: building the view reads it, starts a fetch when it is empty, and a later
 * GiftResultEvent of type 145 re-reads it and refreshes the adapter. The adapter reads
 * GiftManager's current list for both its count and its binding, not the fragment's giftList
 * field. A tap goes down a chat path or a call path, the latter using VideoCallManager's current
 * call info, chosen by chatMode and inGame.
 */
package com.brarano.app.ui.gift;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gcssloop.widget.PagerGridLayoutManager;
import com.gcssloop.widget.PagerGridSnapHelper;
import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.event.ClearEvent;
import com.brarano.app.ui.widget.GridItemDecoration;
import com.brarano.app.util.DisplayUtils;
import com.brarano.app.util.ListUtils;
import com.brarano.app.logic.request2.CallProtocol;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.logic.videogame.model.GiftItem;
import com.brarano.app.logic.videogame.GiftManager;
import com.brarano.app.logic.videogame.UserProfileCache;
import com.brarano.app.logic.videogame.VideoCallManager;
import com.brarano.app.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GiftFragment extends BaseFragment {

    /**
     * Stores the recipient under "send2UserID", which onCreate reads back into sendToUserId.
     */
    public static GiftFragment newInstance(String send2UserID) {
        Bundle args = new Bundle();
        args.putString("send2UserID", send2UserID);

        GiftFragment instance = new GiftFragment();
        instance.setArguments(args);
        return instance;
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        // Returning true is the fragment's request for event bus registration, which the
        // @Subscribe method onRecvList relies on to receive list results.
        return true;
    }

    public interface GiftListener{
    }

    /**
     * Recipient for every gift sent and for the coin purchase page; stays null if neither the
     * argument nor the setter supplies it.
     */
    String sendToUserId;

    public void setSendToUserId(String send2UserID) {
        this.sendToUserId = send2UserID;
    }

    public void setChatMode(boolean chatMode) {
        this.chatMode = chatMode;
    }



    View rootView;
    TextView myCoinsView;
    TextView buyCoinsView;
    RecyclerView recyclerView;

    private String pendingUserId = null;
    /**
     * Snapshot taken by refreshGifts and requestGiftList, used only to test for emptiness; rows
     * are bound from GiftManager directly.
     */
    private List<GiftItem> giftList = null;
    GridView gridView = null;

    final int spanCount = 6;

    GiftAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built without newInstance, in which case any
        // value from setSendToUserId is kept.
        if (getArguments() != null) {
            sendToUserId = getArguments().getString("send2UserID");
        }
    }

    GiftListener giftListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // giftListener is only set when the host activity implements GiftListener, otherwise it
        // stays null.
        if (activity instanceof GiftListener) {
            this.giftListener = (GiftListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateView(inflater, container, savedInstanceState);
    }

    /**
     * Takes GiftManager's cached list and only asks for a fetch when it is null or empty; the
     * result arrives later as a GiftResultEvent handled by onRecvList.
     */
    private void requestGiftList() {
        giftList = GiftManager.getInstance().getGifts();
        if (ListUtils.isEmpty(giftList)) {
            GiftManager.getInstance().requestGiftList();
        }
    }

    /**
     * Needs the adapter to exist, since a non-empty list goes straight to notifyGiftsChanged;
     * inflateView therefore creates the adapter before calling this.
     */
    private void refreshGifts() {
        giftList = GiftManager.getInstance().getGifts();
        if (ListUtils.isEmpty(giftList)) {
            requestGiftList();
        } else {
            notifyGiftsChanged();
        }
    }

    @Subscribe
    public void onRecvList(GiftManager.GiftResultEvent result) {
        // Only results of type 145 trigger a refresh; every other GiftResultEvent is ignored.
        if (result.getType() == 145) {
            refreshGifts();
        }
    }

    /**
     * A full data-set change makes the adapter re-read count and items from GiftManager.
     */
    private void notifyGiftsChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * chatMode picks the chat send path with game id "0" and labels the purchase page "Chat"
     * instead of "Call".
     */
    boolean chatMode =  false;
    /**
     * In call mode, true sends through sendSingleGift and posts a ClearEvent; false sends through
     * sendGift.
     */
    boolean inGame = false;

    public View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_gift_flowview, container, false);
        myCoinsView = rootView.findViewById(R.id.tv_my_coins);
        buyCoinsView = rootView.findViewById(R.id.tv_buy_coins);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        // Two rows by four columns per page, paged horizontally, so 8 gifts fill a page and 20
        // gifts need 3 pages; the snap helper stops scrolling on page boundaries.
        PagerGridLayoutManager layoutManager = new PagerGridLayoutManager(2, 4, 1);
        recyclerView.setLayoutManager(layoutManager);
        PagerGridSnapHelper snapHelper = new PagerGridSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addItemDecoration(new GridItemDecoration(getActivity()));

        adapter = new GiftAdapter();
        recyclerView.setAdapter(adapter);

        // Runs after the adapter is attached so the notify reaches it; an empty cache starts a
        // fetch instead.
        refreshGifts();

        buyCoinsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The purchase page receives the recipient and a "Chat" or "Call" label taken from
                // chatMode.
                PageRouter.openCardBuy(sendToUserId, chatMode?"Chat":"Call");
            }
        });

        // The coin balance is set once from the cached current user's card count; with no current
        // user the layout's own text remains.
        AnchorInfo info = UserProfileCache.getInstance().getCurrentUser();
        if (info != null) {
            myCoinsView.setText(info.getCardCount() + "");
        }

        return rootView;
    }

    class GiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // Inflated with a null parent, so the layout's root layout params are not applied
            // against the RecyclerView.
            View view = getActivity().getLayoutInflater().inflate(R.layout.item_gift_gridview, null);
            int width = DisplayUtils.getScreenWidth(getActivity()) / 4;
            DisplayUtils.dpToPx(105.0F);
            return new GiftViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            GiftViewHolder viewHolder = (GiftViewHolder)holder;
            List<GiftItem> giftList = GiftManager.getInstance().getGifts();
            // A null list or a null entry leaves the recycled holder showing whatever it held
            // before.
            if (giftList == null || giftList.get(position) == null) {
                return;
            }
            final GiftItem item = giftList.get(position);
            // Glide is given the application instance, so image loads are not tied to this
            // fragment's lifecycle.
            Glide.with(MeowApp.getInstance())
                    .load(item.imageUrl)
                    .into(viewHolder.ivGiftImg);
            String price = item.price;
            viewHolder.txtGiftPoint.setText(price);
            // Setting the listener on every bind replaces the recycled holder's old one, so the
            // tap always sends this position's item.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Chat mode sends without any call; call mode needs current call info and does
                    // nothing when there is none.
                    if (chatMode) {
                        GiftManager.getInstance().sendGift("0", item.giftId, sendToUserId, "1");
                    } else {
                        CallProtocol.CallInfo callInfo = VideoCallManager.getInstance().getCallInfo();
                        if (callInfo != null) {
                            if (inGame) {
                                GiftManager.getInstance().sendSingleGift(callInfo.getGameId(), item.giftId, sendToUserId);
                                EventBus.getDefault().post(new ClearEvent());
                            } else {
                                GiftManager.getInstance().sendGift(callInfo.getGameId(), item.giftId, sendToUserId, "1");
                            }
                        }
                    }
                    }

            });
        }

        @Override
        public int getItemCount() {
            // Counting from the same GiftManager list that onBindViewHolder reads keeps positions
            // in range of it; a null list counts as 0.
            List<GiftItem> giftList = GiftManager.getInstance().getGifts();
            if (giftList == null) {
                return 0;
            }
            return giftList.size();
        }

        class GiftViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.txt_gift_point)
            TextView txtGiftPoint;
            @BindView(R.id.iv_gift_img)
            ImageView ivGiftImg;

            GiftViewHolder(View itemView) {
                super(itemView);
                // Fills txtGiftPoint and ivGiftImg through the generated ViewBinding class for
                // this holder.
                ButterKnife.bind(this, itemView);

            }
        }
    }

    ArrayList<GiftAdapter> adapterList = new ArrayList<>();

}
