/*
 * Runs a birthday step in which three wheel pickers drive a read-only text field holding a
 * hyphenated date. The pickers cover year from 1950 up to the current year, month and day.
 * onCreateView builds the content and the picker, binds the views, and then positions the wheels
 * from the cached user's stored eight-digit birthday. Each time a wheel stops, the day range is
 * rebuilt for the chosen year and month and the text is rewritten. onNextClick checks the chosen
 * year against an 18-year limit, strips the hyphens and sends the value through UserProfileCache,
 * and a StepEvent is posted when a matching result event reports success or when back is pressed.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarano.app.R;
import com.brarano.app.logic.videogame.UserProfileCache;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.ui.event.StepEvent;
import com.brarano.app.ui.widget.wheelview.OnWheelScrollListener;
import com.brarano.app.ui.widget.wheelview.WheelView;
import com.brarano.app.ui.widget.wheelview.adapters.NumericWheelAdapter;
import com.brarano.app.util.KeyboardUtils;
import com.brarano.app.util.StringUtil;

import java.util.Calendar;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PopBirthdayFragment extends BaseFragment {

    /**
     * These wheels are assigned twice: createDatePicker sets them from the inflated picker, and
     * then ButterKnife.bind resolves them again by id under contentView.
     */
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


    @BindView(R.id.loding_view)
    RelativeLayout lodingView;

    /**
     * On enter, the picker row is hidden while the transition runs and shown 400 ms later; on exit
     * it is hidden at once. The animation itself is returned from the base class unchanged.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (enter) {
            actionContainer.setVisibility(View.GONE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    actionContainer.setVisibility(View.VISIBLE);

                }
            }, 400);

        } else {
            actionContainer.setVisibility(View.GONE);
        }
        Animation animation = super.onCreateAnimation(transit, enter, nextAnim);
        return animation;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        // The step layout is inflated without a parent, so its root takes the MATCH_PARENT params
        // given to addView instead of any params from its own XML.
        View slideTitle = inflater.inflate(R.layout.fragment_pop_birthday, null);
        contentContainer.addView(slideTitle, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The picker row is added at wrap-content height, so its size comes from the seven visible
        // items set in createDatePicker.
        View actionView = createDatePicker(inflater);
        actionContainer.addView(actionView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Binding replaces month, day and year with the views found by those ids under
        // contentView, and fails if any bound id is missing. Everything that positions the wheels
        // after this line works on the bound views.
        ButterKnife.bind(this, contentView);
        AnchorInfo model = UserProfileCache.getInstance().getCurrentUser();
        if (model != null) {
            String birthday = model.getBirthday();
            // The stored form is shown as it is, without hyphens; the first wheel stop rewrites it
            // as year-month-day.
            if (!StringUtil.isNullString(birthday)) {
                etBirthday.setText(birthday);
            }
        }
        // The overlay starts hidden; onNextClick shows it while an update is pending and
        // onLogicCallBack hides it again.
        lodingView.setVisibility(View.GONE);
        // Disabled so that the text changes only through the wheels' scroll listener.
        etBirthday.setEnabled(false);
        restoreBirthday();
        return contentView;
    }

    /**
     * Moves the wheels to the cached user's birthday, which is expected as eight digits: year,
     * month, day. A shorter or non-numeric value throws from substring or parseInt, and a null or
     * empty value leaves the wheels where they are. Example: year 1950 lands on index 0 and month
     * 12 on index 11.
     */
    public void restoreBirthday() {

        AnchorInfo model = UserProfileCache.getInstance().getCurrentUser();
        if (model != null) {
            int year, month, day;
            String birthday = model.getBirthday();
            if (!StringUtil.isNullString(birthday)) {
                year = Integer.parseInt(birthday.substring(0, 4));
                month = Integer.parseInt(birthday.substring(4, 6));
                day = Integer.parseInt(birthday.substring(6, 8));
                // The day adapter is rebuilt before the day index is set, so that a day such as 31
                // exists in the adapter when its month has 31 days.
                updateDayAdapter(year, month);
                this.year.setCurrentItem(year - 1950);
                this.month.setCurrentItem(month - 1);
                this.day.setCurrentItem(day - 1);

            }
        }
    }


    /**
     * Seed values for the first wheel positions in createDatePicker. selectedMonth is read as
     * zero-based because one is added to it; the other two are read as calendar values.
     */
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    /**
     * Shared by all three wheels. Whenever any wheel stops, the date is recomputed from all three
     * current indexes, not just the wheel that moved.
     */
    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // Indexes map back to values through the adapter ranges: the year index plus 1950, and
            // the month and day indexes plus 1.
            int yearV = year.getCurrentItem() + 1950;
            int monthV = month.getCurrentItem() + 1;
            updateDayAdapter(yearV, monthV);
            // The old day is clamped to the new month's length. Example: with day 31 selected and
            // the month moved to 4, getDaysInMonth gives 30, so dayV = min(31, 30) = 30 and the
            // day wheel moves to index 29.
            int dayV = Math.min(day.getCurrentItem() + 1, getDaysInMonth(yearV, monthV));
            day.setCurrentItem(dayV - 1);
            // Locale.US keeps the digits ASCII, giving a four-digit year and a zero-padded month
            // and day joined by hyphens, which onNextClick turns back into eight digits.
            etBirthday.setText(String.format(Locale.US, "%d-%02d-%02d", yearV, monthV, dayV));
        }
    };

    /**
     * Inflates the wheel picker and gives it three numeric adapters: years 1950 through the
     * current calendar year, months 1 to 12, and days sized by updateDayAdapter. All three wheels
     * are cyclic, show seven rows and share scrollListener.
     */
    private View createDatePicker(LayoutInflater mInflater) {
        int minYear = 1950;
        Calendar cal = Calendar.getInstance();
        int maxYear = cal.get(Calendar.YEAR);
        int selectYear = selectedYear;
        int selectMonth = selectedMonth + 1;
        int selectDay = selectedDay;


        View view = mInflater.inflate(R.layout.wheel_date_picker, null);
        year = (WheelView) view.findViewById(R.id.year);
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(this.getContext(), minYear, maxYear);
        numericWheelAdapter1.setLabel("");
        year.setViewAdapter(numericWheelAdapter1);
        year.setCyclic(true);
        year.addScrollingListener(scrollListener);

        month = (WheelView) view.findViewById(R.id.month);
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(this.getContext(), 1, 12, "%02d");
        numericWheelAdapter2.setLabel("");
        month.setViewAdapter(numericWheelAdapter2);
        month.setCyclic(true);
        month.addScrollingListener(scrollListener);

        day = (WheelView) view.findViewById(R.id.day);
        // day must already be assigned here, because updateDayAdapter sets its adapter.
        updateDayAdapter(selectYear, selectMonth);
        day.addScrollingListener(scrollListener);
        day.setCyclic(true);

        year.setVisibleItems(7); // Number of items
        month.setVisibleItems(7);
        day.setVisibleItems(7);
        // Positions are offsets into each adapter's range, so the year index is selectYear minus
        // 1950.
        year.setCurrentItem(selectYear - minYear);
        month.setCurrentItem(selectMonth - 1);
        day.setCurrentItem(selectDay - 1);

        return view;
    }

    /**
     * Replaces the day wheel's adapter with 1 up to the month's length, formatted as two digits.
     * The current index is left alone, so callers set or clamp it afterwards.
     */
    private void updateDayAdapter(int yearV, int monthV) {
        final NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(this.getContext(), 1, getDaysInMonth(yearV, monthV), "%02d");
        numericWheelAdapter3.setLabel("");
        day.setViewAdapter(numericWheelAdapter3);
    }

    /**
     * Returns 31 for months 1, 3, 5, 7, 8, 10 and 12. February gets 29 when the year divides by 4
     * and 28 otherwise. Every other value, including values outside 1 to 12, gets 30.
     */
    private int getDaysInMonth(int mYear, int monthOfYear) {
        boolean isLeapYear = mYear % 4 == 0;
        int daysForMonth;
        switch (monthOfYear) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                daysForMonth = 31;
                break;
            case 2:
                daysForMonth = isLeapYear ? 29 : 28;
                break;
            default:
                daysForMonth = 30;
                break;
        }
        return daysForMonth;
    }

    @Override
    protected void onNextClick(View view) {
        Calendar cal = Calendar.getInstance();
        int maxYear = cal.get(Calendar.YEAR);
        // Only the year is compared, whatever the month and day. Example: a year 17 below the
        // current one is greater than current minus 18, so it shows the hint and stops; a year
        // exactly 18 below passes.
        if (this.year.getCurrentItem() + 1950 > maxYear - 18) {
            tvErrorInfo.setVisibility(View.VISIBLE);
            tvErrorInfo.setText(getResources().getString(R.string.birthday_hint));
            return;
        }else {
            tvErrorInfo.setVisibility(View.GONE);
        }
        // Nothing is sent while the text is still empty, that is, before any wheel stop and with
        // no stored birthday shown.
        final String birthday = etBirthday.getText().toString();
        if (StringUtil.isNullString(birthday)) {
            return;
        }
        KeyboardUtils.hideKeyboard(etBirthday, getActivity());
        // Removing the hyphens yields the eight-digit form that restoreBirthday parses; a stored
        // value shown unchanged passes through as it is.
        String newBirthday = birthday.replaceAll("\\-", "");
        AnchorInfo model = UserProfileCache.getInstance().getCurrentUser();
        if (model != null) {
            lodingView.setVisibility(View.VISIBLE);
            // The overlay stays up until a UserResultEvent arrives. With no cached user, nothing
            // is sent and the overlay stays hidden.
            UserProfileCache.getInstance().updateBirthday(newBirthday, model.getUId());
        }

    }

    /**
     * Hides the overlay for every event, then moves on only for code 23 with result 0, by posting
     * a StepEvent that carries this fragment's ARG_STAGE argument. Other results leave the user on
     * this step with no message.
     */
    @Subscribe
    public void onLogicCallBack(UserProfileCache.UserResultEvent event) {
        lodingView.setVisibility(View.GONE);
        switch (event.getCode()) {
            case 23:
                if (event.getResult() == 0) {
                    StepEvent event1 = new StepEvent();
                    event1.progress = getArguments().getInt(ARG_STAGE);
                    EventBus.getDefault().post(event1);
                }
                break;
        }
    }

    @Override
    protected boolean isBackButtonVisible() {
        return true;
    }


    /**
     * Posts the same StepEvent as a successful save, without sending anything.
     */
    @Override
    protected void onBackClick(View view) {
        KeyboardUtils.hideKeyboard(etBirthday, getActivity());
        StepEvent event = new StepEvent();
        event.progress = getArguments().getInt(ARG_STAGE);
        EventBus.getDefault().post(event);
    }
}
