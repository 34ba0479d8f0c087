/*
 * Lets the user report another user by picking one of up to six reasons and tapping the report
 * control. The reasons come from VideoCallManager.getFriendList; if it is not loaded yet, onCreate
 * calls requestLotteryList and the rows are filled later, when a type 127 event with result 0
 * arrives. The intent must carry "user_id", or the screen closes at once. selectedIndex drives
 * which single checkmark is visible and which reason id is sent to reportUser, along with the
 * from, type and content extras.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.logic.request2.ReasonListApi;
import com.brarano.app.logic.videogame.VideoCallManager;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.util.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReportActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.ll_report_vew1)
    RelativeLayout llReportVew1;
    @BindView(R.id.ll_report_vew2)
    RelativeLayout llReportVew2;
    @BindView(R.id.ll_report_vew3)
    RelativeLayout llReportVew3;
    @BindView(R.id.ll_report_vew4)
    RelativeLayout llReportVew4;
    @BindView(R.id.ll_report_vew5)
    RelativeLayout llReportVew5;
    @BindView(R.id.ll_report_vew6)
    RelativeLayout llReportVew6;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.rightTextButton)
    TextView rightTextButton;
    @BindView(R.id.tvName1)
    TextView tvName1;
    @BindView(R.id.tvName2)
    TextView tvName2;
    @BindView(R.id.tvName3)
    TextView tvName3;
    @BindView(R.id.tvName4)
    TextView tvName4;
    @BindView(R.id.tvName5)
    TextView tvName5;
    @BindView(R.id.tvName6)
    TextView tvName6;
    @BindView(R.id.layoutReport)
    RelativeLayout layoutReport;
    @BindView(R.id.checkbox1)
    ImageView checkbox1;
    @BindView(R.id.checkbox2)
    ImageView checkbox2;
    @BindView(R.id.checkbox3)
    ImageView checkbox3;
    @BindView(R.id.checkbox4)
    ImageView checkbox4;
    @BindView(R.id.checkbox5)
    ImageView checkbox5;
    @BindView(R.id.checkbox6)
    ImageView checkbox6;
    /**
     * Index of the chosen reason row, 0 to 5; starting at 0 means the first row is checked before
     * the user taps anything.
     */
    private int selectedIndex = 0;
    /**
     * Placeholder only: onCreate either replaces it from "user_id" or finishes the activity.
     */
    private String userId = "0";
    private String type;
    private String from;
    private String content;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        rightTextButton.setVisibility(View.GONE);

        // Absent extras and a missing "user_id" both lead to finish().
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null && bundle.containsKey("user_id")) {
            userId = bundle.getString("user_id");
            // These three extras are not checked; Bundle.getString returns null for a missing key,
            // and those nulls pass straight to reportUser.
            from = bundle.getString("from");
            type = bundle.getString("type");
            content = bundle.getString("content");

            // A null list means reasons are not loaded; the request's outcome arrives through
            // onVideoGameMgrEvent, which then binds them.
            if (VideoCallManager.getInstance().getFriendList() == null) {
                VideoCallManager.getInstance().requestLotteryList();
            } else {
                this.bindReasons();
            }


        } else {
            finish();
        }

    }

    /**
     * Overrides the base hook with true; onVideoGameMgrEvent depends on receiving EventBus events.
     */
    @Override
    protected boolean registerEventBus() {
        return true;
    }

    private void bindReasons() {
        ReasonListApi.ReasonItem[] allReason = VideoCallManager.getInstance().getFriendList();
        // Rows and labels sit in parallel arrays, so row i always shows reason i and the index
        // lines up with selectedIndex.
        View[] layout = {llReportVew1, llReportVew2, llReportVew3, llReportVew4, llReportVew5, llReportVew6};
        View[] tvs = {tvName1, tvName2, tvName3, tvName4, tvName5, tvName6};

        if (allReason != null) {
            for (int i = 0; i < layout.length; i++) {
                // With fewer than six reasons the extra rows are hidden, e.g. four reasons hide
                // rows 5 and 6; reasons beyond the sixth are never shown.
                if (i < allReason.length) {
                    layout[i].setVisibility(View.VISIBLE);
                    ((TextView) tvs[i]).setText(allReason[i].getReason());
                } else {
                    layout[i].setVisibility(View.GONE);
                }
            }
        }

        // Runs even when no reasons are available, so the checkmark still reflects selectedIndex.
        updateCheckboxes();
    }

    private void updateCheckboxes() {

        // All six marks are reset before one is shown, so at most one is visible; an index outside
        // 0 to 5 leaves all hidden.
        checkbox1.setVisibility(View.INVISIBLE);
        checkbox2.setVisibility(View.INVISIBLE);
        checkbox3.setVisibility(View.INVISIBLE);
        checkbox4.setVisibility(View.INVISIBLE);
        checkbox5.setVisibility(View.INVISIBLE);
        checkbox6.setVisibility(View.INVISIBLE);

        if (selectedIndex == 0) {
            checkbox1.setVisibility(View.VISIBLE);
        } else if (selectedIndex == 1) {
            checkbox2.setVisibility(View.VISIBLE);
        } else if (selectedIndex == 2) {
            checkbox3.setVisibility(View.VISIBLE);
        } else if (selectedIndex == 3) {
            checkbox4.setVisibility(View.VISIBLE);
        } else if (selectedIndex == 4) {
            checkbox5.setVisibility(View.VISIBLE);
        } else if (selectedIndex == 5) {
            checkbox6.setVisibility(View.VISIBLE);
        }
    }

    /**
     * MAIN thread mode makes the handler run on the UI thread, where bindReasons may change view
     * visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoGameMgrEvent(VideoCallManager.CallResultEvent event) {
        // Null events and negative event types are dropped before the switch.
        if (event == null || event.getEventType() < 0) {
            return;
        }

        switch (event.getEventType()) {
            case 127:
                // Rows are bound only on result code 0; any other result leaves them as they were.
                if (event.getResultCode() == 0) {
                    bindReasons();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The six reason rows only change the selection; only layoutReport sends anything.
     */
    @OnClick({R.id.btn_back, R.id.layoutReport, R.id.ll_report_vew1, R.id.ll_report_vew2, R.id.ll_report_vew3, R.id.ll_report_vew4, R.id.ll_report_vew5, R.id.ll_report_vew6})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_report_vew1:
                selectedIndex = 0;
                updateCheckboxes();
                break;
            case R.id.ll_report_vew2:
                selectedIndex = 1;
                updateCheckboxes();
                break;
            case R.id.ll_report_vew3:
                selectedIndex = 2;
                updateCheckboxes();
                break;
            case R.id.ll_report_vew4:
                selectedIndex = 3;
                updateCheckboxes();
                break;
            case R.id.ll_report_vew5:
                selectedIndex = 4;
                updateCheckboxes();
                break;
            case R.id.ll_report_vew6:
                selectedIndex = 5;
                updateCheckboxes();
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.layoutReport:
                ReasonListApi.ReasonItem[] allReason = VideoCallManager.getInstance().getFriendList();
                // The bounds check stops a stale or out-of-range index from reading past the
                // reasons array; when it fails, no report is sent and no toast is shown.
                if (allReason != null && allReason.length > selectedIndex && selectedIndex >= 0) {
                    // The leading "" turns the reason id into a String for reportUser.
                    String reasonId = "" + allReason[selectedIndex].getId();
                    VideoCallManager.getInstance().reportUser(userId, reasonId, from, type, content);
                    // The success toast is shown right after reportUser is called, without waiting
                    // for any result.
                    ToastUtil.showShortToast(getResources().getString(R.string.report_success));
                }
                // The screen closes after a report tap whether or not a report was sent.
                finish();
                break;
            default:
                break;
        }
    }
}
