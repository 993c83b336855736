/*
 * Fetches customer feedback and rating statistics and draws them as a line chart and a grouped bar
 * chart. onCreate builds the wait dialog and attaches an AnalyticsPresenter. onCreateView binds
 * and styles both charts, shows the dialog and starts both fetches. Results can arrive through
 * updateDetails for FeedbackStats, through updateUi for RatingStats, or through showContent for
 * either type. Each route draws through showFeedbackChart or showQualityChart, and both of these
 * skip index 0 of every list they plot.
 */
package com.telleza.merchantapp.views.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telleza.merchantapp.R;
import com.telleza.merchantapp.presenter.AnalyticsPresenter;
import com.telleza.merchantapp.interfaces.DetailUpdator;
import com.telleza.merchantapp.interfaces.GenericUIUpdator;
import com.telleza.merchantapp.interfaces.ProgressDialogHandler;
import com.telleza.merchantapp.interfaces.UIUpdateListener;
import com.telleza.merchantapp.network.response.stats.FeedbackStats;
import com.telleza.merchantapp.network.response.stats.RatingStats;
import com.telleza.merchantapp.util.DialogUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.List;

public class CustomerAnalyticFragment extends Fragment implements DetailUpdator, GenericUIUpdator, ProgressDialogHandler, UIUpdateListener {

    /**
     * The hosting activity, checked in onAttach and cleared in onDetach.
     */
    private InteractionListener listener;

    private LineChart feedbackChart;

    private BarChart qualityChart;

    private AnalyticsPresenter presenter;

    private ProgressDialog progressDialog;

    public CustomerAnalyticFragment() {
    }

    public static CustomerAnalyticFragment newInstance() {
        return new CustomerAnalyticFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = DialogUtils.createProgressDialog(getActivity(), getString(R.string.text_please_wait));
        presenter = new AnalyticsPresenter();
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_customer_analytic, container, false);
        bindViews(rootView);
        return rootView;
    }

    private void bindViews(View rootView) {
        feedbackChart = (LineChart) rootView.findViewById(R.id.customer_feedback_positive_negative_chart);
        qualityChart = (BarChart) rootView.findViewById(R.id.quality_chart);

        setupFeedbackChart();
        setupQualityChart();

        // One dialog covers two requests. updateDetails and updateUi each dismiss it, so it closes
        // when the first of the two answers arrives.
        progressDialog.show();
        presenter.fetchFeedbackStats(getActivity());
        presenter.fetchRatingStats(getActivity());
    }

    private void setupFeedbackChart() {

        feedbackChart.setDrawGridBackground(false);
        feedbackChart.setDescription("");
        feedbackChart.setDrawBorders(false);

        XAxis xAxis = feedbackChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setSpaceBetweenLabels(5);

        YAxis leftAxis = feedbackChart.getAxisLeft();
        // Eight left-axis labels are requested without forcing that count, and 15 percent extra
        // room is left above the highest value.
        leftAxis.setLabelCount(8, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15);
        leftAxis.setDrawLabels(true);



        feedbackChart.setTouchEnabled(true);
        feedbackChart.setDragEnabled(true);
        feedbackChart.setScaleEnabled(true);
        feedbackChart.setPinchZoom(false);

        Legend l = feedbackChart.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        l.setForm(Legend.LegendForm.LINE);
        l.setFormSize(9f);
        l.setTextSize(11f);
        l.setXEntrySpace(6f);
    }

    private void setupQualityChart() {
        qualityChart.setDrawValueAboveBar(false);
        qualityChart.setDescription("");
        qualityChart.setPinchZoom(false);
        qualityChart.setDrawBarShadow(false);
        qualityChart.setDrawGridBackground(false);


        XAxis xAxis = qualityChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setSpaceBetweenLabels(2);

        YAxis leftAxis = qualityChart.getAxisLeft();
        leftAxis.setLabelCount(8, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15);
        leftAxis.setDrawLabels(true);


        YAxis rightAxis = qualityChart.getAxisRight();
        // Only the left axis is shown on the bar chart. The feedback chart keeps its right axis,
        // which the negative-feedback line is plotted against.
        rightAxis.setEnabled(false);

        Legend l = qualityChart.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(9f);
        l.setTextSize(11f);
        l.setXEntrySpace(6f);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The hosting activity must implement InteractionListener; otherwise attaching throws
            // a ClassCastException whose message names the activity.
            listener = (InteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void updateDetails(Object data) {
        // A null result skips drawing but still closes the dialog.
        if (data != null) {
            FeedbackStats feedbackStats = (FeedbackStats) data;
            showFeedbackChart(feedbackStats.getDates(), feedbackStats.getPositiveFeedback(), feedbackStats.getNegativeFeedback());
        }
        dismissProgress();
    }

    @Override
    public void cancelProgressDialog(boolean cancelled, String message) {

        try {
            // Any exception while building or showing the snackbar is printed, and the dialog is
            // dismissed either way.
            Snackbar.make(((ViewGroup)getActivity().findViewById(android.R.id.content)).getChildAt(0), message, Snackbar.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismissProgress();
    }

    @Override
    public void updateUi(Object data) {
        if (data != null) {
            RatingStats ratingStats = (RatingStats) data;
            showQualityChart(ratingStats.getDates(), ratingStats.getFoodQuality(), ratingStats.getDeliveryTime(), ratingStats.getDriverBehaviour());
        }
        dismissProgress();
    }

    @Override
    public void showLoading(boolean active) {
        if (active) {
            progressDialog.show();
        } else {
            dismissProgress();
        }
    }

    @Override
    public void showContent(Object data) {
        // This route draws without touching the dialog, leaving that to showLoading, unlike
        // updateDetails and updateUi.
        if (data != null) {
            if (data instanceof FeedbackStats) {
                FeedbackStats feedbackStats = (FeedbackStats) data;
                showFeedbackChart(feedbackStats.getDates(), feedbackStats.getPositiveFeedback(), feedbackStats.getNegativeFeedback());
            } else if (data instanceof RatingStats) {
                RatingStats ratingStats = (RatingStats) data;
                showQualityChart(ratingStats.getDates(), ratingStats.getFoodQuality(), ratingStats.getDeliveryTime(), ratingStats.getDriverBehaviour());
            }
        }
    }

    @Override
    public void showError(Throwable error) {

    }

    private void showFeedbackChart(List<String> dateLabels, List<String> positiveFeedback, List<String> negativeFeedback) {
        ArrayList<String> xVals = new ArrayList<String>();

        // The x labels are the numbers 1 to size-1, not the dates: four date labels give "1", "2",
        // "3".
        for (int i=1; i<dateLabels.size(); i++) {
            xVals.add(""+i);
        }

        ArrayList<LineDataSet> dataSets = new ArrayList<>();

        ArrayList<Entry> vals_positive = new ArrayList<>();

        // Element i of the list goes to x position i-1, so with four dates positiveFeedback
        // elements 1 to 3 land at positions 0 to 2. The loop is bounded by dateLabels, so each
        // feedback list must be at least as long and hold numeric strings, or get and parseDouble
        // throw.
        for (int i = 1; i < dateLabels.size(); i++) {
            double value = Double.parseDouble(positiveFeedback.get(i));
            vals_positive.add(new Entry((float) value, i - 1));

        }
        LineDataSet setComp1 = new LineDataSet(vals_positive, "positive feedback");
        setComp1.setLineWidth(1.75f);
        setComp1.setCircleSize(3f);
        setComp1.setColor(Color.WHITE);
        setComp1.setCircleColor(Color.WHITE);
        setComp1.setHighLightColor(Color.WHITE);
        setComp1.setDrawValues(false);

        ArrayList<Entry> vals_negative = new ArrayList<>();

        for (int i = 1; i < dateLabels.size(); i++) {
            double value = Double.parseDouble(negativeFeedback.get(i));
            vals_negative.add(new Entry((float) value, i - 1));

        }
        LineDataSet setComp2 = new LineDataSet(vals_negative, "negative feedback");
        setComp2.setLineWidth(1.75f);
        setComp2.setCircleSize(3f);
        setComp2.setColor(Color.RED);
        setComp2.setCircleColor(Color.RED);
        setComp2.setHighLightColor(Color.RED);
        setComp2.setDrawValues(false);
        // Plotted against the right axis, so the negative line's scale does not depend on the
        // positive line's left axis.
        setComp2.setAxisDependency(YAxis.AxisDependency.RIGHT);

        dataSets.add(setComp1);
        dataSets.add(setComp2);

        // setData replaces whatever the chart held before, and invalidate redraws it, so a
        // repeated result simply redraws.
        LineData lineData = new LineData(xVals, dataSets);

        feedbackChart.setData(lineData);
        feedbackChart.invalidate();

    }

    private int[] feedbackColors = new int[] {
            ColorTemplate.VORDIPLOM_COLORS[0],
            ColorTemplate.VORDIPLOM_COLORS[1],
            ColorTemplate.VORDIPLOM_COLORS[2]
    };

    private int[] qualityColors = new int[] {
            Color.rgb(137, 230, 81),
            Color.rgb(240, 240, 30),
            Color.rgb(89, 199, 250),
            Color.rgb(250, 104, 104)
    };

    private void showQualityChart(List<String> dateLabels, List<String> foodQuality, List<String> deliveryTime, List<String> driverBehaviour) {

        ArrayList<String> vals = new ArrayList<String>();

        // Here the labels are the dates themselves, from index 1 on; the next loop copies them
        // unchanged into xVals.
        for (int i = 1; i < dateLabels.size(); i++) {
            vals.add(dateLabels.get(i));
        }

        ArrayList<String> xVals = new ArrayList<String>();

        for (int i = 0; i < vals.size(); i++) {
            xVals.add(vals.get(i));
        }

        ArrayList<BarEntry> vals1 = new ArrayList<BarEntry>();
        ArrayList<BarEntry> vals2 = new ArrayList<BarEntry>();
        ArrayList<BarEntry> vals3 = new ArrayList<BarEntry>();

        // Each series is bounded by its own list size, so lists of different lengths give bars for
        // different numbers of dates. A list of three strings gives two bars, from elements 1 and
        // 2, at positions 0 and 1.
        for (int i = 1; i < foodQuality.size(); i++) {
            float value = Float.parseFloat(foodQuality.get(i));
            vals1.add(new BarEntry(value, i-1));
        }
        for (int i = 1; i < deliveryTime.size(); i++) {
            float value = Float.parseFloat(deliveryTime.get(i));
            vals2.add(new BarEntry(value, i-1));
        }
        for (int i = 1; i < driverBehaviour.size(); i++) {
            float value = Float.parseFloat(driverBehaviour.get(i));
            vals3.add(new BarEntry(value, i-1));
        }

        // Each of the three series has one fixed color, and its label appears in the legend below
        // the chart.
        BarDataSet set1 = new BarDataSet(vals1, "Food quality");
        set1.setColor(Color.rgb(104, 241, 175));
        BarDataSet set2 = new BarDataSet(vals2, "Delivary Time");
        set2.setColor(Color.rgb(164, 228, 251));
        BarDataSet set3 = new BarDataSet(vals3, "Driver Behaviour");
        set3.setColor(Color.rgb(242, 247, 158));

        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        dataSets.add(set2);
        dataSets.add(set3);

        BarData data = new BarData(xVals, dataSets);
        // Space between the bar groups of different dates, given as a percentage of one bar's
        // width.
        data.setGroupSpace(80f);
        qualityChart.setData(data);
        qualityChart.invalidate();
    }

    private void dismissProgress() {
        // Any exception while closing the dialog is swallowed.
        try {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Has no methods; the hosting activity only has to implement it for onAttach to succeed.
     */
    public interface InteractionListener {

    }
}
