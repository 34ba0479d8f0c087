/*
 * Lets the user pick a birthday on three scrolling wheels during sign-up and passes it on as an
 * eight-digit year-month-day string. createDatePickerView builds the year, month and day wheels
 * into the bottom area before the views are bound, and all three share one scroll listener. Each
 * time a wheel stops, the listener rebuilds the day range for the chosen year and month, writes
 * the date into etBirthday and enables continue. Continue rejects years less than 18 years back,
 * hands the string to SignUpActivity and posts a BundleEvent carrying the "position" argument.
 * Back posts a CountEvent with that same position instead.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.logic.analytics.EventTracker;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.event.BundleEvent;
import com.brarano.app.ui.event.CountEvent;
import com.brarano.app.ui.widget.wheelview.OnWheelScrollListener;
import com.brarano.app.ui.widget.wheelview.WheelView;
import com.brarano.app.ui.widget.wheelview.adapters.NumericWheelAdapter;
import com.brarano.app.util.KeyboardUtils;
import com.brarano.app.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;

public class BirthdayFragment extends BaseFragment{
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.month)
    WheelView month;
    @BindView(R.id.day)
    WheelView day;
    @BindView(R.id.year)
    WheelView year;
    @BindView(R.id.tvBirthdayName)
    TextView tvBirthdayName;
    @BindView(R.id.et_birthday)
    EditText etBirthday;
    @BindView(R.id.rl_birthday)
    RelativeLayout rlBirthday;
    @BindView(R.id.tv_error_info)
    TextView tvErrorInfo;
    @BindView(R.id.btn_continue)
    Button btnContinue;
    @BindView(R.id.loding_view)
    RelativeLayout lodingView;

    /**
     * The wheels start on these values, 1996-01-01; the month is kept as a zero-based index, so 0
     * means January.
     */
    private int defaultYear = 1996;
    private int defaultMonthIndex = 0;
    private int defaultDay = 1;

    //获取实例
    public static BirthdayFragment newInstance(int position) {
        BirthdayFragment birthdayFragment = new BirthdayFragment();
        Bundle args = new Bundle();
        // onClick reads "position" back with getArguments(), so this fragment must be created
        // through newInstance.
        args.putInt("position", position);
        birthdayFragment.setArguments(args);
        return birthdayFragment;
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        // The fragment only posts events and has no subscribers, so it stays off the bus.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signup_birthday, container, false);
        RelativeLayout relativeLayout = view.findViewById(R.id.rlBaseBottomContent);
        // The picker is added before ButterKnife.bind because binding requires the year, month and
        // day ids to be in the view tree already, and it throws if one is missing.
        View datePickerView = createDatePickerView(inflater);
        relativeLayout.addView(datePickerView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this, view);
        // The loading overlay is hidden from the start.
        lodingView.setVisibility(View.GONE);
        return view;
    }

    private View createDatePickerView(LayoutInflater inflater) {
        Calendar calendar1 = Calendar.getInstance();
        int currentYear = calendar1.get(Calendar.YEAR);
        int initYear = defaultYear;
        int initMonth = defaultMonthIndex + 1;
        int initDay = defaultDay;

        // It is inflated with no parent; the layout params are given when onCreateView adds it.
        View dateView = inflater.inflate(R.layout.wheel_date_picker, null);
        year = dateView.findViewById(R.id.year);
        // Year item i stands for 1950 + i, so index 46 is 1996 and the last item is the current
        // year.
        NumericWheelAdapter numericWheelAdapterYear = new NumericWheelAdapter(getContext(), 1950, currentYear);
        numericWheelAdapterYear.setLabel("");
        year.setViewAdapter(numericWheelAdapterYear);
        year.setCyclic(true);
        year.addScrollingListener(scrollListener);

        month = dateView.findViewById(R.id.month);
        NumericWheelAdapter numericWheelAdapterMonth = new NumericWheelAdapter(getContext(), 1, 12, "%02d");
        numericWheelAdapterMonth.setLabel("");
        month.setViewAdapter(numericWheelAdapterMonth);
        month.setCyclic(true);
        month.addScrollingListener(scrollListener);

        day = dateView.findViewById(R.id.day);
        // The day wheel is sized for the start month, so 1996 and January give days 1 to 31.
        updateDayAdapter(initYear, initMonth);
        day.addScrollingListener(scrollListener);
        day.setCyclic(true);
        //设置可见条目数量
        year.setVisibleItems(7);
        month.setVisibleItems(7);
        day.setVisibleItems(7);
        // Items are zero-based offsets, so 1996 - 1950 = 46, January gives 0 and day 1 gives 0.
        year.setCurrentItem(initYear - 1950);
        month.setCurrentItem(initMonth - 1);
        day.setCurrentItem(initDay - 1);

        return dateView;
    }

    private void updateDayAdapter(int initYear, int initMonth) {
        NumericWheelAdapter numericWheelAdapterDay = new NumericWheelAdapter(getContext(), 1, getDaysInMonth(initYear, initMonth), "%02d");
        numericWheelAdapterDay.setLabel("");
        day.setViewAdapter(numericWheelAdapterDay);
    }

    /**
     * 根据 year,month 计算 day 的最大值
     */
    private int getDaysInMonth(int year, int month) {
        // Months 1, 3, 5, 7, 8, 10 and 12 give 31 days, and February gives 29 when the year
        // divides by 4 (1996 gives 29, 1997 gives 28). Every other value, including 4, 6, 9 and
        // 11, falls to 30.
        int days;
        boolean isLeap = (year % 4 == 0);
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days = 31;
                break;
            case 2:
                days = isLeap ? 29 : 28;
                break;
            default:
                days = 30;
                break;
        }
        return days;
    }

    /**
     * One listener serves all three wheels, so stopping any of them rebuilds the day range and the
     * text.
     */
    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            int yearNow = 1950 + year.getCurrentItem();
            int monthNow = month.getCurrentItem() + 1;

            // The day adapter is replaced so that, for example, moving to February 1997 limits the
            // day wheel to 28 items.
            updateDayAdapter(yearNow, monthNow);
            // Java adds left to right, so the year index and 1950 are summed as ints before the
            // string is joined. The month and day get a leading zero below 10, so indexes 46, 1
            // and 4 give "19960205".
            String strBirthday = year.getCurrentItem() + 1950 + ""
                    + ((month.getCurrentItem() + 1) < 10 ? "0" + (month.getCurrentItem() + 1) : (month.getCurrentItem() + 1)) + ""
                    + ((day.getCurrentItem() + 1) < 10 ? "0" + (day.getCurrentItem() + 1) : (day.getCurrentItem() + 1)) + "";
            etBirthday.setText(strBirthday);
            // Continue is enabled only after a wheel has stopped scrolling at least once.
            btnContinue.setEnabled(true);
        }
    };

    @OnClick({R.id.btn_back, R.id.btn_continue})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                CountEvent countEvent = new CountEvent();
                // count3 carries this page's position so the receiver knows which step to go back
                // from.
                countEvent.count3 = getArguments().getInt("position");
                EventBus.getDefault().post(countEvent);
                break;
            case R.id.btn_continue:
                EventTracker.getInstance().trackEvent(getActivity(), "\u6ce8\u518c\u751f\u65e5\u8bbe\u7f6e\u786e\u8ba4");
                Calendar calendar = Calendar.getInstance();
                int nowYear = calendar.get(Calendar.YEAR);
                // Age is checked by year only: with current year Y, any year above Y - 18 shows
                // the hint, and Y - 18 passes whatever the month and day.
                int yearSelect = 1950 + year.getCurrentItem();
                if (yearSelect > nowYear - 18) {
                    tvErrorInfo.setVisibility(View.VISIBLE);
                    tvErrorInfo.setText(getResources().getString(R.string.birthday_hint));
                    return;
                }
                tvErrorInfo.setVisibility(View.GONE);
                String birthdayString = etBirthday.getText().toString();
                // etBirthday is filled only by the scroll listener, so continue stops here until a
                // wheel has been scrolled.
                if (StringUtil.isNullOrEmpty(birthdayString)) {
                    return;
                }
                KeyboardUtils.hideKeyboard(etBirthday, getActivity());
                int position = getArguments().getInt("position");
                // Any '-' is removed so the value holds digits only, e.g. "1996-02-05" becomes
                // "19960205".
                birthdayString = birthdayString.replaceAll("\\-", "");
                BundleEvent bundleEvent = new BundleEvent();
                bundleEvent.code = position;
                ((SignUpActivity) getActivity()).setVerifyCode(birthdayString);
                // By the time this event is posted, the activity already holds the birthday from
                // setVerifyCode above.
                EventBus.getDefault().post(bundleEvent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
