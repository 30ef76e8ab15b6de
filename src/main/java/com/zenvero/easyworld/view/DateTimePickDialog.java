package com.zenvero.easyworld.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.widget.TextView;

import com.zenvero.easyworld.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date chooser for a deadline. It opens on the date already in the field (or today) and writes the
 * chosen day back as "yyyy-MM-dd", the format the publish screen parses. Days before today cannot
 * be chosen; cancelling leaves the field as it was.
 */
public class DateTimePickDialog {

    private static final String FORMAT = "yyyy-MM-dd";

    private final Activity activity;
    private final String initDateTime;

    /**
     * @param initDateTime the field's current text; empty or unreadable text starts on today
     */
    public DateTimePickDialog(Activity activity, String initDateTime) {
        this.activity = activity;
        this.initDateTime = initDateTime;
    }

    /**
     * Shows the dialog. The chosen date is written to inputDate when the user confirms.
     *
     * @return the dialog, already showing
     */
    public AlertDialog dateTimePicKDialog(final TextView inputDate) {
        final SimpleDateFormat format = new SimpleDateFormat(FORMAT, Locale.CHINA);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);

        Calendar initial = Calendar.getInstance();
        initial.setTime(today.getTime());
        if (!TextUtils.isEmpty(initDateTime)) {
            try {
                Date date = format.parse(initDateTime.trim());
                // An old date in the field would be clamped by the minimum anyway.
                if (!date.before(today.getTime())) {
                    initial.setTime(date);
                }
            } catch (ParseException e) {
                // Unreadable text: start on today.
            }
        }

        DatePickerDialog dialog = new DatePickerDialog(activity, (view, year, month, dayOfMonth) -> {
            Calendar chosen = Calendar.getInstance();
            chosen.clear();
            chosen.set(year, month, dayOfMonth);
            inputDate.setText(format.format(chosen.getTime()));
        }, initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle(R.string.vi_date_pick_title);
        dialog.getDatePicker().setMinDate(today.getTimeInMillis());
        dialog.show();
        return dialog;
    }
}
