/*
 * Carries an order with its driver name, pre-scheduled flag, preparation time left and expected
 * pickup time on top of OrderBase. It is rebuilt from a Parcel through CREATOR and the private
 * Parcel constructor. Unlike InprogressDataModel, it also stores and parcels sourceName. The
 * constructor sets updatedAt through the inherited setter and assigns the other fields directly.
 */
package com.telleza.merchantapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.telleza.merchantapp.network.response.commonorder.OrderItem;

import java.util.ArrayList;
import java.util.List;

/**
 * An order model that adds the driver shown, a pre-scheduled flag, the time left in preparation and the
 * expected pickup time to the OrderBase fields, and can be passed through a Parcel.
 */
public class OrderDataModel extends OrderBase implements Parcelable {
	private String driverName;
	private boolean preScheduled;
	/**
	 * The preparation and pickup times are kept as strings and passed through without parsing.
	 */
	private String timeLeftInPreparation;
	private String expectedPickupTime;

	public OrderDataModel(int tripId, String externalOrderId, String orderId,
						  String sourceName, String state,
						  String address, float amount,
						  String paymentType, String customerPhoneNo,
						  String driverName, boolean preScheduled, boolean partnerOrder,
						  String note, List<OrderItem> items, String locality,
						  String subLocality, Integer localityId, Integer subLocalityId,
						  String timeLeftInPreparation, String expectedPickupTime, String updatedAt) {
		this.tripId = tripId;
		this.externalOrderId = externalOrderId;
		this.orderId = orderId;
		this.sourceName = sourceName;
		this.state = state;
		this.address = address;
		this.amount = amount;
		this.paymentType = paymentType;
		this.customerPhoneNo = customerPhoneNo;
		this.driverName = driverName;
		this.preScheduled = preScheduled;
		this.partnerOrder = partnerOrder;
		this.locality = locality;
		this.subLocality = subLocality;
		this.localityId = localityId;
		this.subLocalityId = subLocalityId;
		this.items = items;
		this.timeLeftInPreparation = timeLeftInPreparation;
		this.expectedPickupTime = expectedPickupTime;
		this.note = note;
		// setUpdatedAt only assigns the field, so this has the same effect as assigning updatedAt
		// directly.
		this.setUpdatedAt(updatedAt);
	}

	public boolean isPreScheduled() {
		return preScheduled;
	}


	public String getTimeLeftInPreparation() {
		return timeLeftInPreparation;
	}

	public String getExpectedPickupTime() {
		return expectedPickupTime;
	}

	public String getDriverName() {
		return driverName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int arg1) {
		// Writes must stay in the same order as the reads in the Parcel constructor. The two flags
		// are one byte each, 1 or 0, preScheduled first.
		out.writeString(externalOrderId);
		out.writeString(orderId);
		out.writeString(sourceName);
		out.writeString(state);
		out.writeString(address);
		out.writeFloat(amount);
		out.writeString(paymentType);
		out.writeString(customerPhoneNo);
		out.writeString(driverName);
		out.writeString(locality);
		out.writeString(subLocality);
		out.writeString(note);
		out.writeInt(tripId);
		// The ids use writeValue rather than writeInt so that a null Integer is written and read
		// back as null.
		out.writeValue(localityId);
		out.writeValue(subLocalityId);
		// writeList writes each OrderItem through the Parcel's generic value writing, and the
		// Parcel constructor reads them back into a fresh ArrayList.
		out.writeList(items);
		out.writeByte((byte) (preScheduled ?1:0));
		out.writeByte((byte) (partnerOrder ?1:0));
		out.writeString(timeLeftInPreparation);
		out.writeString(expectedPickupTime);
		out.writeString(updatedAt);
	}

	/**
	 * Android calls createFromParcel to rebuild an OrderDataModel from the bytes written by
	 * writeToParcel; newArray allocates an empty array of the given size.
	 */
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
	 * Reads the fields in the same sequence writeToParcel writes them. Reading one out of place
	 * shifts every later field; for example, swapping the two flag reads would swap preScheduled
	 * and partnerOrder.
	 */
	private OrderDataModel(Parcel parcel) {
		externalOrderId = parcel.readString();
		orderId = parcel.readString();
		sourceName = parcel.readString();
		state = parcel.readString();
		address = parcel.readString();
		amount = parcel.readFloat();
		paymentType = parcel.readString();
		customerPhoneNo = parcel.readString();
		driverName = parcel.readString();
		locality = parcel.readString();
		subLocality = parcel.readString();
		note = parcel.readString();
		tripId = parcel.readInt();
		localityId = (Integer) parcel.readValue(Integer.class.getClassLoader());
		subLocalityId = (Integer) parcel.readValue(Integer.class.getClassLoader());
		items=new ArrayList<OrderItem>();
		parcel.readList(items,OrderItem.class.getClassLoader());
		preScheduled = parcel.readByte() != 0;
		partnerOrder = parcel.readByte() != 0;
		timeLeftInPreparation = parcel.readString();
		expectedPickupTime = parcel.readString();
		updatedAt = parcel.readString();
	}
}
