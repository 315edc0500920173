/*
 * ListView with one item per month covering a day range; each item is a MonthView built from the
 * month and this picker. dayOf cuts every date to midnight, so all comparisons are by day. init
 * must come first: until a range is set, isSelectable is false and no selection takes effect. The
 * picker keeps two separate marks. One is the selected set, which the mode limits. The other is a
 * single current day, set by ChangeToSelectDate("MySelect") or by onDayClicked, and only
 * onDayClicked notifies the listener. Each change ends with notifyDataSetChanged, so the month
 * views are rebuilt.
 */
package com.eldedex.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * 日历: 由上往下列出 init 范围内的各月, 每月一个 MonthView
 * 已选日期(Select)以底色标出, 当前日(MySelect)以外框标出; 点范围内的日期时它成为当前日并通知监听
 */
public class CalendarPickerView extends ListView {

    /**
     * 选择模式: SINGLE 只保留一个已选日期, MULTIPLE 可有多个
     */
    public enum SelectionMode {
        SINGLE, MULTIPLE
    }

    public interface OnDateSelectedListener {
        void onDateSelected(Date date);
    }

    /**
     * Holds the first day of each month in the range, in order; each entry is one adapter item.
     */
    private final List<Calendar> months = new ArrayList<Calendar>();
    private final List<Calendar> selectedCals = new ArrayList<Calendar>();
    private Calendar minCal;
    private Calendar maxCal;
    private Calendar mySelectCal; // 当前日
    private SelectionMode selectionMode = SelectionMode.SINGLE;
    private OnDateSelectedListener dateListener;
    private final MonthAdapter adapter = new MonthAdapter();

    public CalendarPickerView(Context context) {
        super(context);
        setAdapter(adapter);
    }

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(adapter);
    }

    /**
     * 设置可选范围[minDate, maxDate](含两端), 清除已选日期与当前日, 模式回到SINGLE
     */
    public FluentInitializer init(Date minDate, Date maxDate) {
        // Both bounds are cut to the day. A maxDate late in the day still admits that whole day,
        // because days are compared at midnight.
        minCal = dayOf(minDate);
        maxCal = dayOf(maxDate);
        selectedCals.clear();
        mySelectCal = null;
        selectionMode = SelectionMode.SINGLE;

        months.clear();
        // Example: a minDate on the 20th of one month and a maxDate on the 3rd of the next month
        // give two entries, the 1st of each month. The loop stops once the following 1st is after
        // maxCal.
        Calendar month = dayOf(minDate);
        month.set(Calendar.DAY_OF_MONTH, 1);
        while (!month.after(maxCal)) {
            months.add((Calendar) month.clone());
            month.add(Calendar.MONTH, 1);
        }
        adapter.notifyDataSetChanged();
        return new FluentInitializer();
    }

    public class FluentInitializer {

        /**
         * Order matters here. init resets the mode to SINGLE, so calling withSelectedDates before
         * inMode(MULTIPLE) keeps only one date.
         */
        public FluentInitializer inMode(SelectionMode mode) {
            selectionMode = mode;
            if (mode == SelectionMode.SINGLE) {
                // Switching to SINGLE keeps only the most recently added selection.
                while (selectedCals.size() > 1) {
                    selectedCals.remove(0);
                }
            }
            adapter.notifyDataSetChanged();
            return this;
        }

        public FluentInitializer withSelectedDates(Collection<Date> selectedDates) {
            if (selectedDates != null) {
                for (Date date : selectedDates) {
                    if (date != null) {
                        // selectDate skips dates outside the range and dates already selected. In
                        // SINGLE mode each new date replaces the previous one, so only the last
                        // in-range new date remains.
                        selectDate(dayOf(date));
                    }
                }
            }
            adapter.notifyDataSetChanged();
            return this;
        }
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        dateListener = listener;
    }

    /**
     * 按样式标记日期: "Select" 加入已选日期, "MySelect" 设为当前日并滚动到它所在的月
     */
    public void ChangeToSelectDate(Date date, String style) {
        if (date == null) {
            return;
        }
        Calendar day = dayOf(date);
        // Any other style, including null, changes nothing except causing a refresh. Unlike
        // "MySelect", "Select" does not scroll to the date.
        if ("Select".equals(style)) {
            selectDate(day);
        } else if ("MySelect".equals(style)) {
            if (isSelectable(day)) {
                mySelectCal = day;
                scrollToMonth(day);
            }
        }
        adapter.notifyDataSetChanged();
    }

    // 点了范围内的某一天
    void onDayClicked(Calendar day) {
        // No range check is made here; whatever day is passed becomes the current day, and the
        // listener receives its Date.
        mySelectCal = day;
        adapter.notifyDataSetChanged();
        if (dateListener != null) {
            dateListener.onDateSelected(day.getTime());
        }
    }

    boolean isSelectable(Calendar day) {
        // Returns false before init, because minCal is still null. Both ends of the range count as
        // selectable.
        return minCal != null && !day.before(minCal) && !day.after(maxCal);
    }

    boolean isSelected(Calendar day) {
        // Linear scan of the selection; in SINGLE mode it holds at most one entry.
        for (Calendar cal : selectedCals) {
            if (sameDay(cal, day)) {
                return true;
            }
        }
        return false;
    }

    boolean isMySelect(Calendar day) {
        return mySelectCal != null && sameDay(mySelectCal, day);
    }

    private void selectDate(Calendar day) {
        if (!isSelectable(day) || isSelected(day)) {
            return;
        }
        // The checks above run first, so an out-of-range or repeated date leaves the existing
        // selection unchanged.
        if (selectionMode == SelectionMode.SINGLE) {
            selectedCals.clear();
        }
        selectedCals.add(day);
    }

    private void scrollToMonth(Calendar day) {
        for (int i = 0; i < months.size(); i++) {
            Calendar month = months.get(i);
            if (month.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                    && month.get(Calendar.MONTH) == day.get(Calendar.MONTH)) {
                // Moves the list so that this month's item is shown.
                setSelection(i);
                return;
            }
        }
    }

    // 只保留年月日
    private static Calendar dayOf(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // clear() also resets the hour, minute, second and millisecond. The result is midnight in
        // the default time zone, so before and after compare whole days.
        cal.clear();
        cal.set(year, month, day);
        return cal;
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        // Compares fields rather than instants, so the time of day is ignored. Year plus
        // day-of-year identifies one day.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    private class MonthAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return months.size();
        }

        @Override
        public Object getItem(int position) {
            return months.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MonthView monthView = (MonthView) convertView;
            if (monthView == null) {
                // A recycled view may hold another month, so init below is called for every view,
                // new or reused.
                monthView = MonthView.create(parent, LayoutInflater.from(getContext()));
            }
            monthView.init(months.get(position), CalendarPickerView.this);
            return monthView;
        }
    }
}
