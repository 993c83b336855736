/*
 * Describes one ordered item, with its name, price, quantity and chosen options, as mapped from
 * JSON. It is also Parcelable so it can move between Android components; writeToParcel sets the
 * Parcel layout, and the constructor must read it back in the same order.
 */
package com.telleza.merchantapp.network.response.commonorder;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OrderItem implements Parcelable{

	@Expose
	@SerializedName("item_choices")
	private List<ItemChoice> itemChoices = new ArrayList<>();

	@Expose
	@SerializedName("quantity")
	private Integer quantity;

	@Expose
	@SerializedName("item_price")
	private Float itemPrice;

	@Expose
	@SerializedName("item_name")
	private String itemName;

	/**
	 * Reads quantity, price, name and then the choice list, matching writeToParcel. readList
	 * appends into itemChoices, which works because the field initializer has already created the
	 * empty list before this body runs.
	 */
	protected OrderItem(Parcel in) {
		quantity = in.readInt();
		itemPrice = in.readFloat();
		itemName = in.readString();
		in.readList(itemChoices,ItemChoice.class.getClassLoader());
	}

	public static final Creator<OrderItem> CREATOR = new Creator<OrderItem>() {
		@Override
		public OrderItem createFromParcel(Parcel in) {
			return new OrderItem(in);
		}

		@Override
		public OrderItem[] newArray(int size) {
			return new OrderItem[size];
		}
	};

	public Integer getQuantity(){
		return quantity;
	}

	public Float getItemPrice(){
		return itemPrice;
	}

	public String getItemName(){
		return itemName;
	}

	public List<ItemChoice> getItemChoices(){
		return itemChoices;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * quantity and itemPrice must be non-null here, because writeInt and writeFloat unbox them.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(quantity);
		dest.writeFloat(itemPrice);
		dest.writeString(itemName);
		dest.writeList(itemChoices);
	}
}
