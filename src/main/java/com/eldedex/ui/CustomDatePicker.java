/*
 * Shows a bottom-anchored dialog for picking a date range, with one year/month/day wheel group for
 * the start and one for the end. The allowed range comes from the constructor's two strings, cut
 * to whole days; show() clamps the given day into that range and loads it into both groups. Inside
 * a group, moving the year or month rebuilds the month and day lists, clamping the held date, and
 * every change rewrites the group's date label. OK passes both groups' yyyy-MM-dd texts to the
 * handler, cancel passes two empty strings, and either button then closes the dialog.
 */
package com.eldedex.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.eldedex.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 自定义时间段选择: 分别选择开始日期与结束日期(年/月/日), 返回 yyyy-MM-dd
 * 确定时 handle(开始, 结束); 取消时 handle("", "")
 */
public class CustomDatePicker {

    /**
     * 选择结果
     */
    public interface ResultHandler {
        void handle(String startTime, String endTime);
    }

    /**
     * Called once per button press, just before the dialog is dismissed.
     */
    private final ResultHandler handler;
    // 可选的最早、最晚日期
    private final Calendar minDate;
    private final Calendar maxDate;
    private final Dialog datePickerDialog;
    private final DateGroup startGroup;
    private final DateGroup endGroup;

    /**
     * @param startDate 可选的最早日期, 如 1900-01-01 00:00
     * @param endDate   可选的最晚日期, 如 2050-12-31 00:00
     */
    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        handler = resultHandler;
        // Each bound that is null or unreadable becomes today's date.
        minDate = parseDay(startDate);
        maxDate = parseDay(endDate);

        datePickerDialog = new Dialog(context, R.style.CustomAlertDialog);
        datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.custom_date_picker, null);
        datePickerDialog.setContentView(view);
        Window window = datePickerDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(R.string.common_map_overlaylist_customize);
        TextView tv_cancle = view.findViewById(R.id.tv_cancle);
        tv_cancle.setText(R.string.app_cancel);
        TextView tv_select = view.findViewById(R.id.tv_select);
        tv_select.setText(R.string.app_ok);

        // findViewById's result is inferred as DatePickerView or TextView here, so these ids must
        // name views of those types.
        startGroup = new DateGroup(view.findViewById(R.id.start_year_pv),
                view.findViewById(R.id.start_month_pv),
                view.findViewById(R.id.start_day_pv),
                view.findViewById(R.id.tv_startDate));
        endGroup = new DateGroup(view.findViewById(R.id.end_year_pv),
                view.findViewById(R.id.end_month_pv),
                view.findViewById(R.id.end_day_pv),
                view.findViewById(R.id.tv_endDate));

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.handle("", "");
                datePickerDialog.dismiss();
            }
        });
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.handle(startGroup.getText(), endGroup.getText());
                datePickerDialog.dismiss();
            }
        });
    }

    /**
     * 是否允许循环滚动
     */
    public void setIsLoop(boolean isLoop) {
        startGroup.setIsLoop(isLoop);
        endGroup.setIsLoop(isLoop);
    }

    /**
     * 显示, 开始与结束日期都先定在time(yyyy-MM-dd)
     */
    public void show(String time) {
        // Example: with bounds 1900-01-01 and 2050-12-31, show("2060-05-01") starts both groups on
        // 2050-12-31.
        Calendar day = parseDay(time);
        if (day.before(minDate)) {
            day = (Calendar) minDate.clone();
        } else if (day.after(maxDate)) {
            day = (Calendar) maxDate.clone();
        }
        startGroup.setDate(day);
        endGroup.setDate(day);
        datePickerDialog.show();
    }

    // 取日期部分(yyyy-MM-dd), 后面的时间忽略; 解析不了时取今天
    private static Calendar parseDay(String text) {
        Calendar calendar = Calendar.getInstance();
        Date date = null;
        if (text != null) {
            try {
                // DateFormat.parse(String) reads from the start and ignores the rest, so
                // "2024-03-05 10:30" gives March 5; the format is lenient by default, so
                // "2024-13-01" rolls over to 2025-01-01.
                date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(text);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (date != null) {
            calendar.setTime(date);
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Clearing and setting only year, month and day zeroes the time fields, so before and
        // after in show() compare whole days.
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    private static List<String> numbers(int from, int to, String format) {
        List<String> list = new ArrayList<String>();
        // Both ends are included; numbers(1, 3, "%02d") gives 01, 02, 03, and from greater than to
        // gives an empty list.
        for (int i = from; i <= to; i++) {
            list.add(String.format(Locale.ENGLISH, format, i));
        }
        return list;
    }

    /**
     * 一组年/月/日选择器及其选中的日期
     */
    private class DateGroup {
        private final DatePickerView yearView;
        private final DatePickerView monthView;
        private final DatePickerView dayView;
        private final TextView dateText;
        /**
         * The group's current date; refresh keeps it equal to what the wheels show, and getText
         * reads it.
         */
        private final Calendar selected = Calendar.getInstance();

        DateGroup(DatePickerView yearView, DatePickerView monthView, DatePickerView dayView, TextView dateText) {
            this.yearView = yearView;
            this.monthView = monthView;
            this.dayView = dayView;
            this.dateText = dateText;
            yearView.setOnSelectListener(new DatePickerView.OnSelectListener() {
                @Override
                public void onSelect(String text) {
                    // Day 1 is set first because the Calendar is lenient: changing 2024-02-29 to
                    // year 2023 would roll it to March 1. The real day is taken back from the day
                    // wheel through dayOf and clamped by refresh.
                    selected.set(Calendar.DAY_OF_MONTH, 1);
                    selected.set(Calendar.YEAR, Integer.parseInt(text));
                    refresh(selected.get(Calendar.MONTH), dayOf());
                }
            });
            monthView.setOnSelectListener(new DatePickerView.OnSelectListener() {
                @Override
                public void onSelect(String text) {
                    // Wheel text 01 to 12 becomes Calendar's zero-based month, 0 to 11.
                    refresh(Integer.parseInt(text) - 1, dayOf());
                }
            });
            dayView.setOnSelectListener(new DatePickerView.OnSelectListener() {
                @Override
                public void onSelect(String text) {
                    // Only the day changes, so the lists stay as they are and just the label
                    // updates.
                    selected.set(Calendar.DAY_OF_MONTH, Integer.parseInt(text));
                    updateText();
                }
            });
        }

        // 日选择器上选中的日
        private int dayOf() {
            String day = dayView.getSelected();
            // An empty wheel, before any data is loaded, counts as day 1.
            return day.length() == 0 ? 1 : Integer.parseInt(day);
        }

        void setIsLoop(boolean isLoop) {
            yearView.setIsLoop(isLoop);
            monthView.setIsLoop(isLoop);
            dayView.setIsLoop(isLoop);
        }

        void setDate(Calendar day) {
            selected.clear();
            // Starting from January 1 of the target year gives refresh a valid date before month
            // and day are applied.
            selected.set(day.get(Calendar.YEAR), Calendar.JANUARY, 1);
            yearView.setData(numbers(minDate.get(Calendar.YEAR), maxDate.get(Calendar.YEAR), "%d"));
            yearView.setSelected(String.valueOf(day.get(Calendar.YEAR)));
            refresh(day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        }

        /**
         * 按选中的年重建月、日列表, 月和日超出可选范围时取最近的值
         */
        private void refresh(int month, int day) {
            int year = selected.get(Calendar.YEAR);
            // Months are cut to the bounds only in the bound years. Example: with minDate
            // 2020-03-15, year 2020 offers months 03 to 12, a requested January becomes March,
            // days run 15 to 31, and a requested day 10 becomes 15.
            int firstMonth = year == minDate.get(Calendar.YEAR) ? minDate.get(Calendar.MONTH) : Calendar.JANUARY;
            int lastMonth = year == maxDate.get(Calendar.YEAR) ? maxDate.get(Calendar.MONTH) : Calendar.DECEMBER;
            month = Math.max(firstMonth, Math.min(month, lastMonth));
            // The day is reset to 1 before the month changes so that, say, January 31 moved to
            // February does not roll into March.
            selected.set(Calendar.DAY_OF_MONTH, 1);
            selected.set(Calendar.MONTH, month);

            int firstDay = 1;
            int lastDay = selected.getActualMaximum(Calendar.DAY_OF_MONTH);
            if (year == minDate.get(Calendar.YEAR) && month == minDate.get(Calendar.MONTH)) {
                firstDay = minDate.get(Calendar.DAY_OF_MONTH);
            }
            if (year == maxDate.get(Calendar.YEAR) && month == maxDate.get(Calendar.MONTH)) {
                lastDay = maxDate.get(Calendar.DAY_OF_MONTH);
            }
            day = Math.max(firstDay, Math.min(day, lastDay));
            selected.set(Calendar.DAY_OF_MONTH, day);

            // setSelected matches by string, so the selected text is formatted exactly like the
            // list entries, with two digits.
            monthView.setData(numbers(firstMonth + 1, lastMonth + 1, "%02d"));
            monthView.setSelected(String.format(Locale.ENGLISH, "%02d", month + 1));
            dayView.setData(numbers(firstDay, lastDay, "%02d"));
            dayView.setSelected(String.format(Locale.ENGLISH, "%02d", day));
            updateText();
        }

        String getText() {
            // For example 2024-03-05.
            return String.format(Locale.ENGLISH, "%04d-%02d-%02d", selected.get(Calendar.YEAR),
                    selected.get(Calendar.MONTH) + 1, selected.get(Calendar.DAY_OF_MONTH));
        }

        private void updateText() {
            dateText.setText(getText());
        }
    }
}
