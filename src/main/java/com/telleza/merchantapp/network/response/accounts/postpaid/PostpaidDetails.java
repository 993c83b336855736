/*
 * Maps the postpaid reply onto fields by Gson key names and moves the whole object, invoice list
 * included, through a Parcel. The Parcel constructor and writeToParcel must stay in step, field
 * for field, or every value after the first mismatch is read into the wrong field.
 */
package com.telleza.merchantapp.network.response.accounts.postpaid;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of merchant/invoices: the postpaid account's outstanding amounts and its invoices. Handed
 * to the payment tabs in their arguments, so it is Parcelable.
 */
public class PostpaidDetails implements Parcelable {

    @SerializedName("value")
    @Expose
    private String value;
    @SerializedName("invoices")
    @Expose
    private List<InvoiceList> invoices = new ArrayList<>();
    /**
     * The outstanding amounts and due date stay as the server's text; nothing here parses them.
     */
    @SerializedName("total_outstanding")
    @Expose
    private String totalOutstanding;
    @SerializedName("minimum_outstanding")
    @Expose
    private String minimumOutstanding;
    @SerializedName("due_date")
    @Expose
    private String dueDate;
    @SerializedName("data")
    @Expose
    private String data;

    protected PostpaidDetails(Parcel in) {
        value = in.readString();
        // Rebuilds each invoice with InvoiceList.CREATOR, and a list written as null comes back as
        // null.
        invoices = in.createTypedArrayList(InvoiceList.CREATOR);
        totalOutstanding = in.readString();
        minimumOutstanding = in.readString();
        dueDate = in.readString();
        data = in.readString();
    }

    public static final Creator<PostpaidDetails> CREATOR = new Creator<PostpaidDetails>() {
        @Override
        public PostpaidDetails createFromParcel(Parcel in) {
            return new PostpaidDetails(in);
        }

        @Override
        public PostpaidDetails[] newArray(int size) {
            return new PostpaidDetails[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
        // Writes the invoice count, then each invoice through its own writeToParcel.
        dest.writeTypedList(invoices);
        dest.writeString(totalOutstanding);
        dest.writeString(minimumOutstanding);
        dest.writeString(dueDate);
        dest.writeString(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getValue() {
        return value;
    }

    public List<InvoiceList> getInvoices() {
        return invoices;
    }

    public String getTotalOutstanding() {
        return totalOutstanding;
    }

    public String getMinimumOutstanding() {
        return minimumOutstanding;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getData() {
        return data;
    }
}
