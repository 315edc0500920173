/*
 * Shows an AlertDialog with six NumberPickers for year, month, day, hour, minute and second,
 * seeded from a time in milliseconds. Changing the year or month resets the day's upper limit, and
 * every change rewrites the title with the current yyyy-MM-dd HH:mm:ss text. The positive button
 * passes that same text to the listener; the negative button only closes.
 */
package com.eldedex.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.eldedex.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期时间选择对话框(年月日时分秒), 确定时返回 yyyy-MM-dd HH:mm:ss
 */
public class DateTimepickerDialog extends AlertDialog {

    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    /**
     * Holds the initial time, then is overwritten by each getDateTimeStr call, which builds the
     * text from the wheels.
     */
    private final Calendar mDate = Calendar.getInstance();
    private final NumberPicker mYear;
    private final NumberPicker mMonth;
    private final NumberPicker mDay;
    private final NumberPicker mHour;
    private final NumberPicker mMinute;
    private final NumberPicker mSecond;
    private OnDateTimeSetListener mOnDateTimeSetListener;

    public interface OnDateTimeSetListener {
        void OnDateTimeSet(DialogInterface dialog, String dateTimeStr);
    }

    /**
     * @param date 初始时间(毫秒)
     */
    public DateTimepickerDialog(Context context, long date) {
        super(context, R.style.CustomAlertDialog);
        mDate.setTimeInMillis(date);
        View view = LayoutInflater.from(context).inflate(R.layout.datetimepicker_layout, null);
        setView(view);
        mYear = view.findViewById(R.id.datetime_year);
        mMonth = view.findViewById(R.id.datetime_month);
        mDay = view.findViewById(R.id.datetime_day);
        mHour = view.findViewById(R.id.datetime_hour);
        mMinute = view.findViewById(R.id.datetime_minute);
        mSecond = view.findViewById(R.id.datetime_second);

        NumberPicker.Formatter twoDigits = new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.ENGLISH, "%02d", value);
            }
        };
        // The year has no formatter, so it shows as a plain number.
        setRange(mYear, START_YEAR, END_YEAR, null);
        setRange(mMonth, 1, 12, twoDigits);
        setRange(mHour, 0, 23, twoDigits);
        setRange(mMinute, 0, 59, twoDigits);
        setRange(mSecond, 0, 59, twoDigits);
        mDay.setFormatter(twoDigits);
        // The day's maximum is set by updateDayRange below, before the day value, so a day such as
        // 31 fits the range when it is set.
        mDay.setMinValue(1);

        mYear.setValue(mDate.get(Calendar.YEAR));
        mMonth.setValue(mDate.get(Calendar.MONTH) + 1);
        updateDayRange();
        mDay.setValue(mDate.get(Calendar.DAY_OF_MONTH));
        mHour.setValue(mDate.get(Calendar.HOUR_OF_DAY));
        mMinute.setValue(mDate.get(Calendar.MINUTE));
        mSecond.setValue(mDate.get(Calendar.SECOND));

        NumberPicker.OnValueChangeListener changeListener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Only the year and month change how many days the month has.
                if (picker == mYear || picker == mMonth) {
                    updateDayRange();
                }
                updateTitle();
            }
        };
        mYear.setOnValueChangedListener(changeListener);
        mMonth.setOnValueChangedListener(changeListener);
        mDay.setOnValueChangedListener(changeListener);
        mHour.setOnValueChangedListener(changeListener);
        mMinute.setOnValueChangedListener(changeListener);
        mSecond.setOnValueChangedListener(changeListener);
        updateTitle();

        // AlertDialog closes itself after this handler runs.
        setButton(BUTTON_POSITIVE, context.getString(R.string.app_ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mOnDateTimeSetListener != null) {
                    mOnDateTimeSetListener.OnDateTimeSet(dialog, getDateTimeStr());
                }
            }
        });
        // A null listener still closes the dialog when the button is pressed.
        setButton(BUTTON_NEGATIVE, context.getString(R.string.app_cancel), (OnClickListener) null);
    }

    public void setOnDateTimeSetListener(OnDateTimeSetListener listener) {
        mOnDateTimeSetListener = listener;
    }

    private static void setRange(NumberPicker picker, int min, int max, NumberPicker.Formatter formatter) {
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setFormatter(formatter);
    }

    // 日的范围随年月改变
    private void updateDayRange() {
        // Builds the first day of the chosen month to read its length: February 2024 gives 29,
        // February 2023 gives 28. When the maximum drops below the current day, NumberPicker
        // lowers the value, so 31 becomes 29.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mYear.getValue(), mMonth.getValue() - 1, 1);
        mDay.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private String getDateTimeStr() {
        // The day range is refreshed first so the day value fits the chosen month before it goes
        // into mDate; the same text serves both the title and the result.
        updateDayRange();
        mDate.set(mYear.getValue(), mMonth.getValue() - 1, mDay.getValue(),
                mHour.getValue(), mMinute.getValue(), mSecond.getValue());
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(mDate.getTime());
    }

    // 标题显示当前选中的日期时间
    private void updateTitle() {
        setTitle(getDateTimeStr());
    }
}
