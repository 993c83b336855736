/*
 * Shows one order passed in through the intent extra "objects", lets the merchant accept it with a
 * preparation time or reject it, and then shows the outcome. onCreate creates the progress dialog
 * and presenter, inflates a list footer and binds views from both the activity layout and that
 * footer. It then fills the totals and item list and picks the starting look from the order's
 * state. Accept only opens a sliding panel of time chips: a chip tap stores selectedTime, and the
 * panel's submit button sends it with the order id through the presenter. Results come back
 * through showLoading and showContent, and a status code of 200 switches the screen to accepted or
 * rejected.
 */
package com.telleza.merchantapp.views.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telleza.merchantapp.R;
import com.telleza.merchantapp.adapters.LineItemAdapter;
import com.telleza.merchantapp.adapters.TimeChipAdapter;
import com.telleza.merchantapp.presenter.OrderDataPresenter;
import com.telleza.merchantapp.util.CommonUtils;
import com.telleza.merchantapp.util.DialogUtils;
import com.telleza.merchantapp.interfaces.UIUpdateListener;
import com.telleza.merchantapp.model.ChipItem;
import com.telleza.merchantapp.model.LineItem;
import com.telleza.merchantapp.model.OrderBase;
import com.telleza.merchantapp.model.OrderDataModel;
import com.telleza.merchantapp.network.response.commonorder.OrderItem;
import com.telleza.merchantapp.network.response.statuscheck.StatusCheckDetails;
import com.telleza.merchantapp.network.response.statuscheck.StatusCheckResponse;
import com.plumillonforge.android.chipview.Chip;
import com.plumillonforge.android.chipview.ChipView;
import com.plumillonforge.android.chipview.OnChipClickListener;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the accept, reject and submit buttons, as the presenter's UI
 * listener, and as the chip click listener for the time chips.
 */
public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener, UIUpdateListener, OnChipClickListener {

    //    ------- Model
    private OrderBase order;
    //  --------- UI Views
    View selectedChipView;

    private Context context;
    private TextView orderIdTextView;
    private ListView itemListView;
    private TextView amountTextView;
    private TextView itemCountTextView;
    private TextView customerNoteTextView;
    private Button acceptButton;
    private Button rejectButton;
    private SlidingUpPanelLayout slidingPanel;
    private ImageView submitButton;
    private ChipView timeChipView;
    private LinearLayout buttonLayout;
    private RelativeLayout preparationTimeLayout;
    private TextView preparationTimeTextView;
    private TextView orderStatusTextView;
    /**
     * Inflated without a parent, this footer holds the totals, customer note, preparation time and
     * the accept and reject buttons, so they appear under the item list rather than in the
     * activity layout.
     */
    private View footerView;
    //  -------- Attributes
    private String selectedTime;
    /**
     * Attached in onCreate and detached in onDestroy; accept and reject results arrive through
     * showLoading, showContent and showError while it is attached.
     */
    private OrderDataPresenter orderPresenter;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        context = this;

        // Created once and reused; only showLoading shows it, and hideProgress dismisses it.
        progressDialog = DialogUtils.createProgressDialog(this, getString(R.string.text_please_wait));
        orderPresenter = new OrderDataPresenter();
        orderPresenter.attachListener(this);
        setContentView(R.layout.activity_order_details);
        // Must be inflated before bindViews, which looks up the footer's views inside it; passing
        // null and false leaves it detached until showItems adds it to the list.
        footerView = LayoutInflater.from(this)
                .inflate(R.layout.layout_order_details_list_footer, null, false);

        bindViews();

        // A fixed placeholder; no other code here sets this text, so the order's own note is never
        // shown.
        customerNoteTextView.setText(String.format("Customer's Note: %s", "No customer note"));
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        // With touch off the panel cannot be dragged, so only code moves it: the accept button
        // expands it, and submit or back collapses it.
        slidingPanel.setTouchEnabled(false);

        setupTimeChips();

        // Without this extra, the order and its totals stay unfilled, and click listeners are
        // never set, so the buttons do nothing.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("objects")) {

            order = getIntent().getParcelableExtra("objects");

            // Concatenating with an empty string turns the id into text whatever its type.
            orderIdTextView.setText("" + order.getOrderId());

            amountTextView.setText(getApplicationContext()
                    .getResources()
                    .getString(R.string.rupiee_symbol)
                    + " " + order.getAmount());

            // The count is the number of item entries, not the summed quantities; an order with
            // two entries of quantity 3 shows "2".
            itemCountTextView.setText("" + order.getItems().size());

            showItems(footerView);
            setClickListeners();


            // getState() decides the starting state: "CONFIRM" means accepted, "REJECT"
            // means rejected, and anything else means pending. The CONFIRM branch requires order
            // to be an OrderDataModel, otherwise the cast throws ClassCastException.
            if (order.getState().equalsIgnoreCase("CONFIRM")) {

                preparationTimeTextView.setText(((OrderDataModel) order).getTimeLeftInPreparation());
                showAccepted();
            } else if (order.getState().equalsIgnoreCase("REJECT")) {

                showRejected();
            } else {

                // Pending state: the accept and reject buttons show and the preparation time row
                // stays hidden until a time is submitted.
                buttonLayout.setVisibility(View.VISIBLE);
                preparationTimeLayout.setVisibility(View.GONE);
                orderStatusTextView.setText("Order Id");
            }
        }
    }

    /**
     * Builds twelve fixed chips whose labels are read as minutes from "02" to "100". The submit
     * handler passes the label to Integer.parseInt, so every label must stay plain digits; "02"
     * becomes 2.
     */
    private void setupTimeChips() {
        List<Chip> chipItems = new ArrayList<>();

        chipItems.add(new ChipItem("02", 1));
        chipItems.add(new ChipItem("05", 1));
        chipItems.add(new ChipItem("10", 1));
        chipItems.add(new ChipItem("15", 1));
        chipItems.add(new ChipItem("20", 1));
        chipItems.add(new ChipItem("30", 1));
        chipItems.add(new ChipItem("45", 1));
        chipItems.add(new ChipItem("50", 1));
        chipItems.add(new ChipItem("60", 1));
        chipItems.add(new ChipItem("80", 1));
        chipItems.add(new ChipItem("90", 1));
        chipItems.add(new ChipItem("100", 1));

        TimeChipAdapter adapter = new TimeChipAdapter(this);
        timeChipView.setAdapter(adapter);
        timeChipView.setChipList(chipItems);
        // Chip taps arrive at the single-letter callback a in this class.
        timeChipView.setOnChipClickListener(this);
    }

    /**
     * The footer is added only when the order has items, so with an empty item list the totals and
     * accept and reject buttons are not shown at all.
     */
    private void showItems(View footerView) {

        if (order.getItems().size() > 0) {

            // The footer is added before setAdapter, the order ListView expects for footers.
            itemListView.addFooterView(footerView);
            LineItemAdapter adapter = new LineItemAdapter(this, R.layout
                    .layout_order_details_list, toItemModels(order.getItems()));

            itemListView.setAdapter(adapter);
            itemListView.setVisibility(View.VISIBLE);
        } else {
            itemListView.setVisibility(View.GONE);
        }

    }

    /**
     * Maps each OrderItem to a LineItem in the same order, narrowing quantity to int and price to
     * float with intValue and floatValue.
     */
    private ArrayList<LineItem> toItemModels(List<OrderItem> items) {
        ArrayList<LineItem> lineItems = new ArrayList<>();

        for (OrderItem item : items) {
            lineItems.add(new LineItem(item.getItemName(), item.getQuantity().intValue(), item.getItemPrice().floatValue(), item.getItemChoices()));
        }

        return lineItems;
    }

    @Override
    protected void onDestroy() {
        // Detached before super.onDestroy so no later result is delivered to this destroyed
        // screen.
        orderPresenter.detachListener(this);
        super.onDestroy();
    }

    /**
     * The first group is looked up in the activity layout and the second in footerView, so this
     * must run after setContentView and after the footer is inflated.
     */
    private void bindViews() {
        orderStatusTextView = (TextView) findViewById(R.id.order_accepted_rejected_tv);
        orderIdTextView = (TextView) findViewById(R.id.order_id_text_view);
        itemListView = (ListView) findViewById(R.id.item_listview);
        slidingPanel = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        submitButton = (ImageView) findViewById(R.id.submit_button);
        timeChipView = (ChipView) findViewById(R.id.time_chip_view);

        preparationTimeLayout = (RelativeLayout) footerView.findViewById(R.id.preparation_time_relativelayout);
        preparationTimeTextView = (TextView) footerView.findViewById(R.id.preparation_time_text);
        amountTextView = (TextView) footerView.findViewById(R.id.amount);
        itemCountTextView = (TextView) footerView.findViewById(R.id.total_item_count);
        customerNoteTextView = (TextView) footerView.findViewById(R.id.customer_note);
        acceptButton = (Button) footerView.findViewById(R.id.accept_btn);
        rejectButton = (Button) footerView.findViewById(R.id.reject_btn);
        buttonLayout = (LinearLayout) footerView.findViewById(R.id.button_layout);


    }

    private void setClickListeners() {

        acceptButton.setOnClickListener(this);
        rejectButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    /**
     * Sets the title and installs the toolbar as the action bar; if getSupportActionBar returns
     * null, the resulting exception is printed and the screen carries on without an up arrow.
     */
    private void setupToolbar(Toolbar toolbar) {
        setToolbarTitle("Order Details", toolbar);
        setSupportActionBar(toolbar);
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
    }

    /**
     * Dismisses only a showing dialog, and prints and ignores any exception from dismiss.
     */
    private void hideProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Keeps a single highlighted chip: the previous chip view goes back to gray, the tapped one
     * turns orange and its trimmed text becomes selectedTime. For example, tapping "10" after "05"
     * grays "05" and sets selectedTime to "10".
     */
    @Override
    public void a(Chip chip, View view) {

        if (selectedChipView != null) {
            selectedChipView.setBackgroundResource(R.color.gray_color);
        }

        selectedTime = chip.getText().trim();
        view.setBackgroundResource(R.color.orange);
        selectedChipView = view;
    }

    @Override
    public void showLoading(boolean loader) {

        if (loader) {
            progressDialog.show();
        } else {
            hideProgress();
        }
    }

    /**
     * The response's type tells which request finished: a StatusCheckResponse is read as the
     * accept result and a StatusCheckDetails as the reject result. Null and other types are
     * ignored.
     */
    @Override
    public void showContent(Object response) {

        if (response != null) {

            if (response instanceof StatusCheckResponse) {

                // Only code 200 counts as success; on any other code the screen stays in its
                // current state and only a toast is shown.
                if (((StatusCheckResponse) response).getStatus().getCode() == 200) {

                    showAccepted();
                    showToast("Order Accepted");
                } else {
                    showToast("Failed to Accept");
                }
            } else if (response instanceof StatusCheckDetails) {

                if (((StatusCheckDetails) response)
                        .getStatus().getCode() == 200) {

                    showRejected();
                    showToast("Order Rejectd");
                } else {
                    showToast("Rejection Failed");
                }
            }
        }
    }

    /**
     * Only prints the stack trace; no message is shown and the screen is left as it is.
     */
    @Override
    public void showError(Throwable e) {

        e.printStackTrace();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            // Accepting sends nothing yet; it only opens the panel so a preparation time can be
            // chosen and submitted.
            case R.id.accept_btn:
                slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                break;

            case R.id.reject_btn:
                // The value sent as the order reference is getOrderId(), the same one shown
                // in orderIdTextView.
                orderPresenter.rejectOrder(this, order.getOrderId());
                break;

            case R.id.submit_button:
                Log.d("OrderDetailsActivity", "Submit");
                // Submit is refused until a chip has been tapped. Otherwise the chip text is
                // parsed and sent as the time: chip "15" sends 15 and shows "15 Mins" in the
                // footer at once, before the server answers, and the panel collapses.
                if (CommonUtils.isNullOrEmpty(selectedTime)) {

                    showToast("Please Select Preparation Time.");
                } else {
                    orderPresenter.acceptOrder(this,order.getOrderId(),
                            Integer.parseInt(selectedTime));
                    preparationTimeTextView.setText(String.format("%s Mins",selectedTime));
                    slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
                break;

            default:

                break;

        }
    }

    /**
     * While the time panel is expanded, back only collapses it; a second back press leaves the
     * screen.
     */
    @Override
    public void onBackPressed() {

        if (slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {

            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Used both at startup for a "CONFIRM" order and after a successful accept; it hides the
     * accept and reject buttons and shows the preparation time row.
     */
    public void showAccepted() {

        orderStatusTextView.setText("Order Accepted");
        orderStatusTextView.setTextColor(getResources().getColor(R.color.orange));
        buttonLayout.setVisibility(View.GONE);
        preparationTimeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Used at startup for a "REJECT" order and after a successful reject; it hides both the
     * buttons and the preparation time row.
     */
    public void showRejected() {

        orderStatusTextView.setText("Order Rejected");
        orderStatusTextView.setTextColor(getResources().getColor(R.color.red));
        buttonLayout.setVisibility(View.GONE);
        preparationTimeLayout.setVisibility(View.GONE);
    }

}
