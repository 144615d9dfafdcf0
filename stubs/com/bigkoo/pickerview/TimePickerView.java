/*
 * Replacement for Android-PickerView 2.x (com.bigkoo.pickerview), written from the app's calls:
 * a bottom dialog with plain android.widget.NumberPicker wheels that reports the selection on confirm.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/** Year / month / day wheels, plus hour / minute for Type.ALL; the listener gets the chosen date. */
public class TimePickerView extends BasePickerView {

    public enum Type { ALL, YEAR_MONTH_DAY }

    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    private final NumberPicker hour;
    private final NumberPicker minute;
    private OnTimeSelectListener listener;

    public TimePickerView(Context context, Type type) {
        super(context);
        year = addWheel(1900, 2100, null);
        month = addWheel(1, 12, null);
        day = addWheel(1, 31, null);
        hour = type == Type.ALL ? addWheel(0, 23, null) : null;
        minute = type == Type.ALL ? addWheel(0, 59, null) : null;
        year.setOnValueChangedListener((picker, oldValue, newValue) -> updateDays());
        month.setOnValueChangedListener((picker, oldValue, newValue) -> updateDays());
        setTime(null);
    }

    private Calendar selected() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year.getValue(), month.getValue() - 1, 1, hour != null ? hour.getValue() : 0,
                minute != null ? minute.getValue() : 0);
        return calendar;
    }

    /** Limits the day wheel to the length of the chosen month. */
    private void updateDays() {
        day.setMaxValue(selected().getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** Selectable years, inclusive. */
    public void setRange(int startYear, int endYear) {
        year.setMinValue(startYear);
        year.setMaxValue(endYear);
        updateDays();
    }

    /** Selects the date; null selects the current time. */
    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        year.setValue(calendar.get(Calendar.YEAR));
        month.setValue(calendar.get(Calendar.MONTH) + 1);
        updateDays();
        day.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        if (hour != null) {
            hour.setValue(calendar.get(Calendar.HOUR_OF_DAY));
            minute.setValue(calendar.get(Calendar.MINUTE));
        }
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    void onConfirm() {
        if (listener != null) {
            Calendar calendar = selected();
            calendar.set(Calendar.DAY_OF_MONTH, day.getValue());
            listener.onTimeSelect(calendar.getTime());
        }
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }
}
