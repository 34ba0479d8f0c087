/*
 * Shows purchasable card packages as pages of three-column grids in a ViewFlow, plus a pay dialog
 * with a list of payment channels. inflateView builds the views and calls showCards. If
 * PurchaseManager lacks packages or VIP packages it requests them, and EventBus codes 103 and 157
 * call showCards again, while 104 fills the channel list. populateFlow puts the first auto-renew
 * VIP package ahead of the regular packages in CardGridAdapter's static array and builds one grid
 * page per six cards. A card tap stores that card, reports it and opens the dialog; the pay button
 * passes the card and the chosen channel to PurchaseManager.startPay.
 */
package com.brarano.app.ui.giftcard;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarano.app.R;
import com.brarano.app.logic.PurchaseManager;
import com.brarano.app.logic.request2.PayChannelProtocol;
import com.brarano.app.logic.videogame.VipCardReporter;
import com.brarano.app.logic.videogame.model.VipPackage;
import com.brarano.app.ui.adapter.VideoCardPayChannelAdapter;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.widget.CircleFlowIndicator;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;
import com.brarano.app.ui.widget.ViewFlow;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GiftCardPayFragment extends BaseFragment implements CardGridAdapter.CardSelectListener {

    private String userIdArg = null;

    ViewFlow viewFlow;
    GridView gridView = null;
    /**
     * Must match the hard-coded 6 in toCardIndex, or taps would map to the wrong cards.
     */
    final int pageSize = 6;

    RelativeLayout payDialog;
    TextView valueText;
    RecyclerView channelList;
    Button payButton;
    VideoCardPayChannelAdapter channelAdapter;
    PayFragmentHost host;
    CardPagerAdapter pagerAdapter;
    /**
     * Set by a grid tap and read by onPayClicked. It stays null until a card is tapped.
     */
    VipPackage selectedCard = null;
    ArrayList<CardGridAdapter> cardAdapters = new ArrayList<>();

    public GiftCardPayFragment() {
    }

    public static GiftCardPayFragment newInstance(String send2UserId, String from) {
        Bundle args = new Bundle();
        // These keys are read back in the grid click handler for reporting.
        args.putString("send2UserID", send2UserId);
        args.putString("from", from);
        GiftCardPayFragment fragment = new GiftCardPayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // host stays null when the activity does not implement PayFragmentHost.
        if (activity instanceof PayFragmentHost) {
            host = (PayFragmentHost) activity;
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

    private void requestCardsIfEmpty() {
        VipPackage[] packages = PurchaseManager.getInstance().getPackages();
        // Each list is checked and requested on its own, so only the missing one is fetched.
        if (packages == null || packages.length == 0) {
            PurchaseManager.getInstance().requestPackages();
        }

        VipPackage[] vip = PurchaseManager.getInstance().getVipPackages();
        if (vip == null || vip.length == 0) {
            PurchaseManager.getInstance().requestVipPackages();
        }
    }

    private void showCards() {
        VipPackage[] packages = PurchaseManager.getInstance().getPackages();
        VipPackage[] vips = PurchaseManager.getInstance().getVipPackages();
        // Pages are built only when both lists are present. Channels are requested with the first
        // package's id, and only if none are loaded yet.
        if (packages != null && packages.length != 0 && vips != null && vips.length != 0) {
            populateFlow(packages, vips);
            if (PurchaseManager.getInstance().getChannels() == null) {
                PurchaseManager.getInstance().requestChannels(packages[0].getId() + "");
            }
        } else {
            requestCardsIfEmpty();
        }
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    /**
     * Runs on the main thread because the handler updates views and adapters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChargeCoreEvent(PurchaseManager.PurchaseEvent event) {
        // Null events and negative codes are ignored.
        if (event == null || event.getEventCode() < 0) {
            return;
        }

        switch (event.getEventCode()) {

            case 103:
            case 157:
                showCards();
                break;
            case 104:
                channelAdapter.setChannels(PurchaseManager.getInstance().getChannels());
                break;


            default:
                break;

        }
    }

    View rootView;

    /**
     * 第一个自动续费的vip包放在首位，其后为普通卡包
     */
    private void populateFlow(VipPackage[] packages, VipPackage[] vips) {
        // Old pages are removed so a repeat event does not stack a second set of pages.
        if (viewFlow.getChildCount() > 0) {
            viewFlow.removeAllViews();
        }
        // Example: 7 packages and a VIP list holding an auto-renew package give length 8, with the
        // VIP package at index 0 and the packages at 1 to 7. Only the first auto-renew package is
        // taken.
        int length = packages.length;
        VipPackage v = null;
        for (final VipPackage p : vips) {
            if (p.isAutoRenew()) {
                v = p;
                length = length + 1;
                break;
            }
        }
        final VipPackage[] cards = new VipPackage[length];

        int index = 0;
        if (v != null) {  //有vip包，放在首位
            cards[0] = v;
            ++index;
        }

        //添加普通卡包
        for (final VipPackage m : packages) {
            cards[index] = m;
            ++index;
        }

        // CardGridAdapter keeps only the first array it receives, so on a rebuild the grids read
        // whichever array was stored first.
        CardGridAdapter.setCards(cards);

        // This is a ceiling division: 8 cards give (8 + 5) / 6 = 2 pages, and 6 cards give exactly
        // 1.
        final int totalPageCount = (cards.length + pageSize - 1) / pageSize;

        pagerAdapter = new CardPagerAdapter();

        CircleFlowIndicator indic = (CircleFlowIndicator) rootView.findViewById(R.id.circleFlowIndicator);
        indic.setRadius(2.5f);
        indic.setSelfSeparation(2f);

        viewFlow.setFlowIndicator(indic);

        for (int i = 0; i < totalPageCount; i++) {
            final int pageIndex = i;
            View root = getActivity().getLayoutInflater().inflate(R.layout.include_gridview, null);
            GridView grid = (GridView) root.findViewById(R.id.gridView);
            grid.setNumColumns(3);
            grid.setLongClickable(true);
            cardAdapters = new ArrayList<>();
            CardGridAdapter mCardAdapter = new CardGridAdapter(this.getActivity(), pageIndex, pageSize, this);


            grid.setAdapter(mCardAdapter);

            cardAdapters.add(mCardAdapter);
            pagerAdapter.addPage(root);
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Turns the page-local cell into an index in the shared array, the same way
                    // CardGridAdapter.toGlobalIndex does.
                    int index  = toCardIndex(pageIndex, i);
                    VipPackage[] mCards = CardGridAdapter.getCards();

                    if (mCards == null || mCards.length == 0 || index >= mCards.length) {
                        return;
                    }
                    VipPackage card = mCards[index];
                    selectedCard = card;
                    // The store id is passed to PurchaseManager at selection time, before the pay
                    // button is pressed.
                    PurchaseManager.getInstance().setIosId(selectedCard.getIosId());

                    TextView title = (TextView) payDialog.findViewById(R.id.title);
                    // The dialog title depends on whether the card auto-renews.
                    title.setText(selectedCard.isAutoRenew() ? R.string.buy_vip : R.string.pay_game_card);
                    payDialog.setVisibility(View.VISIBLE);
                    valueText.setText(selectedCard.getAmount());
                    String to=getArguments().getString("send2UserID");
                    String from=getArguments().getString("from");

                    // Auto-renew cards are reported as a VIP purchase and all others as a card
                    // purchase, using the scene taken from the "from" argument.
                    if (card.isAutoRenew()) {
                        VipCardReporter.getInstance().reportBuyVip(to, VipCardReporter.getSceneName(from), selectedCard.getName(), selectedCard.getAmount());
                    } else {
                        VipCardReporter.getInstance().reportBuyCard(to, VipCardReporter.getSceneName(from), selectedCard.getName(), selectedCard.getAmount());
                    }

                }
            });

        }


        viewFlow.setAdapter(pagerAdapter);
        // Always opens on the first page after a rebuild.
        viewFlow.setSelection(0);
        viewFlow.postInvalidate();
    }

    public View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are found and the channel adapter is set before showCards, because
        // populateFlow uses viewFlow and rootView and the event handler uses channelAdapter.
        rootView = inflater.inflate(R.layout.fragment_gift_flowview, container, false);

        viewFlow = (ViewFlow) rootView.findViewById(R.id.uviewflow);
        payDialog = (RelativeLayout) rootView.findViewById(R.id.layoutPayDialog);
        valueText = (TextView) rootView.findViewById(R.id.tvValue);
        channelList = (RecyclerView) rootView.findViewById(R.id.recyclerView1);
        payButton = (Button) rootView.findViewById(R.id.buttonPay);
        channelList.setLayoutManager(new CustomLinearLayoutManager(this.getActivity()));
        channelAdapter = new VideoCardPayChannelAdapter();
        // Channels that are already loaded are shown at once; otherwise event 104 fills them
        // later.
        if (PurchaseManager.getInstance().getChannels() != null) {
            channelAdapter.setChannels(PurchaseManager.getInstance().getChannels());
        }
        channelList.setAdapter(channelAdapter);

        showCards();


        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPayClicked();
            }
        });
        // A tap on the dialog layout itself hides it without paying.
        payDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payDialog.setVisibility(View.GONE);
            }
        });

        return rootView;
    }

    private void onPayClicked() {
        // The dialog closes even when no channel is selected. In that case nothing is paid.
        payDialog.setVisibility(View.GONE);
        PayChannelProtocol.PayChannel selectedChannel = channelAdapter.getSelectedChannel();
        if (selectedChannel != null) {
            PurchaseManager.getInstance().startPay(selectedCard, selectedChannel.getType(), selectedChannel.geteType(), getActivity());
        }

    }

    private int toCardIndex(int pageIndex, int index) {
        // Uses a literal 6 that has to stay equal to pageSize.
        return index + pageIndex * 6;
    }

    /**
     * It declares no methods; onAttach only uses it to check the activity's type.
     */
    public interface PayFragmentHost {
    }
}
