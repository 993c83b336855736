/*
 * Lets the user pick a date and returns it to the caller as a year-month-day string, with result
 * code 100, under whichever key the caller sent, "from_date" or "to_date". The screen finishes as
 * soon as a date is selected.
 */
package com.telleza.merchantapp.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.telleza.merchantapp.R;
import com.telleza.merchantapp.util.CommonUtils;
import com.telleza.merchantapp.util.DialogUtils;
import com.telleza.merchantapp.util.Logger;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

public class CalenderActivity extends BaseActivity {

    /**
     * Tag for the log lines written when a date is picked.
     */
    private final String tag=CalenderActivity.class.getSimpleName();
    private Intent launchIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (CommonUtils.isTablet(this))
            DialogUtils.lockLandscape(this);
        else
            DialogUtils.lockPortrait(this);
        setContentView(R.layout.activity_calender);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        // Kept to see which date key the caller asked for.
        launchIntent=getIntent();
        MaterialCalendarView calendarView = (MaterialCalendarView) findViewById(R.id.calendarView);
        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                Logger.logInfo(tag, "Selected date is = " + date.getDate().toString());
                Logger.logInfo(tag, "Date is = " + date.getYear() + date.getMonth() + date.getDate());

                // Month is zero-based
                String selectedDate = date.getYear() + "-" + (date.getMonth() + 1) + "-" + date.getDay();

                // This is the launch intent itself, so the caller's extras come back with the
                // chosen date written over its key.
                Intent returnIntent = getIntent();
                // getExtras returns null when the caller sent no extras, so one of the two keys is
                // required. "from_date" is checked first and wins if both are present.
                if (launchIntent.getExtras().containsKey("from_date"))
                {
                    returnIntent.putExtra("from_date", selectedDate);
                    setResult(100, returnIntent);

                }
                else if (launchIntent.getExtras().containsKey("to_date"))
                {
                    returnIntent.putExtra("to_date", selectedDate);
                    setResult(100, returnIntent);
                }


                // Finishes even when neither key matched; then no result is set and the caller
                // receives RESULT_CANCELED.
                finish();

            }
        });
    }


    // Intializes custom toolbar
    private void setupToolbar(Toolbar toolbar)
    {
        setToolbarTitle(getResources().getString(R.string.actionbar_date), toolbar);

        setSupportActionBar(toolbar);
        try
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }
    }

}
