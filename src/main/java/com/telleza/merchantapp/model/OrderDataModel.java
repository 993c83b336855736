package com.telleza.merchantapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.telleza.merchantapp.network.response.commonorder.OrderItem;

import java.util.ArrayList;
import java.util.List;

/**
 * An order model that adds a tracking code, an urgency flag, instructions and a receiver name to
 * the OrderBase fields, and can be passed through a Parcel.
 */
public class OrderDataModel extends OrderBase implements Parcelable {
	private String trackingCode;
	private boolean urgent;
	private String instructions;
	private String receiverName;

	public OrderDataModel(int orderNumber, String orderCode, String customerName,
						  String packageOrPickupAddress, String pickupAddress,
						  String customerPhone, float amount,
						  String deliveryType, String deliveryTime,
						  String trackingCode, boolean urgent, boolean cashOnDelivery,
						  String serviceType, List<OrderItem> items, String status,
						  String paymentMode, Integer localityId, Integer subLocalityId,
						  String instructions, String receiverName, String remark) {
		this.orderNumber = orderNumber;
		this.orderCode = orderCode;
		this.customerName = customerName;
		// The fourth argument goes to packageInfo, not to pickupAddress. The pickup address comes
		// from the fifth, so the two adjacent strings are easy to swap at call sites.
		packageInfo = packageOrPickupAddress;
		this.pickupAddress = pickupAddress;
		this.customerPhone = customerPhone;
		this.amount = amount;
		this.deliveryType = deliveryType;
		this.deliveryTime = deliveryTime;
		this.trackingCode = trackingCode;
		this.urgent = urgent;
		this.cashOnDelivery = cashOnDelivery;
		this.status = status;
		this.paymentMode = paymentMode;
		this.localityId = localityId;
		this.subLocalityId = subLocalityId;
		this.items = items;
		this.instructions = instructions;
		this.receiverName = receiverName;
		this.serviceType = serviceType;
		this.setRemark(remark);
	}

	public boolean isUrgent() {
		return urgent;
	}


	public String getInstructions() {
		return instructions;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public String getTrackingCode() {
		return trackingCode;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int arg1) {
		// Writes must stay in the same order as the reads in the Parcel constructor. The two flags
		// are one byte each, 1 or 0, urgent first.
		out.writeString(orderCode);
		out.writeString(customerName);
		out.writeString(packageInfo);
		out.writeString(pickupAddress);
		out.writeString(customerPhone);
		out.writeFloat(amount);
		out.writeString(deliveryType);
		out.writeString(deliveryTime);
		out.writeString(trackingCode);
		out.writeString(status);
		out.writeString(paymentMode);
		out.writeString(serviceType);
		out.writeInt(orderNumber);
		out.writeValue(localityId);
		out.writeValue(subLocalityId);
		out.writeList(items);
		out.writeByte((byte) (urgent ?1:0));
		out.writeByte((byte) (cashOnDelivery ?1:0));
		out.writeString(instructions);
		out.writeString(receiverName);
		out.writeString(remark);
	}

	public static final Parcelable.Creator<OrderDataModel> CREATOR = new Parcelable.Creator<OrderDataModel>() {
		public OrderDataModel createFromParcel(Parcel parcel) {
			return new OrderDataModel(parcel);
		}

		@Override
		public OrderDataModel[] newArray(int size) {
			return new OrderDataModel[size];
		}

	};

	/**
	 * Reads fields in exactly the order writeToParcel writes them.
	 */
	private OrderDataModel(Parcel parcel) {
		orderCode = parcel.readString();
		customerName = parcel.readString();
		packageInfo = parcel.readString();
		pickupAddress = parcel.readString();
		customerPhone = parcel.readString();
		amount = parcel.readFloat();
		deliveryType = parcel.readString();
		deliveryTime = parcel.readString();
		trackingCode = parcel.readString();
		status = parcel.readString();
		paymentMode = parcel.readString();
		serviceType = parcel.readString();
		orderNumber = parcel.readInt();
		localityId = (Integer) parcel.readValue(Integer.class.getClassLoader());
		subLocalityId = (Integer) parcel.readValue(Integer.class.getClassLoader());
		// readList appends into an existing list, so a fresh one must be created first.
		items=new ArrayList<OrderItem>();
		parcel.readList(items,OrderItem.class.getClassLoader());
		urgent = parcel.readByte() != 0;
		cashOnDelivery = parcel.readByte() != 0;
		instructions = parcel.readString();
		receiverName = parcel.readString();
		remark = parcel.readString();
	}
}
