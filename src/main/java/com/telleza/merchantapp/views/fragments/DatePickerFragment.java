/*
 * Shows a date picker for a given TextView and reports the picked date in two forms: written into
 * the view as dd/MM/yyyy and passed to an OnDateSelectedListener as yyyy-MM-dd. newInstance stores
 * the view and the listener directly and keeps the view's id in the arguments. onCreateDialog
 * opens on the date already in the view when CommonUtils accepts it, and on today otherwise.
 */
package com.telleza.merchantapp.views.fragments;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.DatePicker;
import android.widget.TextView;

import com.telleza.merchantapp.interfaces.OnDateSelectedListener;
import com.telleza.merchantapp.util.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickerFragment extends DialogFragment
        implements DatePickerDialog.OnDateSetListener {

    public TextView targetView;

    private OnDateSelectedListener listener;

    public DatePickerFragment() {

    }

    /**
     * targetView and listener are set only through newInstance. The public no-argument constructor,
     * which recreates the picker after a rotation, leaves both null; onDateSet then finds them again
     * from the target's id that newInstance keeps in the arguments.
     */
    @SuppressLint("ValidFragment")
    private DatePickerFragment(TextView targetView, OnDateSelectedListener listener) {
        this.targetView = targetView;
        this.listener = listener;
    }

    public static DatePickerFragment newInstance(TextView targetView, OnDateSelectedListener listener) {
        DatePickerFragment fragment = new DatePickerFragment(targetView, listener);
        Bundle args = new Bundle();
        // onDateSet looks the view up again by this id with findViewById, which returns the first
        // match, so the id should be unique within the activity.
        args.putInt("target_id", targetView.getId());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        String dateStr = "";
        if (targetView != null) {
            dateStr = targetView.getText().toString();
        }

        // Empty text or text rejected by isValidDate keeps today's date; a ParseException is
        // printed and also leaves today's date in place.
        if (CommonUtils.isValidDate(dateStr)) {
            // A fixed locale keeps parsing of dd/MM/yyyy the same whatever the device language.
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            try {
                Date date = format.parse(dateStr);
                c.setTime(date);

                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }


        // Create a new instance of DatePickerDialog and return it
        return new DatePickerDialog(getActivity(), this, year, month, day);
    }

    /**
     * Filled in onDateSet from the current clock, not from the picked date.
     */
    int selectedYear, selectedMonth, selectedDay;

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {

        // Do something with the date chosen by the user
        String date = formatDay(day) + "/" + formatMonth(month) + "/" + String.valueOf(year);

        final Calendar c = Calendar.getInstance();
        selectedYear = c.get(Calendar.YEAR);
        selectedMonth = c.get(Calendar.MONTH);
        selectedDay = c.get(Calendar.DAY_OF_MONTH);

        if (targetView == null) {
            targetView = (TextView) getActivity().findViewById(getArguments().getInt("target_id"));
            // The loop keeps overwriting, so when several fragments implement
            // OnDateSelectedListener, the last one in the manager's list receives the date.
            for (Fragment page : ((FragmentActivity) getActivity()).getSupportFragmentManager().getFragments()) {
                if (page instanceof OnDateSelectedListener) {
                    listener = (OnDateSelectedListener) page;
                }
            }
        }
        targetView.setText(date);

        String targetDate = ""+year+"-"+formatMonth(month)+"-"+formatDay(day);
        listener.onDateSelected(targetDate);

    }

    public static String formatMonth(int month) {
        // The picker gives months from 0: 2 becomes "03", 8 becomes "09" and 9 becomes "10".
        return  month < 9 ? "0" + (month + 1) : "" + (month + 1);
    }

    public static String formatDay(int day) {
        // Single-digit days get a leading zero: 5 becomes "05", while 12 stays "12".
        return day < 10 ? "0" + day : "" + day;
    }
}
