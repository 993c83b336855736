/*
 * Draws two charts from analytics replies: a line chart of GMV and order count, and a stacked bar
 * chart of three trip-stage values per date. onCreate builds the progress dialog and attaches an
 * AnalyticsPresenter. onCreateView binds and configures both charts, then requests order stats and
 * the trip timeline. showContent tells the replies apart by type and passes their string lists to
 * setLineData or setBarData, which skip index 0, parse the values and set chart data. The host
 * activity must implement OnFragmentInteractionListener, or onAttach throws.
 */
package com.telleza.merchantapp.views.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telleza.merchantapp.R;
import com.telleza.merchantapp.presenter.AnalyticsPresenter;
import com.telleza.merchantapp.interfaces.UIUpdateListener;
import com.telleza.merchantapp.network.response.stats.OrderStats;
import com.telleza.merchantapp.network.response.stats.TripTimeline;
import com.telleza.merchantapp.util.Logger;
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

import java.util.ArrayList;
import java.util.List;

public class OrderAnalyticFragment extends Fragment implements UIUpdateListener {

    private final String tag = OrderAnalyticFragment.class.getSimpleName();
    private final String chartTitle = "Orders Chart";
    private OnFragmentInteractionListener listener;
    private BarChart ordersBarChart;
    private LineChart lineChart;

    private AnalyticsPresenter presenter;
    private ProgressDialog progressDialog;

    private String[] months = new String[]{
            "Jan", "feb", "mar", "Apr", "May", "Jun", "Jul", "Aug",
            "Sep", "Oct", "Nov", "Dec"};

    //all colors for analytic chart
    private int[] colors = new int[]{
            Color.rgb(137, 230, 81),
            Color.rgb(240, 240, 30),
            Color.rgb(89, 199, 250),
            Color.rgb(250, 104, 104)
    };

    public OrderAnalyticFragment() {
    }


    public static OrderAnalyticFragment newInstance() {
        return new OrderAnalyticFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is built from getActivity() in onCreate, so it is tied to the activity that
        // was present when the fragment was created.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Hang On...");
        progressDialog.setCancelable(false);
        presenter = new AnalyticsPresenter();
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_analytic, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        ordersBarChart = (BarChart) view.findViewById(R.id.orders_time_chart);
        lineChart = (LineChart) view.findViewById(R.id.chart1);
        configureBarChart();
        configureLineChart();
        // Both charts are configured before the loads are requested, so their styling is in place
        // before any data is set. The requests are sent again on every onCreateView.
        presenter.loadOrderStats(getActivity());
        presenter.loadTripTimeline(getActivity());
    }

    private void configureBarChart() {
        ordersBarChart.setDrawBarShadow(false);
        ordersBarChart.setDrawValueAboveBar(true);
        ordersBarChart.setDescription("");

        ordersBarChart.setPinchZoom(true);
        ordersBarChart.setDrawGridBackground(false);

        XAxis x_axis = ordersBarChart.getXAxis();

        x_axis.setPosition(XAxis.XAxisPosition.BOTTOM);
        x_axis.setDrawGridLines(false);
        x_axis.setSpaceBetweenLabels(2);

        YAxis left = ordersBarChart.getAxisLeft();
        left.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // Leaves 20 percent of the axis range as headroom above the tallest stack, which gives
        // room for the values drawn above the bars.
        left.setSpaceTop(20f);
        left.setDrawLabels(true);

        YAxis right = ordersBarChart.getAxisRight();

        // only the left axis is shown on the bar chart
        right.setEnabled(false);

        Legend l = ordersBarChart.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(9f);
        l.setTextSize(11f);
        l.setXEntrySpace(6f);
    }

    private void configureLineChart() {
        lineChart.setDrawGridBackground(false);
        lineChart.setDescription("");

        lineChart.setDrawBorders(false);

        XAxis x_axis = lineChart.getXAxis();
        x_axis.setPosition(XAxis.XAxisPosition.BOTTOM);
        x_axis.setDrawGridLines(false);
        x_axis.setSpaceBetweenLabels(2);

        YAxis left = lineChart.getAxisLeft();
        // Asks for about eight labels on the GMV axis without forcing that exact count.
        left.setLabelCount(8, false);
        left.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        left.setSpaceTop(15f);
        left.setDrawLabels(true);

        YAxis right = lineChart.getAxisRight();
        // Unlike on the bar chart, the right axis stays enabled here because the count dataset is
        // plotted against it.
        right.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        right.setSpaceTop(15f);
        right.setDrawLabels(true);

        // scaling can now only be done on x- and y-axis separately
        lineChart.setTouchEnabled(true);
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(true);
        lineChart.setPinchZoom(false);

        Legend l = lineChart.getLegend();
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
            // A failed cast is rethrown as a ClassCastException whose message names the activity.
            listener = (OnFragmentInteractionListener) activity;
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
    public void showLoading(boolean loading) {
        if (loading) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showContent(Object content) {
        // Null content and types other than the two reply classes are ignored. Each reply updates
        // only its own chart.
        if (content != null) {
            if (content instanceof OrderStats) {
                OrderStats stats = (OrderStats) content;
                List<String> dates = stats.getDates();
                List<String> count = stats.getOrdersCount();
                List<String> amount = stats.getGmv();
                setLineData(dates, count, amount);
            }
            if (content instanceof TripTimeline) {
                TripTimeline timeline = (TripTimeline) content;
                List<String> dates = timeline.getDates();
                List<String> pickup = timeline.getReachedPickup();
                List<String> waiting = timeline.getPickupWaiting();
                List<String> shipping = timeline.getShipping();
                setBarData(dates, pickup, waiting, shipping);
            }
        }
    }

    @Override
    public void showError(Throwable e) {
        e.printStackTrace();
    }

    /**
     * Bar i-1 is built from index i of each list. For example, dates [d0, d1, d2] with three
     * values in each list give two bars, at x 0 and 1, labelled d1 and d2. The bar count follows
     * reached_pickup's size, so pickup_waiting and shipping must be at least that long. Every
     * value must parse as a float, or a NumberFormatException is thrown.
     */
    private void setBarData(List<String> dates,
                            List<String> reached_pickup,
                            List<String> pickup_waiting,
                            List<String> shipping) {
        Logger.logInfo(tag, " Setting order bar data ++++++++++++++++++++++++++++++ ");
        // the first entry of each list is skipped
        List<String> dateLabels = new ArrayList<>();
        for (int i = 1; i < dates.size(); i++) {
            dateLabels.add(dates.get(i));
        }
        // One x label per date after the first. The labels line up with the bar entries' x
        // indexes, which also start at 0.
        int num = dateLabels.size();
        List<String> dataSetXVals = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            dataSetXVals.add(dateLabels.get(i));
        }

        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        for (int i = 1; i < reached_pickup.size(); i++) {
            // Segments are stacked in the same order as the stack labels and the bar colours:
            // pickup, waiting, shipping.
            float stackedVal[] = new float[3];
            stackedVal[0] = Float.parseFloat(reached_pickup.get(i));
            stackedVal[1] = Float.parseFloat(pickup_waiting.get(i));
            stackedVal[2] = Float.parseFloat(shipping.get(i));
            yVals1.add(new BarEntry(stackedVal, i - 1));
        }

        BarDataSet barDataSet = new BarDataSet(yVals1, chartTitle);
        // Three colours, one for each stacked segment.
        barDataSet.setColors(buildBarColors());
        barDataSet.setBarSpacePercent(20f);
        barDataSet.setStackLabels(new String[]{"pickup", "waiting", "shipping"});

        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);
        BarData barData = new BarData(dataSetXVals, dataSets);
        barData.setValueTextSize(20f);
        ordersBarChart.setData(barData);
        ordersBarChart.invalidate();

    }

    /**
     * The x labels are the numbers 1 to dates.size()-1, not the dates themselves. Entry i-1 takes
     * index i of amount and count. For example, with three dates and amount [a0, "100", "250.5"],
     * the labels are "1" and "2" and the GMV points are 100 at x 0 and 250.5 at x 1. Both lists
     * must be at least as long as dates, and their values must parse as doubles.
     */
    private void setLineData(List<String> dates, List<String> count, List<String> amount) {
        ArrayList<String> days = new ArrayList<>();
        for (int i = 1; i < dates.size(); i++) {
            days.add(i + "");
        }

        ArrayList<LineDataSet> sets = new ArrayList<>();
        ArrayList<Entry> yVals1 = new ArrayList<>();
        double gmvD = 0d;
        for (int i = 1; i < dates.size(); i++) {
            gmvD = Double.parseDouble(amount.get(i));
            Entry entry = new Entry((float) (gmvD), i - 1);
            yVals1.add(entry);
        }

        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(yVals1, "gmv ");
        set1.setLineWidth(2.5f);
        set1.setCircleSize(4f);

        int gmvColor = colors[0];
        set1.setColor(gmvColor);
        set1.setCircleColor(gmvColor);

        ArrayList<Entry> yVals2 = new ArrayList<>();
        double countD = 0;
        for (int i = 1; i < dates.size(); i++) {
            countD = Double.parseDouble(count.get(i));
            yVals2.add(new Entry((float) (countD), i - 1));
        }

        LineDataSet set2 = new LineDataSet(yVals2, "count");
        set2.setLineWidth(2.5f);
        set2.setCircleSize(4f);
        int countColor = colors[1];
        // Count is plotted against the right axis, so its scale is independent of GMV on the left.
        set2.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set2.setColor(countColor);
        set2.setCircleColor(countColor);

        sets.add(set1);
        sets.add(set2);

        // create a data object with the datasets
        LineData data = new LineData(days, sets);
        // set data
        lineChart.setData(data);
        // setData alone does not redraw the chart; invalidate triggers the redraw with the new
        // data.
        lineChart.invalidate();
    }


    /**
     * Copies the first three entries of colors, so colors must hold at least three values. The
     * fourth entry is not used here.
     */
    private int[] buildBarColors() {
        int[] result = new int[3];
        for (int i = 0; i < 3; i++) {
            result[i] = colors[i];
        }
        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the attach in onCreate, so the presenter holds this view only while the
        // fragment exists.
        presenter.detachView(this);
    }

    /**
     * Declares no methods. onAttach uses it only to require that the host activity implement it.
     */
    public interface OnFragmentInteractionListener {
    }
}
