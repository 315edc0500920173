package com.eldedex.wheel.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.eldedex.R;

import java.util.Calendar;

/**
 * 日期(及时间)滚轮: 填充 timepicker 布局里的年、月、日(时、分)滚轮
 */
public class WheelDate {

    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final Context context;
    private final View view;
    private final boolean hasSelectTime; // 是否选择时分

    private final WheelView wv_year;
    private final WheelView wv_month;
    private final WheelView wv_day;
    private final WheelView wv_hours;
    private final WheelView wv_mins;

    public WheelDate(Context context, View view) {
        this(context, view, false);
    }

    public WheelDate(Context context, View view, boolean hasSelectTime) {
        this.context = context;
        this.view = view;
        this.hasSelectTime = hasSelectTime;
        wv_year = view.findViewById(R.id.year);
        wv_month = view.findViewById(R.id.month);
        wv_day = view.findViewById(R.id.day);
        wv_hours = view.findViewById(R.id.hour);
        wv_mins = view.findViewById(R.id.min);
        wv_hours.setVisibility(hasSelectTime ? View.VISIBLE : View.GONE);
        wv_mins.setVisibility(hasSelectTime ? View.VISIBLE : View.GONE);

        // 年、月改变时重算当月天数
        OnWheelChangedListener dayUpdater = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        };
        wv_year.addChangingListener(dayUpdater);
        wv_month.addChangingListener(dayUpdater);
    }

    /**
     * @param month 从0开始的月份(同Calendar.MONTH)
     */
    public void initDateTimePicker(int year, int month, int day) {
        initDateTimePicker(year, month, day, 0, 0);
    }

    /**
     * @param month 从0开始的月份(同Calendar.MONTH)
     */
    public void initDateTimePicker(int year, int month, int day, int hour, int minute) {
        wv_year.setViewAdapter(new WheelDispAdapter(context, numbers(START_YEAR, END_YEAR)));
        wv_month.setViewAdapter(new WheelDispAdapter(context, numbers(1, 12)));
        wv_year.setCurrentItem(year - START_YEAR);
        wv_month.setCurrentItem(month);
        updateDays();
        wv_day.setCurrentItem(day - 1);
        if (hasSelectTime) {
            wv_hours.setViewAdapter(new WheelDispAdapter(context, numbers(0, 23)));
            wv_mins.setViewAdapter(new WheelDispAdapter(context, numbers(0, 59)));
            wv_hours.setCurrentItem(hour);
            wv_mins.setCurrentItem(minute);
        }
    }

    public Button getOKButton() {
        return view.findViewById(R.id.button_ok);
    }

    /**
     * 选中的日期, 如 2024-3-5, 有时分时如 2024-3-5 9:0
     */
    public String getTime() {
        StringBuilder sb = new StringBuilder();
        sb.append(wv_year.getCurrentItem() + START_YEAR).append("-")
                .append(wv_month.getCurrentItem() + 1).append("-")
                .append(wv_day.getCurrentItem() + 1);
        if (hasSelectTime) {
            sb.append(" ").append(wv_hours.getCurrentItem())
                    .append(":").append(wv_mins.getCurrentItem());
        }
        return sb.toString();
    }

    // 按选中的年月设置日滚轮的天数, 原来的日超出时取当月最后一天
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(wv_year.getCurrentItem() + START_YEAR, wv_month.getCurrentItem(), 1);
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = wv_day.getCurrentItem();
        wv_day.setViewAdapter(new WheelDispAdapter(context, numbers(1, maxDay)));
        wv_day.setCurrentItem(Math.min(day, maxDay - 1));
    }

    private static String[] numbers(int from, int to) {
        String[] items = new String[to - from + 1];
        for (int i = from; i <= to; i++) {
            items[i - from] = String.valueOf(i);
        }
        return items;
    }
}
