/*
 * Holds one chosen option of an order item and lets Android pass it between components inside a
 * Parcel.
 */
package com.telleza.merchantapp.network.response.commonorder;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemChoice implements Parcelable{

	@Expose
	@SerializedName("choice_name")
	private String choiceName;

	@Expose
	@SerializedName("choice_option_name")
	private String choiceOptionName;

	/**
	 * Reads the two strings in the same order that writeToParcel writes them; changing the order
	 * in one place but not the other would swap the two fields.
	 */
	protected ItemChoice(Parcel in) {
		choiceName = in.readString();
		choiceOptionName = in.readString();
	}

	/**
	 * The Parcel framework uses this to rebuild single objects and arrays.
	 */
	public static final Creator<ItemChoice> CREATOR = new Creator<ItemChoice>() {
		@Override
		public ItemChoice createFromParcel(Parcel in) {
			return new ItemChoice(in);
		}

		@Override
		public ItemChoice[] newArray(int size) {
			return new ItemChoice[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(choiceName);
		dest.writeString(choiceOptionName);
	}
}
