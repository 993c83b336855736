/*
 * Catalog element that Gson fills from the "payload" array and that is also Parcelable, so it can
 * be passed through an Android Parcel. writeToParcel flattens all thirteen fields into a Parcel,
 * and the Parcel constructor, reached through CREATOR, reads them back in the same order. Only the
 * document id, name and parent id have getters; the other fields are carried along whenever the
 * object is parceled.
 */
package com.telleza.merchantapp.network.response.itemcatelogresponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ItemCatalogElement implements Parcelable {
    @Expose
    @SerializedName(value = "_id")
    private String documentId;
    @Expose
    @SerializedName(value = "created_at")
    private String createdAt;
    @Expose
    @SerializedName(value = "description")
    private String description;
    /**
     * The int fields (display mode, items count, priority, status) stay 0 when their key is
     * missing from the JSON.
     */
    @Expose
    @SerializedName(value = "display_mode")
    private int displayMode;
    @Expose
    @SerializedName(value = "items_count")
    private int itemsCount;
    @Expose
    @SerializedName(value = "name")
    private String name;
    @Expose
    @SerializedName(value = "parent_id")
    private String parentId;
    @Expose
    @SerializedName(value = "priority")
    private int priority;
    @Expose
    @SerializedName(value = "restaurant_id")
    private String restaurantId;
    @Expose
    @SerializedName(value = "status")
    private int status;
    @Expose
    @SerializedName(value = "tags")
    private List<String> tags;
    @Expose
    @SerializedName(value = "updated_at")
    private String updatedAt;
    /**
     * Filled from the "id" key, which is separate from the "_id" key that fills documentId; the
     * two values are kept and parceled independently.
     */
    @Expose
    @SerializedName(value = "id")
    private String elementId;

    public String getDocumentId() {
        return documentId;
    }

    public String getName() {
        return name;
    }

    public String getParentId() {
        return parentId;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. Strings, ints and the tag list
     * are interleaved, so adding, removing or reordering a field in one method without the other
     * shifts every later read onto the wrong value.
     */
    protected ItemCatalogElement(Parcel in) {
        documentId = in.readString();
        createdAt = in.readString();
        description = in.readString();
        displayMode = in.readInt();
        itemsCount = in.readInt();
        name = in.readString();
        parentId = in.readString();
        priority = in.readInt();
        restaurantId = in.readString();
        status = in.readInt();
        // createStringArrayList is the reading counterpart of the writeStringList call used for
        // tags.
        tags = in.createStringArrayList();
        updatedAt = in.readString();
        elementId = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(documentId);
        parcel.writeString(createdAt);
        parcel.writeString(description);
        parcel.writeInt(displayMode);
        parcel.writeInt(itemsCount);
        parcel.writeString(name);
        parcel.writeString(parentId);
        parcel.writeInt(priority);
        parcel.writeString(this.restaurantId);
        parcel.writeInt(status);
        parcel.writeStringList(tags);
        parcel.writeString(updatedAt);
        parcel.writeString(elementId);
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel, and
     * ItemCatalogResponse also passes it to createTypedArrayList to read its element list.
     */
    public static final Creator<ItemCatalogElement> CREATOR = new Creator<ItemCatalogElement>() {
        @Override
        public ItemCatalogElement createFromParcel(Parcel in) {
            return new ItemCatalogElement(in);
        }

        @Override
        public ItemCatalogElement[] newArray(int size) {
            return new ItemCatalogElement[size];
        }
    };
}
