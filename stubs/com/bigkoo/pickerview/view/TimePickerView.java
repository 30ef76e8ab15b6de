/*
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview, not served in a support-library form):
 * a date/time picker built from a DatePicker (when year, month or day is shown) and a 24-hour TimePicker
 * (when hour or minute is shown), kept within the range; returnData() reports the chosen date.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private final OnTimeSelectListener mListener;
    private final Calendar mStartDate;
    private final Calendar mEndDate;
    private final DatePicker mDatePicker;
    private final TimePicker mTimePicker;
    private Calendar mSelected;

    @SuppressWarnings("deprecation")
    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, Calendar date,
                          Calendar startDate, Calendar endDate, int layoutRes, CustomListener customListener) {
        super(context, layoutRes, customListener);
        mListener = listener;
        mStartDate = startDate;
        mEndDate = endDate;
        mSelected = clamp(date != null ? (Calendar) date.clone() : Calendar.getInstance());

        if (type[0] || type[1] || type[2]) {
            mDatePicker = new DatePicker(context);
            if (startDate != null) {
                mDatePicker.setMinDate(startDate.getTimeInMillis());
            }
            if (endDate != null) {
                mDatePicker.setMaxDate(endDate.getTimeInMillis());
            }
            mDatePicker.init(mSelected.get(Calendar.YEAR), mSelected.get(Calendar.MONTH),
                    mSelected.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
                        @Override
                        public void onDateChanged(DatePicker view, int year, int month, int day) {
                            mSelected.set(year, month, day);
                        }
                    });
            mRootView.addView(mDatePicker);
        } else {
            mDatePicker = null;
        }

        // Seconds are never shown here, even when type[5] is true, where the library adds a
        // seconds wheel; the selection keeps the seconds of the date it started from.
        if (type[3] || type[4]) {
            mTimePicker = new TimePicker(context);
            mTimePicker.setIs24HourView(true);
            mTimePicker.setCurrentHour(mSelected.get(Calendar.HOUR_OF_DAY));
            mTimePicker.setCurrentMinute(mSelected.get(Calendar.MINUTE));
            mTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
                @Override
                public void onTimeChanged(TimePicker view, int hour, int minute) {
                    mSelected.set(Calendar.HOUR_OF_DAY, hour);
                    mSelected.set(Calendar.MINUTE, minute);
                }
            });
            mRootView.addView(mTimePicker);
        } else {
            mTimePicker = null;
        }
    }

    /** Selects the date (kept within the range), as turning the pickers to it would. */
    @SuppressWarnings("deprecation")
    public void setDate(Calendar date) {
        Calendar selected = clamp((Calendar) date.clone());
        mSelected = selected;
        if (mDatePicker != null) {
            mDatePicker.updateDate(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH),
                    selected.get(Calendar.DAY_OF_MONTH));
        }
        if (mTimePicker != null) {
            mTimePicker.setCurrentHour(selected.get(Calendar.HOUR_OF_DAY));
            mTimePicker.setCurrentMinute(selected.get(Calendar.MINUTE));
        }
    }

    /** The date currently selected. */
    public Calendar getDate() {
        return (Calendar) mSelected.clone();
    }

    @Override
    public void returnData() {
        if (mListener != null) {
            // Passes this picker's root layout as the view, where the library passes the view that
            // was clicked to confirm.
            mListener.onTimeSelect(clamp((Calendar) mSelected.clone()).getTime(), mRootView);
        }
    }

    private Calendar clamp(Calendar date) {
        if (mStartDate != null && date.before(mStartDate)) {
            return (Calendar) mStartDate.clone();
        }
        if (mEndDate != null && date.after(mEndDate)) {
            return (Calendar) mEndDate.clone();
        }
        return date;
    }
}
