package com.telleza.merchantapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.telleza.merchantapp.network.response.order.OrdersResponse;
import com.telleza.merchantapp.network.response.commonorder.OrderItem;

import java.util.ArrayList;
import java.util.List;

/**
 * An order model that adds pickup and return codes, a customer note, a title and a rating to the
 * OrderBase fields, and can be passed through a Parcel.
 */
public class InprogressDataModel extends OrderBase implements Parcelable {
	private static final String TAG = OrdersResponse.class.getSimpleName();
	private String pickupCode;
	/**
	 * These defaults never survive, since both constructors overwrite note and title, so either
	 * can still be null.
	 */
	private String customerNote = "";
	private String title = "";
	private String returnCode;
	private Integer rating;

	/**
	 * The item list is stored by reference, so later changes by the caller show up in this order.
	 */
	public InprogressDataModel(int orderNumber, String orderCode, String customerName,
							   String pickupAddress, String pickupCode,
							   String customerPhone, float amount,
							   String deliveryType, String customerNote,
							   String deliveryTime, String title,
							   List<OrderItem> items, String status, String serviceType,
							   String paymentMode, Integer localityId, Integer subLocalityId,
							   boolean cashOnDelivery, String returnCode, String remark, Integer rating) {
		this.orderNumber = orderNumber;
		this.orderCode = orderCode;
		this.customerName = customerName;
		this.pickupAddress = pickupAddress;
		this.pickupCode = pickupCode;
		this.customerPhone = customerPhone;
		this.amount = amount;
		this.deliveryType = deliveryType;
		this.customerNote = customerNote;
		this.deliveryTime = deliveryTime;
		this.title = title;
		this.items = items;
		this.status = status;
		this.paymentMode = paymentMode;
		this.localityId = localityId;
		this.subLocalityId = subLocalityId;
		this.cashOnDelivery = cashOnDelivery;
		this.returnCode = returnCode;
		this.remark = remark;
		this.rating = rating;
	}

	// Titles longer than 15 characters are cut down to their first 14.
	public String getTitle() {
		if (title != null && title.length() > 15) {
			title = title.substring(0, 14);
		}
		return title;
	}

	public String getCustomerNote() {
		return customerNote;
	}

	public String getPickupCode() {
		return pickupCode;
	}

	public String getReturnCode() {
		return returnCode;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int arg1) {
		// Writes must stay in the same order as the reads in the Parcel constructor. Moving,
		// adding or dropping a field on one side shifts every later value.
		out.writeString(orderCode);
		out.writeString(customerName);
		out.writeString(pickupAddress);
		out.writeString(customerPhone);
		out.writeFloat(amount);
		out.writeString(deliveryType);
		out.writeString(deliveryTime);
		out.writeString(customerNote);
		out.writeString(title);
		out.writeString(status);
		out.writeString(paymentMode);
		out.writeString(serviceType);
		out.writeInt(orderNumber);
		out.writeString(pickupCode);
		out.writeValue(localityId);
		out.writeValue(subLocalityId);
		out.writeList(items);
		out.writeByte((byte) (cashOnDelivery?1:0));
		out.writeString(returnCode);
		out.writeString(remark);
		out.writeValue(rating);
	}

	public static final Parcelable.Creator<InprogressDataModel> CREATOR = new Parcelable.Creator<InprogressDataModel>() {
		public InprogressDataModel createFromParcel(Parcel parcel) {
			return new InprogressDataModel(parcel);
		}

		@Override
		public InprogressDataModel[] newArray(int size) {
			return new InprogressDataModel[size];
		}

	};

	/**
	 * Reads fields in exactly the order writeToParcel writes them.
	 */
	private InprogressDataModel(Parcel parcel) {
		orderCode = parcel.readString();
		customerName = parcel.readString();
		pickupAddress = parcel.readString();
		customerPhone = parcel.readString();
		amount = parcel.readFloat();
		deliveryType = parcel.readString();
		deliveryTime = parcel.readString();
		customerNote = parcel.readString();
		title = parcel.readString();
		status = parcel.readString();
		paymentMode = parcel.readString();
		serviceType = parcel.readString();
		orderNumber = parcel.readInt();
		pickupCode = parcel.readString();
		localityId = (Integer) parcel.readValue(Integer.class.getClassLoader());
		subLocalityId = (Integer) parcel.readValue(Integer.class.getClassLoader());
		// readList appends into an existing list, so a fresh one must be created first.
		items=new ArrayList<OrderItem>();
		parcel.readList(items,OrderItem.class.getClassLoader());
		// Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
		cashOnDelivery = parcel.readByte() != 0;
		returnCode = parcel.readString();
		remark = parcel.readString();
		rating = (Integer) parcel.readValue(Integer.class.getClassLoader());
	}
}
