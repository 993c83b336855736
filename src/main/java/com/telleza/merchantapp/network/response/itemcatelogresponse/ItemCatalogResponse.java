/*
 * Gson model for the catalog reply, holding the "payload" array as ItemCatalogElement objects and
 * the "meta" object as MetaData. It is also Parcelable so the whole reply can travel in a Parcel:
 * writeToParcel writes the list and then the metadata, and the Parcel constructor reads them in
 * that same order.
 */
package com.telleza.merchantapp.network.response.itemcatelogresponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ItemCatalogResponse implements Parcelable {
    @Expose
    @SerializedName(value = "payload")
    private List<ItemCatalogElement> items;
    @Expose
    @SerializedName(value = "meta")
    private MetaData meta;

    protected ItemCatalogResponse(Parcel in) {
        // createTypedArrayList pairs with writeTypedList and rebuilds each element through
        // ItemCatalogElement.CREATOR.
        items = in.createTypedArrayList(ItemCatalogElement.CREATOR);
        // readParcelable needs a class loader that can find MetaData, because writeParcelable
        // stores the class name ahead of the object's contents.
        meta = in.readParcelable(MetaData.class.getClassLoader());
    }

    public List<ItemCatalogElement> getItems() {
        return items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(items);
        parcel.writeParcelable(meta, i);
    }

    public static final Creator<ItemCatalogResponse> CREATOR = new Creator<ItemCatalogResponse>() {
        @Override
        public ItemCatalogResponse createFromParcel(Parcel in) {
            return new ItemCatalogResponse(in);
        }

        @Override
        public ItemCatalogResponse[] newArray(int size) {
            return new ItemCatalogResponse[size];
        }
    };
}
