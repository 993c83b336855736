/*
 * Shows in-progress orders as RecyclerView cards. Each card gets the order's id, address, price,
 * driver line, pickup code, customer phone, payment type and external order id. Binding stores the
 * order model, the phone number or the order id as view tags, and every click handler reads its
 * data back from those tags. Clicks are split between two listeners. The adapter handles the call,
 * edit and issues links. The view holder handles the option button (a popup menu), the add-order
 * action and a tap on the rest of the card (the map).
 */
package com.telleza.merchantapp.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telleza.merchantapp.R;
import com.telleza.merchantapp.model.InprogressDataModel;
import com.telleza.merchantapp.util.CommonUtils;
import com.telleza.merchantapp.views.activities.BookingActivity;
import com.telleza.merchantapp.views.activities.CancelActivity;
import com.telleza.merchantapp.views.activities.MapActivity;
import com.telleza.merchantapp.views.activities.OrderRaiseIssueActivity;

import java.util.ArrayList;

public class InprogressOrdersAdapter extends RecyclerView.Adapter implements View.OnClickListener {
	private final String logTag = InprogressOrdersAdapter.class.getSimpleName();
	/**
	 * Held by reference, not copied, and read again on every bind and on add-order clicks; a null
	 * list counts as zero rows.
	 */
	private ArrayList<InprogressDataModel> inprogressList;
	/**
	 * Both strings are filled in createOrderViewHolder and read in bindViewHolder. RecyclerView
	 * always creates a holder before binding one, so they are set by the time they are used.
	 */
	private String currencySymbol;
	private String driverMarkingText;

	public InprogressOrdersAdapter(ArrayList<InprogressDataModel> inprogressList) {
		this.inprogressList = inprogressList;
	}

	/**
	 * The layout is inflated with no parent, so nothing is attached here; RecyclerView adds the
	 * returned view itself.
	 */
	public InprogressViewHolder createOrderViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).
				inflate(R.layout.order_item_layout, null);
		// Read again for every new holder; the values are the same each time, so later holders
		// simply overwrite them.
		currencySymbol = itemView.getContext().getResources().getString(R.string.rupiee_symbol);
		driverMarkingText = parent.getContext().getString(R.string.text_driver_marsking_text);
		return new InprogressViewHolder(itemView);
	}

	public void bindViewHolder(InprogressViewHolder holder, int position) {
		InprogressDataModel item = inprogressList.get(position);
		// The holder's default click case reads this tag to open the map for this order.
		holder.itemView.setTag(item);
		holder.orderIdText.setText(item.getOrderId());
		// The popup menu is anchored on this button and gets its order from this tag.
		holder.optionButton.setTag(item);
		// The three parts are joined with single spaces. For example, "X", "Y" and "Z" give "X Y
		// Z". A null part appears as the text "null", by Java string concatenation.
		holder.addressText.setText(item.getAddress() + " " + item.getSubLocality()
				+ " " + item.getLocality());
		// For example, a symbol "S" and an amount of 250 give "S 250".
		String priceText = currencySymbol + " " + String.valueOf(item.getAmount());
		holder.priceText.setText(priceText);
		String bottomText;
		// A non-empty driver phone gives the bottom line "name (phone)"; for example, name "A"
		// and phone "B" give "A (B)". A null or empty phone shows the driver-marking text instead.
		if (item.getDriverPhone() != null && !item.getDriverPhone().isEmpty()) {
			holder.bottomText.setVisibility(View.VISIBLE);
			bottomText = item.getDriverName() + " " + "(" + item.getDriverPhone() + ")";
			holder.bottomText.setText(bottomText);
			// With a driver assigned, the time line shows the order's state.
			holder.orderTimeText.setText(item.getState());
			holder.orderTimeText.setVisibility(View.VISIBLE);
			// The add-order action is offered only while the order is not a partner (is_tinyowl) order.
			if (item.isPartnerOrder()) {
				holder.actionText.setVisibility(View.GONE);
			} else {
				holder.actionText.setText("+ ADD ORDER");
				holder.actionText.setVisibility(View.VISIBLE);
			}
		} else {
			holder.bottomText.setText(driverMarkingText);
			// INVISIBLE keeps the action's space in the layout, while the time line is removed
			// with GONE. Both branches set every view they touch because holders are reused for
			// other orders.
			holder.actionText.setVisibility(View.INVISIBLE);
			holder.orderTimeText.setVisibility(View.GONE);
		}
		// The acknowledgement code shows as "OTP: <code>" only when it is non-null and non-empty. Otherwise
		// the line takes no space.
		if (item.getAckCode() != null && !item.getAckCode().isEmpty()) {
			String otpText = String.format("OTP: %s", item.getAckCode());
			holder.otpText.setText(otpText);
			holder.otpText.setVisibility(View.VISIBLE);
		} else {
			holder.otpText.setVisibility(View.GONE);
		}
		holder.customerMobileText.setText(item.getCustomerPhoneNo());
		holder.paymentModeText.setText(item.getPaymentType());
		// These three tags feed the adapter's onClick: the call link gets the phone string, the
		// edit link the whole model, and the issues link the order id string.
		holder.itemView.findViewById(R.id.call_image_view).setTag(item.getCustomerPhoneNo());
		holder.itemView.findViewById(R.id.edit_text_view).setTag(item);
		holder.itemView.findViewById(R.id.issues_text_view).setTag(item.getOrderId());
		// The label appears only for a non-null, non-empty external id, for example "Customer
		// order id: E". Otherwise the view takes no space.
		if (item.getExternalOrderId() != null && item.getExternalOrderId().isEmpty() == false) {
			holder.externalOrderIdText.setText("Customer order id: " + item.getExternalOrderId());
			holder.externalOrderIdText.setVisibility(View.VISIBLE);
		} else {
			holder.externalOrderIdText.setVisibility(View.GONE);
		}
	}

	@Override
	public int getItemCount() {
		// Null-safe, so an adapter built with a null list shows no rows instead of throwing.
		return inprogressList != null ? inprogressList.size() : 0;
	}

	@Override
	public void onClick(View v) {
		// Each id expects a specific tag type: call_image_view a String phone number,
		// edit_text_view an InprogressDataModel, issues_text_view a String order id. Other ids do
		// nothing.
		switch (v.getId()) {
			case R.id.call_image_view:
				String number = (String) v.getTag();
				CommonUtils.callPhone(number, v.getContext());
				break;
			case R.id.edit_text_view:
				Intent editIntent = new Intent(v.getContext(), BookingActivity.class);
				InprogressDataModel order = (InprogressDataModel) v.getTag();
				// putExtra has no plain Object overload, so this compiles only because the model
				// is Parcelable or Serializable. The edit screen reads it under the key "objects".
				editIntent.putExtra("objects", order);
				v.getContext().startActivity(editIntent);
				break;
			case R.id.issues_text_view:
				Intent issueIntent = new Intent(v.getContext(), OrderRaiseIssueActivity.class);
				// The tag set in bindViewHolder is the order id, passed under "order_id".
				issueIntent.putExtra("order_id", (String) v.getTag());
				v.getContext().startActivity(issueIntent);
				break;
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because onCreateViewHolder only ever returns InprogressViewHolder
		// instances.
		bindViewHolder((InprogressViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createOrderViewHolder(parent, viewType);
	}

	/**
	 * An inner (non-static) class, so it can read the adapter's inprogressList and register
	 * InprogressOrdersAdapter.this as a listener.
	 */
	public class InprogressViewHolder extends RecyclerView.ViewHolder
			implements PopupMenu.OnMenuItemClickListener, View.OnClickListener {
		/**
		 * Captured once from the item view; the popup menu handler starts its activities with it.
		 */
		private Context context;
		private TextView orderTimeText;
		private TextView optionButton;
		private TextView orderIdText;
		private TextView priceText;
		private TextView paymentModeText;
		private TextView customerMobileText;
		private TextView addressText;
		private TextView bottomText;
		private TextView actionText;
		private TextView otpText;
		private TextView externalOrderIdText;

		public InprogressViewHolder(View itemView) {
			super(itemView);
			context = itemView.getContext();
			orderTimeText = (TextView) itemView.findViewById(R.id.order_time_details_tv);
			optionButton = (TextView) itemView.findViewById(R.id.order_option_item_iv);
			orderIdText = (TextView) itemView.findViewById(R.id.order_id_text_view);
			priceText = (TextView) itemView.findViewById(R.id.order_price_text_view);
			paymentModeText = (TextView) itemView.findViewById(R.id.payment_mode_text_view);
			customerMobileText = (TextView) itemView.findViewById(R.id.customer_mobile_no);
			addressText = (TextView) itemView.findViewById(R.id.order_address_text_view);
			bottomText = (TextView) itemView.findViewById(R.id.order_item_bottom_tv);
			actionText = (TextView) itemView.findViewById(R.id.order_item_action_tv);
			otpText = (TextView) itemView.findViewById(R.id.pickup_otp_tv);
			externalOrderIdText = (TextView) itemView.findViewById(R.id.external_order_id);

			// The action text, the option button and the card body share this holder's onClick,
			// which switches on the view id.
			actionText.setOnClickListener(this);
			optionButton.setOnClickListener(this);
			// A tap elsewhere on the card opens the map (the default case of onClick).
			itemView.setOnClickListener(this);
			// The call, edit and issues links of the card are handled by the adapter's onClick.
			for (int id : new int[] {R.id.call_image_view, R.id.edit_text_view, R.id.issues_text_view}) {
				// These links are forced visible whenever a holder is created, whatever the
				// layout's default is.
				itemView.findViewById(id).setVisibility(View.VISIBLE);
				itemView.findViewById(id).setOnClickListener(InprogressOrdersAdapter.this);
			}
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.order_option_item_iv:
					showPopupMenu(v, (InprogressDataModel) v.getTag());
					break;
				case R.id.order_item_action_tv:
					Intent addOrderIntent = new Intent(v.getContext(), BookingActivity.class);
					addOrderIntent.putExtra("add_order", true);
					// The order is found by the holder's current adapter position rather than by a
					// tag, so it follows the list as it is at click time.
					addOrderIntent.putExtra("shipment_leg_id", inprogressList.get(getAdapterPosition()).getOrderId());
					// 101: a driver is assigned (the row shows one), 100: still looking for one.
					addOrderIntent.putExtra("trip_status_code", CommonUtils.isNullOrEmpty(inprogressList.get(getAdapterPosition()).getDriverPhone()) ? 100 : 101);
					addOrderIntent.putExtra("driver_name", inprogressList.get(getAdapterPosition()).getDriverName());
					addOrderIntent.putExtra("driver_phone", inprogressList.get(getAdapterPosition()).getDriverPhone());
					v.getContext().startActivity(addOrderIntent);
					break;
				default:
					// Only the item view reaches this case with a tag the code relies on: the
					// model set in bindViewHolder.
					InprogressDataModel order = (InprogressDataModel) v.getTag();
					Intent mapIntent = new Intent(v.getContext(), MapActivity.class);
					mapIntent.putExtra("objects", order);
					v.getContext().startActivity(mapIntent);
					break;
			}
		}

		/**
		 * The anchor is the option button, whose tag holds the order. The order parameter is not
		 * read; each menu action takes the model from the menu item's action view.
		 */
		private void showPopupMenu(View view, InprogressDataModel order) {
			PopupMenu popup = new PopupMenu(view.getContext(), view);
			MenuInflater inflater = popup.getMenuInflater();
			popup.setOnMenuItemClickListener(this);
			inflater.inflate(R.menu.inprogress_order_item_menu, popup.getMenu());
			// Each menu item gets the anchor button as its action view, so onMenuItemClick can
			// reach the order through item.getActionView().getTag().
			for (int i = 0; i < popup.getMenu().size(); i++) {
				(popup.getMenu().getItem(i)).setActionView(view);
			}
			popup.show();
		}

		@Override
		public boolean onMenuItemClick(MenuItem item) {
			// Every handled item returns true to mark the click consumed. Edit and detail pass the
			// whole model under "objects", while raise-issue and cancel pass only the order id
			// under "order_id".
			switch (item.getItemId()) {
				case R.id.edit_order:
					Intent editIntent = new Intent(context, BookingActivity.class);
					InprogressDataModel editModel = (InprogressDataModel) item.getActionView().getTag();
					editIntent.putExtra("objects", editModel);
					context.startActivity(editIntent);
					return true;

				case R.id.detail:
					Intent intent = new Intent(context, MapActivity.class);
					InprogressDataModel detailModel = (InprogressDataModel) item.getActionView().getTag();
					intent.putExtra("objects", detailModel);
					context.startActivity(intent);
					return true;

				case R.id.raise_issue:
					Intent issueIntent = new Intent(context, OrderRaiseIssueActivity.class);
					InprogressDataModel issueModel = (InprogressDataModel) item.getActionView().getTag();
					issueIntent.putExtra("order_id", issueModel.getOrderId());
					context.startActivity(issueIntent);
					return true;
				case R.id.cancel:
					Intent cancelIntent = new Intent(context, CancelActivity.class);
					InprogressDataModel cancelModel = (InprogressDataModel) item.getActionView().getTag();
					cancelIntent.putExtra("order_id", cancelModel.getOrderId());
					context.startActivity(cancelIntent);
					return true;
			}

			// Any other menu id is reported as not handled.
			return false;
		}


	}
}
