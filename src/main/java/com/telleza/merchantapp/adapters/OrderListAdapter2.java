/*
 * Shows orders in a RecyclerView, with each row's texts and visibility chosen from whether the
 * order is pre-scheduled, whether it has an external id and, for partner orders, its state; row
 * taps lead to details, cancel or ship. bindHolder tags the row, the options button and the action
 * text with the OrderDataModel so the click handlers in OrderViewHolder can read it back. A ship
 * tap goes to the IOrderAdapter callback, and the adapter, as ProgressDialogHandler, later gets
 * cancelProgressDialog to dismiss its dialog, show the result and ask the callback to refresh.
 */
package com.telleza.merchantapp.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telleza.merchantapp.R;
import com.telleza.merchantapp.interfaces.IOrderAdapter;
import com.telleza.merchantapp.interfaces.ProgressDialogHandler;
import com.telleza.merchantapp.model.OrderDataModel;
import com.telleza.merchantapp.util.CommonUtils;
import com.telleza.merchantapp.util.DialogUtils;
import com.telleza.merchantapp.views.activities.CancelActivity;
import com.telleza.merchantapp.views.activities.OrderDetailsActivity;

import java.util.ArrayList;

public class OrderListAdapter2 extends RecyclerView.Adapter implements ProgressDialogHandler {

    private static final String TAG  = OrderListAdapter2.class.getSimpleName();
    /**
     * May be null; getItemCount then reports no rows.
     */
    private ArrayList<OrderDataModel> orders;
    /**
     * The dialog and activity of the screen this adapter was made for; a later adapter does not
     * replace them.
     */
    private ProgressDialog progressDialog;
    /**
     * Receives ship requests from the rows and, after a successful ship, onUpdate.
     */
    private IOrderAdapter callback;
    private Activity activity;
    private String currencySymbol;
    /**
     * Both colors are resolved once in the constructor and used for the partner-state time text:
     * green when confirmed, orange when rejected.
     */
    private int orangeColor;
    private int greenColor;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((OrderViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    /**
     * The activity owns the progress dialog, supplies the strings and colors, and provides the
     * content view that the result snackbars attach to.
     */
    public OrderListAdapter2(ArrayList<OrderDataModel> orders, Activity activity, IOrderAdapter callback) {
        this.orders = orders;
        this.activity = activity;
        progressDialog  = DialogUtils.createProgressDialog(activity,activity.getString(R.string.text_please_wait));
        this.callback = callback;
        orangeColor = activity.getResources().getColor(R.color.orange);
        greenColor = activity.getResources().getColor(R.color.green_color);

    }

    public OrderViewHolder createHolder(ViewGroup parent, int viewType) {
        View v  = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item_layout, null);
        // The currency symbol is cached when a holder is created; bindHolder uses it, and
        // RecyclerView creates a holder before it binds one.
        currencySymbol = v.getContext().getResources().getString(R.string.rupiee_symbol);
        return new OrderViewHolder(v);
    }


    public void bindHolder(OrderViewHolder holder, int position) {
        OrderDataModel order = orders.get(position);
        // The tags carry the order to the click handlers: the options button's tag feeds the popup
        // menu, and the action text's tag, set below, feeds the action tap.
        holder.itemView.setTag(order);
        holder.optionButton.setTag(order);
        holder.orderIdText.setText(order.getOrderId());
        // Address, locality and sub-locality are joined with single spaces.
        holder.addressText.setText(order.getAddress()+" "+order.getLocality()+" "+order.getSubLocality());
        holder.priceText.setText(currencySymbol+" "+String.valueOf(order.getAmount()));
        holder.customerMobileText.setText(order.getCustomerPhoneNo());
        holder.paymentModeText.setText(order.getPaymentType());
        // Rows are recycled, so each bind starts as a new row: no new-order label or time, the
        // accept prompt and no action text. The branches below change them.
        holder.newOrderText.setVisibility(View.GONE);
        holder.timeText.setVisibility(View.GONE);
        holder.bottomText.setVisibility(View.VISIBLE);
        holder.bottomText.setText("Accept or Reject Order");
        holder.actionText.setText("");
        holder.actionText.setTag(order);
        // Pre-scheduled orders hide the action, show the expected pickup time and make the accept
        // prompt INVISIBLE, so it still keeps its space in the layout.
        if(order.isPreScheduled()){
            holder.actionText.setVisibility(View.GONE);
            holder.timeText.setText("Expected pickup at " +CommonUtils.formatDateTime(order.getExpectedPickupTime()));
            holder.timeText.setVisibility(View.VISIBLE);
            holder.bottomText.setVisibility(View.INVISIBLE);
        }else {
            holder.actionText.setVisibility(View.VISIBLE);
        }
        // The external id line appears only for a non-null, non-empty id, shown as "Customer order
        // id: " followed by the id.
        if(order.getExternalOrderId()!=null && !order.getExternalOrderId().isEmpty()) {
            holder.externalOrderIdText.setText("Customer order id: " + order.getExternalOrderId());
            holder.externalOrderIdText.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.externalOrderIdText.setVisibility(View.GONE);

        }

        // For partner orders this runs after the urgent block, so its timeText wins.
        if(order.isPartnerOrder()){
            // The String switch compares with equals, so only the exact values "CONFIRM" and
            // "REJECT" get their own branches; any other state is treated as newly received.
            switch (order.getState()){
                case "CONFIRM":
                    // With 15 minutes left this reads "Ready in 15 min(s)" in green, and the
                    // action reads SHIP ORDER, which onClick turns into a ship call.
                    holder.timeText.setText("Ready in " + order.getTimeLeftInPreparation() + " min(s)");
                    holder.timeText.setVisibility(View.VISIBLE);
                    holder.timeText.setTextColor(greenColor);
                    holder.newOrderText.setVisibility(View.GONE);
                    holder.actionText.setVisibility(View.VISIBLE);
                    holder.actionText.setText("SHIP ORDER");
                    holder.bottomText.setText("Order Confirmed.");
                    break;
                case "REJECT":
                    holder.timeText.setVisibility(View.VISIBLE);
                    holder.timeText.setText("Order Rejected.");
                    holder.timeText.setTextColor(orangeColor);
                    holder.newOrderText.setVisibility(View.GONE);
                    // An INVISIBLE view takes no taps, so a rejected order has no action, yet the
                    // row keeps its layout.
                    holder.actionText.setVisibility(View.INVISIBLE);
                    holder.bottomText.setText("Order Rejected.");
                    break;
                default:
                    // Any other state shows the new-order label and the time of the last update,
                    // and the action reads DETAILS, which opens OrderDetailsActivity.
                    holder.timeText.setText("Received at " + CommonUtils.formatDateTime(order.getUpdatedAt()));
                    holder.newOrderText.setVisibility(View.VISIBLE);
                    holder.timeText.setVisibility(View.VISIBLE);
                    holder.actionText.setText("DETAILS");
                    holder.actionText.setVisibility(View.VISIBLE);
            }
        }else {
            // Non-partner orders never show the new-order label.
            holder.newOrderText.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return orders !=null ? orders.size():0 ;
    }


    @Override
    public void cancelProgressDialog(boolean status, String response) {
        // Runs when the ship request finishes: the wait dialog is dismissed if it is up, then a
        // short snackbar appears on the first child of the activity's content view; only success
        // calls onUpdate, so the owner can reload the list.
        if(progressDialog.isShowing())
            progressDialog.dismiss();
        if(status) {
            Snackbar.make(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0),
                    activity.getString(R.string.text_ship_successfull),Snackbar.LENGTH_SHORT).show();
            callback.onUpdate();
        }else {
            Snackbar.make(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0),
                    activity.getString(R.string.error_ship_request),Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles the action tap and the options menu itself; a ship goes to the adapter's callback.
     */
    public class OrderViewHolder extends  RecyclerView.ViewHolder implements PopupMenu.OnMenuItemClickListener,View.OnClickListener{

        private TextView timeText;

        private TextView optionButton;
        private  TextView orderIdText;
        private  TextView priceText;
        private TextView paymentModeText;
        private TextView customerMobileText;
        private TextView addressText;
        private TextView bottomText;
        private TextView actionText;
        private TextView newOrderText;
        private TextView externalOrderIdText;
        private Context context;

        /**
         * Both clickable views share this holder as their listener, and onClick tells them apart
         * by view id.
         */
        public OrderViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();

            timeText = (TextView)itemView.findViewById(R.id.order_time_details_tv);
            optionButton = (TextView)itemView.findViewById(R.id.order_option_item_iv);
            orderIdText = (TextView)itemView.findViewById(R.id.order_id_text_view);
            priceText = (TextView)itemView.findViewById(R.id.order_price_text_view);
            paymentModeText = (TextView)itemView.findViewById(R.id.payment_mode_text_view);
            customerMobileText = (TextView)itemView.findViewById(R.id.customer_mobile_no);
            addressText =  (TextView)itemView.findViewById(R.id.order_address_text_view);
            bottomText = (TextView)itemView.findViewById(R.id.order_item_bottom_tv) ;
            actionText = (TextView) itemView.findViewById(R.id.order_item_action_tv);
            newOrderText = (TextView) itemView.findViewById(R.id.new_order_tv);
            externalOrderIdText = (TextView) itemView.findViewById(R.id.external_order_id);
            actionText.setOnClickListener(this);
            optionButton.setOnClickListener(this);
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {

            boolean action;
            // Menu items carry the options button as their action view, and that button's tag is
            // the order; cancel opens CancelActivity with the order id under "order_id", and
            // returning false leaves any other item unhandled here.
            switch (item.getItemId()) {
                case R.id.cancel:
                    Intent intent  = new Intent(context, CancelActivity.class);
                    intent.putExtra("order_id",((OrderDataModel)item.getActionView().getTag()).getOrderId());
                    context.startActivity(intent);
                    action = true;
                    break;
                default:
                    action = false;
                    break;
            }
            return action;
        }


        @Override
        public void onClick(View v) {

            switch (v.getId()){
                case R.id.order_item_action_tv:
                    // The tag holds the order currently bound to this row, as set in bindHolder.
                    OrderDataModel dataModel = (OrderDataModel) v.getTag();
                    // A confirmed partner order's action reads "SHIP ORDER" (bindHolder).
                    if (dataModel.isPartnerOrder() && "CONFIRM".equals(dataModel.getState())) {
                        callback.onShipCalled(dataModel.getOrderId());
                        break;
                    }
                    // Every other order opens OrderDetailsActivity with the order passed under the
                    // key "objects".
                    Intent intent  = new Intent(v.getContext(), OrderDetailsActivity.class);
                    intent.putExtra("objects",dataModel);
                    v.getContext().startActivity(intent);
                    break;
                case R.id.order_option_item_iv:
                    // The options button's tag gives the order whose menu is opened.
                    showOrderMenu(v,(OrderDataModel) v.getTag());
                    break;
            }

        }

        private void showOrderMenu(View view, OrderDataModel orderDataModel){
            // The popup is anchored to the tapped options button and sends item clicks back to
            // this holder.
            PopupMenu popupMenu = new PopupMenu(view.getContext(),view);
            MenuInflater inflater = popupMenu.getMenuInflater();
            popupMenu.setOnMenuItemClickListener(this);
            inflater.inflate(R.menu.orders_menu, popupMenu.getMenu());
            MenuItem item;
            // the anchor view carries the order as its tag for onMenuItemClick
            for(int i = 0; i < popupMenu.getMenu().size(); i++){
                 item = popupMenu.getMenu().getItem(i);
                item.setActionView(view);
            }

            popupMenu.show();
        }

    }
}
