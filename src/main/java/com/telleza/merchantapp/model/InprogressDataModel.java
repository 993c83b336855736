/*
 * Holds an in-progress order that is built either from the public constructor or, when rebuilt
 * from a Parcel, through CREATOR and the private Parcel constructor. The Parcel constructor reads
 * the fields back in exactly the order writeToParcel wrote them. The inherited OrderBase fields
 * are assigned directly because they are protected. getDriverName shortens the stored name in
 * place.
 */
package com.telleza.merchantapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.telleza.merchantapp.network.response.commonorder.OrderItem;

import java.util.ArrayList;
import java.util.List;

/**
 * An order model that adds the order status, the driver's name and phone, the acknowledgement code and
 * the ETA to the OrderBase fields, and can be passed through a Parcel.
 */
public class InprogressDataModel extends OrderBase implements Parcelable {
	private String orderStatus;
	/**
	 * These empty-string defaults are overwritten by both constructors, so driverPhone and
	 * driverName can still be null if null is passed in or read from the Parcel.
	 */
	private String driverPhone = "";
	private String driverName = "";
	private String ackCode;
	/**
	 * eta is boxed so it can be null; writeValue and readValue carry a null through the Parcel.
	 */
	private Integer eta;

	public InprogressDataModel(int tripId, String externalOrderId, String orderId,
							   String state, String orderStatus,
							   String address, float amount,
							   String paymentType, String driverPhone,
							   String customerPhoneNo, String driverName,
							   List<OrderItem> items, String subLocality, String note,
							   String locality, Integer localityId, Integer subLocalityId,
							   boolean partnerOrder, String ackCode, String updatedAt, Integer eta) {
		this.tripId = tripId;
		this.externalOrderId = externalOrderId;
		this.orderId = orderId;
		this.state = state;
		this.orderStatus = orderStatus;
		this.address = address;
		this.amount = amount;
		this.paymentType = paymentType;
		this.driverPhone = driverPhone;
		this.customerPhoneNo = customerPhoneNo;
		this.driverName = driverName;
		this.items = items;
		this.subLocality = subLocality;
		this.locality = locality;
		this.localityId = localityId;
		this.subLocalityId = subLocalityId;
		this.partnerOrder = partnerOrder;
		this.ackCode = ackCode;
		this.updatedAt = updatedAt;
		this.eta = eta;
	}

	// Driver names longer than 15 characters are cut down to their first 14.
	public String getDriverName() {
		// The shortened value is written back to the field, so later reads and writeToParcel see
		// it. For example, a 20-character name becomes its first 14 characters and then stays at
		// 14.
		if (driverName != null && driverName.length() > 15) {
			driverName = driverName.substring(0, 14);
		}
		return driverName;
	}

	public String getDriverPhone() {
		return driverPhone;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public String getAckCode() {
		return ackCode;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int arg1) {
		out.writeString(externalOrderId);
		out.writeString(orderId);
		out.writeString(state);
		out.writeString(address);
		out.writeFloat(amount);
		out.writeString(paymentType);
		out.writeString(customerPhoneNo);
		out.writeString(driverPhone);
		out.writeString(driverName);
		out.writeString(subLocality);
		out.writeString(locality);
		out.writeString(note);
		out.writeInt(tripId);
		out.writeString(orderStatus);
		out.writeValue(localityId);
		out.writeValue(subLocalityId);
		out.writeList(items);
		out.writeByte((byte) (partnerOrder?1:0));
		out.writeString(ackCode);
		out.writeString(updatedAt);
		out.writeValue(eta);
	}

	/**
	 * Android uses this to rebuild instances from a Parcel; newArray only allocates an empty array
	 * of the given size.
	 */
	public static final Parcelable.Creator<InprogressDataModel> CREATOR = new Parcelable.Creator<InprogressDataModel>() {
		public InprogressDataModel createFromParcel(Parcel parcel) {
			return new InprogressDataModel(parcel);
		}

		@Override
		public InprogressDataModel[] newArray(int size) {
			return new InprogressDataModel[size];
		}

	};

	private InprogressDataModel(Parcel parcel) {
		externalOrderId = parcel.readString();
		orderId = parcel.readString();
		state = parcel.readString();
		address = parcel.readString();
		amount = parcel.readFloat();
		paymentType = parcel.readString();
		customerPhoneNo = parcel.readString();
		driverPhone = parcel.readString();
		driverName = parcel.readString();
		subLocality = parcel.readString();
		locality = parcel.readString();
		note = parcel.readString();
		tripId = parcel.readInt();
		orderStatus = parcel.readString();
		localityId = (Integer) parcel.readValue(Integer.class.getClassLoader());
		subLocalityId = (Integer) parcel.readValue(Integer.class.getClassLoader());
		// The list is created first because readList fills an existing list; OrderItem's class
		// loader lets the entries come back as OrderItem objects.
		items=new ArrayList<OrderItem>();
		parcel.readList(items,OrderItem.class.getClassLoader());
		partnerOrder = parcel.readByte() != 0;
		ackCode = parcel.readString();
		updatedAt = parcel.readString();
		eta = (Integer) parcel.readValue(Integer.class.getClassLoader());
	}
}
