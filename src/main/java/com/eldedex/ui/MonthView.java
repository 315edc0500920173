/*
 * Shows one calendar month: a localized month title, a row of weekday names, and weeks of day
 * cells, all rebuilt on each init call. The title and grid are looked up in onFinishInflate, so
 * init needs an instance inflated from calendar_month, such as the one create returns. For each
 * day of the month, the picker supplies selectability and selection state, and clicks go back to
 * it through onDayClicked.
 */
package com.eldedex.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.eldedex.R;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日历的一个月(calendar_month): 月份标题和日期网格
 */
public class MonthView extends LinearLayout {

    private TextView title;
    private CalendarGridView grid;

    public MonthView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    static MonthView create(ViewGroup parent, LayoutInflater inflater) {
        // The cast requires calendar_month's root to be a MonthView.
        return (MonthView) inflater.inflate(R.layout.calendar_month, parent, false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        title = findViewById(R.id.title);
        grid = findViewById(R.id.calendar_grid);
        // 标题居中
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * 显示month所在的月, 日期的状态取自picker
     */
    void init(Calendar month, final CalendarPickerView picker) {
        Locale locale = Locale.getDefault();
        // Asks the locale for its best pattern with year and full month name, so field order and
        // wording follow local use.
        String pattern = DateFormat.getBestDateTimePattern(locale, "yyyyMMMM");
        title.setText(new SimpleDateFormat(pattern, locale).format(month.getTime()));

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Clears earlier rows so the same view can be bound again for another month.
        grid.removeAllViews();
        Calendar cal = Calendar.getInstance();
        int firstDayOfWeek = cal.getFirstDayOfWeek();

        // 星期标题
        CalendarRowView header = (CalendarRowView) inflater.inflate(R.layout.calendar_week, grid, false);
        String[] weekdays = DateFormatSymbols.getInstance(locale).getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            // Maps column i to a Calendar day number from 1 to 7, starting at the week's first
            // day. With Monday (2) first, i 0 gives 2 and i 6 gives (1 + 6) % 7 + 1 = 1, Sunday.
            int dayOfWeek = (firstDayOfWeek - 1 + i) % 7 + 1;
            TextView cell = newCell();
            cell.setText(weekdays[dayOfWeek]);
            cell.setTextColor(Color.GRAY);
            header.addView(cell);
        }
        grid.addView(header);

        // 从本月1号所在那一周的第一天开始, 一周一行
        cal.clear();
        // The clear above resets the time fields, so each day passed to the picker is at the start
        // of the day rather than the current time.
        cal.set(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 1);
        // This is how many days to step back to reach the start of the week. A month starting on
        // Wednesday (4) with Monday (2) first gives 2.
        int lead = (cal.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
        cal.add(Calendar.DATE, -lead);
        int currentMonth = month.get(Calendar.MONTH);
        float density = getResources().getDisplayMetrics().density;
        // The month check comes after each full week, so rows are added until one reaches past the
        // month. Cells for the previous or next month stay blank and get no listener.
        do {
            CalendarRowView week = (CalendarRowView) inflater.inflate(R.layout.calendar_week, grid, false);
            for (int i = 0; i < 7; i++) {
                TextView cell = newCell();
                cell.setMinHeight((int) (40 * density));
                if (cal.get(Calendar.MONTH) == currentMonth) {
                    // A clone is bound because cal keeps advancing, and the click listener must
                    // keep the day it was given.
                    bindDay(cell, (Calendar) cal.clone(), picker, density);
                }
                week.addView(cell);
                cal.add(Calendar.DATE, 1);
            }
            grid.addView(week);
        } while (cal.get(Calendar.MONTH) == currentMonth);
    }

    /**
     * Each call makes a new view with 14 sp text centred in the cell.
     */
    private TextView newCell() {
        TextView cell = new TextView(getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return cell;
    }

    // 日期格: 已选(有底色)、当前日(外框)、不在范围内(灰色不可点)
    private void bindDay(TextView cell, final Calendar day, final CalendarPickerView picker, float density) {
        cell.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
        // Days the picker does not allow are shown in light grey and get no background or click
        // listener.
        if (!picker.isSelectable(day)) {
            cell.setTextColor(Color.LTGRAY);
            return;
        }
        boolean selected = picker.isSelected(day);
        boolean mySelect = picker.isMySelect(day);
        cell.setTextColor(selected ? Color.WHITE : Color.BLACK);
        // Selected days get a blue fill with white text. Days for which isMySelect is true get a 2
        // dp orange border, over a transparent fill when not also selected.
        if (selected || mySelect) {
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(6 * density);
            bg.setColor(selected ? ContextCompat.getColor(getContext(), R.color.main_blue) : Color.TRANSPARENT);
            if (mySelect) {
                bg.setStroke((int) (2 * density), ContextCompat.getColor(getContext(), R.color.main_orange));
            }
            cell.setBackground(bg);
        }
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.onDayClicked(day);
            }
        });
    }
}
