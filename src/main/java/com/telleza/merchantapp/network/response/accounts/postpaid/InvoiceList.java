/*
 * Carries one invoice from the server's JSON into the app and across screens as a Parcelable. Gson
 * fills the fields by their serialized key names. The Parcel constructor and writeToParcel move
 * the same five values in one fixed order.
 */
package com.telleza.merchantapp.network.response.accounts.postpaid;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One invoice of the postpaid account.
 */
public class InvoiceList implements Parcelable {

    @SerializedName("reference_id")
    @Expose
    private String referenceId;
    @SerializedName("is_settled")
    @Expose
    private boolean settled;
    /**
     * The amount and both dates stay as the server's text.
     */
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("generated_date")
    @Expose
    private String generatedDate;
    @SerializedName("due_date")
    @Expose
    private String dueDate;

    /**
     * Must read in the order writeToParcel writes; a mismatch shifts every later value.
     */
    protected InvoiceList(Parcel in) {
        referenceId = in.readString();
        // settled travels as a single byte, 1 for true and 0 for false, and any non-zero byte
        // reads back as true.
        settled = in.readByte() != 0;
        amount = in.readString();
        generatedDate = in.readString();
        dueDate = in.readString();
    }

    public static final Creator<InvoiceList> CREATOR = new Creator<InvoiceList>() {
        @Override
        public InvoiceList createFromParcel(Parcel in) {
            return new InvoiceList(in);
        }

        @Override
        public InvoiceList[] newArray(int size) {
            return new InvoiceList[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(referenceId);
        dest.writeByte((byte) (settled ? 1 : 0));
        dest.writeString(amount);
        dest.writeString(generatedDate);
        dest.writeString(dueDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public boolean isSettled() {
        return settled;
    }

    public String getAmount() {
        return amount;
    }

    public String getGeneratedDate() {
        return generatedDate;
    }

    public String getDueDate() {
        return dueDate;
    }
}
