/*
 * Builds a screen with two swipeable pages: a record list page and a cash page where the user
 * enters a diamond amount and, when AppHelper.isEnabled() is true, an email or PayPal account.
 * onCreate inflates the page layouts, wires the listeners, reads cached data and sends requests
 * through VideoCallManager and RecordListManager. Event-bus handlers then refresh the views as
 * results arrive, mostly through upateFromModular, which rereads the current user. A withdrawal
 * passes through several steps: the OK button checks the input, a share dialog callback checks the
 * balance and starts an image share, and only a successful ShareEndEvent calls submitWithdraw.
 */
package com.brarano.app.ui.videogame;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.common.AppLogger;
import com.brarano.app.logic.AppHelper;
import com.brarano.app.logic.share.ShareEvent;
import com.brarano.app.logic.share.ShareManager;
import com.brarano.app.logic.request2.BindAccountProtocols;
import com.brarano.app.logic.request2.LevelMessages;
import com.brarano.app.logic.videogame.VideoCallManager;
import com.brarano.app.logic.videogame.RecordListManager;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.adapter.RecordAdapter;
import com.brarano.app.ui.adapter.VideoUserProfileLevelAdapter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.dialog.DataCallback;
import com.brarano.app.ui.dialog.DialogHelper2;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;
import com.brarano.app.util.ArrayUtil;
import com.brarano.app.util.ExchangeFormatter;
import com.brarano.app.util.ResourceUtil;
import com.brarano.app.util.StringUtil;
import com.brarano.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoWithdrawActivity extends BaseActivity {

    @BindView(R.id.btnRight)
    ImageButton btnRight;

    @BindView(R.id.btn_back)
    ImageButton btnBack;

    @BindView(R.id.titleLine)
    View titleLine;

    @BindView(R.id.title_view)
    View title;

    /**
     * Cash-page views are not bound by ButterKnife; onCreate looks them up in the separately
     * inflated cash layout.
     */
    EditText etAmount;
    RelativeLayout rlEmail;
    EditText etEmail;

    RadioGroup rgPe;

    TextView tvEcDesc;
    Button buttonOk;
    /**
     * Latest current user from VideoCallManager. It can be null, so the code rereads it and checks
     * it before each use.
     */
    AnchorInfo anchor;
    @BindView(R.id.tvEc)
    TextView tvEc;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.title_text)
    TextView tvTitle;
    @BindView(R.id.right_text_button)
    TextView tvRight;

    RecyclerView taskRecycler;

    RecordAdapter recordAdapter;
    RecyclerView levelRecycler;
    VideoUserProfileLevelAdapter levelAdapter;
    /**
     * Set only by result type 112. upateFromModular shows its score description once it is
     * non-null.
     */
    LevelMessages.LevelInfo levelInfo;

    private ViewPager viewPager;

    TextView tvPerGameValue;

    TextView tvCurrentLevelDesc;

    TextView tvLevelValue;

    private LayoutInflater inflater;
    private View taskView;
    private View levelView;
    private View cashView;

    /**
     * Parallel to tabViews: the title at index i names the page at index i, and ViewPagerAdapter
     * reads this list directly by position.
     */
    private List<String> tabTitles = new ArrayList<>();
    private List<View> tabViews = new ArrayList<>();
    private TabLayout tabs;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        btnBack.setImageResource(R.drawable.lv_nav_back_white);
        tvTitle.setTextColor(ResourceUtil.getColor2(R.color.font_color_0));
        tvTitle.setText("");
        titleLine.setVisibility(View.GONE);
        title.setBackgroundResource(R.color.bg_color_1);
        tvRight.setVisibility(View.GONE);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setImageResource(R.drawable.apply_icon_help);

        // May still be null here. The level adapter below is built with this value and gets a
        // fresh one later through setLevelConfig.
        anchor = VideoCallManager.getInstance().getCurrentUserFromService();
        viewPager = (ViewPager)findViewById(R.id.vp_view);
        tabs = (TabLayout) findViewById(R.id.tabs);
        inflater = LayoutInflater.from(this);

        // Inflated with no parent, so the layout root's own layout params are not applied.
        // ViewPagerAdapter attaches these views to the pager later.
        taskView = inflater.inflate(R.layout.activity_withdraw_task, null);
        taskRecycler = (RecyclerView) taskView.findViewById(R.id.recyclerView);

        levelView = inflater.inflate(R.layout.activity_withdraw_level, null);
        levelRecycler = (RecyclerView) levelView.findViewById(R.id.recyclerView);
        tvPerGameValue = (TextView)levelView.findViewById(R.id.tvPerGameValue);
        tvCurrentLevelDesc = (TextView)levelView.findViewById(R.id.tvCurrentLevelDesc);
        tvLevelValue = (TextView)levelView.findViewById(R.id.tvLevelValue);
        RelativeLayout rlGameValue = (RelativeLayout) levelView.findViewById(R.id.GameValue);
        rlGameValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the user again at click time and does nothing while no user is available.
                anchor = VideoCallManager.getInstance().getCurrentUserFromService();

                if (anchor==null){
                    return;
                }
                DialogHelper2.showGameValueDialog(VideoWithdrawActivity.this, anchor, new DataCallback() {
                    @Override
                    public void fillData(int actionId, DataBundle data) {

                    }
                });
            }
        });
        cashView = inflater.inflate(R.layout.activity_withdraw_cash, null);
        etAmount = (EditText)cashView.findViewById(R.id.et);
        rlEmail = (RelativeLayout)cashView.findViewById(R.id.rlEmail);
        etEmail = (EditText)cashView.findViewById(R.id.etEmail);

        rgPe = (RadioGroup)cashView.findViewById(R.id.rgPe);
        tvEcDesc = (TextView)cashView.findViewById(R.id.tvEcDesc);
        // Both watchers call updateButtonOk on every edit, so the button's enabled state follows
        // the two fields.
        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateButtonOk();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateButtonOk();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Read once and captured by the OK click listener, so the account check there follows this
        // value, while updateButtonOk calls AppHelper.isEnabled() again each time.
        final boolean enabled = AppHelper.isEnabled();

        // When enabled, the account row is shown with the withdraw_intro_en text. Otherwise the
        // row is hidden and withdraw_intro_ch is shown.
        if (enabled){

            rlEmail.setVisibility(View.VISIBLE);
            rgPe.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                }
            });
            tvEcDesc.setText(R.string.withdraw_intro_en);

        }else{
            rlEmail.setVisibility(View.GONE);
            tvEcDesc.setText(R.string.withdraw_intro_ch);
        }
        cashView.findViewById(R.id.rl_diamond_detail_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PageRouter.openDiamondTransaction();
            }
        });

        buttonOk = (Button)cashView.findViewById(R.id.buttonOK);
        // Must run after buttonOk is assigned because it dereferences it. With both fields still
        // empty, the button starts disabled.
        updateButtonOk();
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against an empty amount before the parse below.
                if (StringUtil.isNullString(etAmount.getText().toString())){
                    return;
                }
                final int amount = Integer.parseInt(etAmount.getText().toString());

                // Only the 6000 minimum is checked here: 5999 shows the tip and 6000 passes. The
                // balance is checked later, in the share callback.
                if (!validNum(amount)) {
                    ToastUtil.showShortToast(getErrorAmountTips());
                    return;
                }

                if (enabled){

                    // PayPal and email accounts both go through the same email-format check.
                    final String account = etEmail.getText().toString();

                    if(StringUtil.isNullString(account) || !StringUtil.isValidEmail(account)){

                        ToastUtil.showShortToast(R.string.exchange_account_error);
                        return;
                    }
                }

                // Nothing is submitted here. The callback rereads the balance, for example
                // rejecting 8000 against 7000 diamonds, and starts an image share.
                // onShareStartEvent submits only after the share succeeds.
                DialogHelper2.showShareDialog(VideoWithdrawActivity.this, getResources().getString(R.string.share_and_withdraw), R.drawable.pop_img_hb, getResources().getString(R.string.share), new DataCallback() {
                    @Override
                    public void fillData(int actionId, DataBundle data) {
                        try {
                            anchor = VideoCallManager.getInstance().getCurrentUserFromService();
                            if (anchor != null) {
                                final int diamond = anchor.getDiamond();
                                if (amount > diamond) {
                                    ToastUtil.showShortToast(R.string.diamond_overflow);
                                    return;
                                }
                                BitmapDrawable drawable = (BitmapDrawable) ResourceUtil.getDrawable2(R.drawable.with_share);
                                ShareManager.getInstance().shareImage(VideoWithdrawActivity.this, drawable.getBitmap(), "", "", true, R.drawable.with_share);
                            }
                        } catch (Exception e) {

                        }
                    }
                });
            }
        });

        // Order matters: page 0 is the record list and page 1 is the cash page. The tab listener
        // hides the keyboard on position 0, and the index extra selects pages by this order.
        tabViews.add(taskView);
        tabViews.add(cashView);

        tabTitles.add(getResources().getString(R.string.records));
        tabTitles.add(getResources().getString(R.string.dialog_withdraw));

        ViewPagerAdapter adapter = new ViewPagerAdapter(tabViews);
        viewPager.setAdapter(adapter);
        tabs.setupWithViewPager(viewPager);
        tabs.setTabsFromPagerAdapter(adapter);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if(tab.getPosition() == 0) {
                    hideKeyboard(tabs);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Assumes the launching intent carries extras. The string index is parsed and clamped to
        // the last page (for example, "5" becomes 1). Negative values leave the pager on page 0.
        if (getIntent().getExtras().containsKey("index")) {
            int index = Integer.parseInt(getIntent().getExtras().getString("index"));
            if (index >= tabTitles.size()) {
                index = tabTitles.size() - 1;
            }
            if (index >= 0) {
                viewPager.setCurrentItem(index);
            }
        }


        taskRecycler.setLayoutManager(new CustomLinearLayoutManager(this));
        // RecordAdapter is given no data here. onRecvRecordList only tells it to redraw.
        recordAdapter = new RecordAdapter();
        taskRecycler.setAdapter(recordAdapter);
        levelRecycler.setLayoutManager(new CustomLinearLayoutManager(this));
        levelAdapter = new VideoUserProfileLevelAdapter(anchor);
        levelRecycler.setAdapter(levelAdapter);

        // These requests answer asynchronously through onVideoGameMgrEvent and onRecvRecordList.
        VideoCallManager.getInstance().requestPointsInfo();
        VideoCallManager.getInstance().requestBalanceList();
        // Shows the cached user at once instead of waiting for the first event.
        if (anchor != null) {
            upateFromModular();
        }

        RecordListManager.getInstance().requestRecords();

        // Cached account info fills the account field now. Otherwise it is requested, and the type
        // 117 handler fills the field when it arrives.
        BindAccountProtocols.BindInfo bindInfo = VideoCallManager.getInstance().getAccountInfo();
        if (bindInfo==null){

            VideoCallManager.getInstance().requestAccountStatus();
        }else{

            if (enabled){
                // Here PayPal is always checked, and the field takes the PayPal account if
                // present, otherwise the email account.
                rgPe.check(R.id.rbPaypal);
                if (!StringUtil.isEmpty(bindInfo.getPaypalAccount())){

                    etEmail.setText(bindInfo.getPaypalAccount());
                }else if (!StringUtil.isEmpty(bindInfo.getEmailAccount())){

                    etEmail.setText(bindInfo.getEmailAccount());
                }
            }
        }
    }

    /**
     * Checks only for empty fields. Minimum amount and email format are checked when OK is
     * clicked.
     */
    private void updateButtonOk(){

        if (StringUtil.isNullString(etAmount.getText().toString()) || (AppHelper.isEnabled() && StringUtil.isNullString(etEmail.getText().toString()))){

            buttonOk.setEnabled(false);
        }else{

            buttonOk.setEnabled(true);
        }
    }

    @Override
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard only when the input method is active, using the given view's
        // window token.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    /**
     * Lower bound only. The upper bound against the balance is enforced in the share dialog
     * callback.
     */
    private boolean validNum(int val) {

        if (val < getDownApplayAmount()) {

            return false;
        }
        return true;
    }

    private String getErrorAmountTips() {

        // Fills the placeholder string with the minimum, so it reads with 6000.
        return StringUtil.format2(ResourceUtil.getStringById(R.string.diamond_field_placeholder), new Object[]{getDownApplayAmount()});
    }

    // Minimum number of diamonds that can be withdrawn.
    private int getDownApplayAmount(){

        return 6000;
    }

    private void upateFromModular() {
        // Rereads the user. On null it returns and leaves every view as it was.
        anchor = VideoCallManager.getInstance().getCurrentUserFromService();
        if (anchor == null) {
            return;
        }
        tvNum.setText(anchor.getDiamond() + "");
        // Overwrites the amount field with the full balance on each call, so any triggering event
        // resets what the user typed. For example, a balance of 12000 puts "12000" in the field.
        etAmount.setText(anchor.getDiamond() + "");


        tvPerGameValue.setText(new StringBuilder().append(anchor.getGameValue()).append(anchor.getGameValueUnit()));
        if (levelAdapter!=null){
            levelAdapter.setLevelConfig(anchor);
        }
        if (recordAdapter!=null){
            recordAdapter.notifyDataSetChanged();
        }
        // Replaces the text set a few lines above. The shown value is the game value followed by a
        // string resource.
        tvPerGameValue.setText(anchor.getGameValue()+ResourceUtil.getStringById(R.string.meowchat_card));
        tvLevelValue.setText("LV."+anchor.getLvNum());
        if (levelInfo!=null){
            tvCurrentLevelDesc.setText(levelInfo.getLeveScoreDesc());
        }
        // tvEc shows "= " followed by the formatter's output for the balance.
        String ec_desc = getExchangeDesc(anchor.getDiamond());
        tvEc.setText(ec_desc);
        updateButtonOk();
    }

    private String getExchangeDesc(int num) {

        return "= " + ExchangeFormatter.formatExchange(num);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onShareStartEvent(ShareEvent.ShareEndEvent event) {
        super.onShareStartEvent(event);
        if(event != null) {
            if(event.getResultCode() != 0) {
                if(event.getErrorCode() == 2000) {
                    ToastUtil.showShortToast(R.string.uninstall_facebook_app);
                } else {
                    ToastUtil.showShortToast(R.string.share_failed);
                }
            } else {
                submitWithdraw(etEmail.getText().toString());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindPaypalEvent(BindPaypalActivity.PaypalEvent event) {
        if (event!=null && !StringUtil.isEmpty(event.getPaypalAccount())){

            submitWithdraw(event.getPaypalAccount());
        }
    }

    @OnClick(R.id.btnRight)
    public void btnRightOnClick() {
        PageRouter.openWeb(ApiUrls.WITHDRAW_HELP_URL);
    }

    @Subscribe
    public void onRecvRecordList(RecordListManager.ResultEvent result) {
        if (result.getType()==172){

            recordAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The amount is parsed again from the field. If it does not parse (for example, an empty
     * field), num stays -1. Type 0 means rbEmail is checked. Any other state, including nothing
     * checked (id -1, as when AppHelper.isEnabled() is false), uses the PayPal call.
     */
    private void submitWithdraw(String account) {
        int num = -1;
        try {
            num = Integer.parseInt(etAmount.getText().toString());
        } catch (Exception e) {

        }
        int type = rgPe.getCheckedRadioButtonId()==R.id.rbEmail?0:1;
        if (type==0){

            VideoCallManager.getInstance().rechargeByEmail(num, account);
        }else{

            VideoCallManager.getInstance().rechargeByPaypal(num, account);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoGameMgrEvent(VideoCallManager.CallResultEvent result) {
        AppLogger.logMessage("onVideoGameMgrEvent");
        // Null results and negative types are ignored. Every other type either refreshes views or
        // stores data.
        if (result == null || result.getType() < 0) {
            return;
        }
        switch (result.getType()) {
            case 81:

                // Also reread inside upateFromModular.
                anchor = VideoCallManager.getInstance().getCurrentUserFromService();
                upateFromModular();

                break;
            case 111:
                if (result.getResult()==0){
                    upateFromModular();
                }
                break;
            case 112:
                if (result.getResult()==0 && result.getResponse()!=null){
                    // Stored before the refresh so upateFromModular can show its score
                    // description.
                    levelInfo = (LevelMessages.LevelInfo)result.getData();
                    upateFromModular();
                }
                break;
            case 113:
                if (result.getResult()==0 && result.getResponse()!=null){
                    LevelMessages.LevelInfo[] levelInfos = (LevelMessages.LevelInfo[])result.getData();
                    // Keeps the current level list when the response array is empty.
                    if (!ArrayUtil.isEmpty(levelInfos)){
                        levelAdapter.setLevels(levelInfos);
                    }
                }
                break;
            case 117:
                BindAccountProtocols.BindInfo bindInfo = VideoCallManager.getInstance().getAccountInfo();
                if (AppHelper.isEnabled()){
                    rgPe.check(R.id.rbPaypal);
                    // Prefers the PayPal account. If only an email account exists, the email
                    // option is selected instead.
                    if (!StringUtil.isEmpty(bindInfo.getPaypalAccount())){

                        etEmail.setText(bindInfo.getPaypalAccount());
                    }else if (!StringUtil.isEmpty(bindInfo.getEmailAccount())){
                        rgPe.check(R.id.rbEmail);
                        etEmail.setText(bindInfo.getEmailAccount());
                    }
                }
                upateFromModular();
                break;
            case 119:
                upateFromModular();
                break;
            case 120:
                upateFromModular();
                break;
            case 123:
                if (result.getResult()==0){

                    upateFromModular();
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.btn_back)
    public void onBack() {
        finish();
    }

    /**
     * Serves a fixed list of prebuilt page views. instantiateItem adds the page and returns the
     * view itself as its key, so isViewFromObject is an identity check, and destroyItem removes
     * that same instance for later reuse.
     */
    class ViewPagerAdapter extends PagerAdapter {

        private List<View> views;

        public ViewPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Reads the outer activity's tabTitles by position, so both lists must stay the same
            // length.
            return tabTitles.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
