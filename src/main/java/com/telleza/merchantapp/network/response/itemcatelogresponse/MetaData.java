/*
 * Gson model for the catalog "meta" object, holding two integers, "count" and "total". It is
 * Parcelable so it can ride inside ItemCatalogResponse. Both values default to 0 when absent from
 * the JSON.
 */
package com.telleza.merchantapp.network.response.itemcatelogresponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MetaData implements Parcelable {
    @Expose
    @SerializedName(value = "count")
    private int count;
    @Expose
    @SerializedName(value = "total")
    private int total;

    /**
     * Must read count before total, matching writeToParcel; swapping the order on only one side
     * would silently exchange the two values.
     */
    protected MetaData(Parcel in) {
        count = in.readInt();
        total = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(count);
        parcel.writeInt(total);
    }

    public static final Creator<MetaData> CREATOR = new Creator<MetaData>() {
        @Override
        public MetaData createFromParcel(Parcel in) {
            return new MetaData(in);
        }

        @Override
        public MetaData[] newArray(int size) {
            return new MetaData[size];
        }
    };
}
