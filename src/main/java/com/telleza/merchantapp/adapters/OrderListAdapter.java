/*
 * Shows orders in a RecyclerView, one row per list entry. Each row's FEEDBACK action opens the
 * feedback screen for that row's order. onCreateViewHolder inflates a row and stores the currency
 * symbol in the adapter. onBindViewHolder then fills the row from the order at that position. The
 * order id travels from binding to the click as the action view's tag.
 */
package com.telleza.merchantapp.adapters;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telleza.merchantapp.R;
import com.telleza.merchantapp.model.FailedOrderModel;
import com.telleza.merchantapp.util.CommonUtils;
import com.telleza.merchantapp.views.activities.OrderFeedbackActivity;

import java.util.ArrayList;

/**
 * Adapter for orders list
 */

public class OrderListAdapter extends RecyclerView.Adapter {

  private static final String TAG = OrderListAdapter.class.getSimpleName();

  /**
   * Holds the list reference as passed. A null list gives an item count of zero.
   */
  private ArrayList<FailedOrderModel> orders;
  /**
   * Set in inflateViewHolder from a string resource, so it is null until the first row is created.
   * Binding reads it as the price prefix.
   */
  private String currency;

  public OrderListAdapter(ArrayList<FailedOrderModel> orders) {
    this.orders = orders;
  }

  /**
   * Static, so it keeps no reference to the adapter. It looks up its views once and acts as the
   * click listener for its own action view.
   */
  public static class OrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView timeText;
    private TextView optionIcon;
    private TextView idText;
    private TextView priceText;
    private TextView paymentModeText;
    private TextView mobileText;
    private TextView addressText;
    private TextView bottomText;
    private TextView actionText;
    private TextView externalIdText;

    public OrderViewHolder(View view) {
      super(view);
      timeText = (TextView) view.findViewById(R.id.order_time_details_tv);
      optionIcon = (TextView) view.findViewById(R.id.order_option_item_iv);

      idText = (TextView) view.findViewById(R.id.order_id_text_view);
      priceText = (TextView) view.findViewById(R.id.order_price_text_view);
      paymentModeText = (TextView) view.findViewById(R.id.payment_mode_text_view);
      mobileText = (TextView) view.findViewById(R.id.customer_mobile_no);
      addressText = (TextView) view.findViewById(R.id.order_address_text_view);
      bottomText = (TextView) view.findViewById(R.id.order_item_bottom_tv);
      actionText = (TextView) view.findViewById(R.id.order_item_action_tv);
      // The label and the hidden option icon are set once per holder because they are the same for
      // every order.
      actionText.setText("FEEDBACK");
      actionText.setOnClickListener(this);
      optionIcon.setVisibility(View.GONE);
      externalIdText = (TextView) view.findViewById(R.id.external_order_id);
    }

    @Override
    public void onClick(View v) {
      // Reads the order id from the tag that bindOrderToHolder put on the action view. It passes
      // that id as the order_id extra to the feedback activity.
      switch (v.getId()) {
        case R.id.order_item_action_tv :
          Intent intent = new Intent(v.getContext(), OrderFeedbackActivity.class);
          intent.putExtra("order_id", (String) v.getTag());
          v.getContext().startActivity(intent);
          break;
      }
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast holds because onCreateViewHolder only creates OrderViewHolder instances.
    bindOrderToHolder((OrderViewHolder) holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return inflateViewHolder(parent, viewType);
  }

  public OrderViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item_layout, null);
    // Re-read for every new holder from the same resource, so its value stays the same between
    // rows.
    currency = view.getContext().getResources().getString(R.string.rupiee_symbol);
    return new OrderViewHolder(view);
  }

  public void bindOrderToHolder(OrderViewHolder holder, int position) {
    FailedOrderModel order = orders.get(position);
    holder.idText.setText(order.getOrderId());
    holder.timeText.setText(formatStatus(order.getStatus(), order.getTime()));
    holder.addressText.setText(order.getAddress());
    holder.paymentModeText.setText(order.getPaymentMode());
    // Shows the symbol, a space, then the price. For example, a price that prints as 120 shows as
    // the symbol followed by " 120".
    holder.priceText.setText(currency + " " + String.valueOf(order.getPrice()));
    // A null or empty delivery person hides the line. Otherwise it reads "name (mobile)". Both
    // branches set visibility because recycled holders keep the state of earlier rows.
    if ( (order.getDeliveryPerson() == null ) || order.getDeliveryPerson().isEmpty()){
      holder.bottomText.setVisibility(View.GONE);
    } else {
      String bottomString = order.getDeliveryPerson() + " (" +order.getDeliveryPersonMobile() + ")";
      holder.bottomText.setText(bottomString);
      holder.bottomText.setVisibility(View.VISIBLE);
    }
    holder.mobileText.setText(order.getCustomerMobile());
    // Tagging the action view with the order id lets the click handler know which row was tapped.
    holder.actionText.setTag(order.getOrderId());

    // A null or empty external id hides the line. Both branches set visibility so a recycled row
    // never shows another order's id.
    if ((order.getExternalOrderId() == null) || order.getExternalOrderId().isEmpty()) {
      holder.externalIdText.setVisibility(View.GONE);
    } else {
      holder.externalIdText.setText("Customer order id: " +  order.getExternalOrderId());
      holder.externalIdText.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public int getItemCount() {
    // Reports zero instead of failing when the adapter was built with a null list.
    return orders != null ? orders.size() : 0;
  }

  /**
   * Maps an order status to its row label. Unknown statuses are shown like COMPLETE, as "Delivered
   * : " plus the time. Assign-failed and return states show no time, though the time is still
   * formatted.
   */
  private String formatStatus(String status, String time) {
    // The time is formatted before the switch, so every status pays for it, even those that do not
    // show it.
    String formatTime = CommonUtils.formatTime(time);
    String formattedStatus = "";
    switch (status) {
      case "COMPLETE":
        formattedStatus = "Delivered : ";
        formattedStatus += formatTime;
        break;
      case "CANCELLED":
        formattedStatus = "Cancelled : ";
        formattedStatus += formatTime;
        break;
      case "ASSIGN_FAILED":
        formattedStatus = "Assign Failed";
        break;
      case "RETURN":
        formattedStatus = "Returned";
        break;
      case "RETURN_START":
        formattedStatus = "Return Start";
        break;
      default:
        formattedStatus = "Delivered : ";
        formattedStatus += formatTime;
        break;
    }

    return formattedStatus;
  }
}
