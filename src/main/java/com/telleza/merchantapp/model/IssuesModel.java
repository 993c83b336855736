/*
 * Holds one ticket's fields as passed to the constructor and derives the status date and time from
 * createdDate on each call. It moves between screens as a Parcelable, with five strings written
 * and read in one fixed order.
 */
package com.telleza.merchantapp.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One support ticket as the issue screens show it: the subject comes split on "-" into the issue
 * type and its detail, which is shown as the description. The status date and time are the two
 * parts of the created date ("2016-05-12T10:20:30" gives "2016-05-12" and "10:20:30").
 */
public class IssuesModel implements Parcelable {
	private String createdDate;
	private String status;
	private String issueType;
	private String description;
	private String issueNo;

	public IssuesModel(String createdDate, String status, String issueType, String description, String issueNo) {
		this.createdDate = createdDate;
		this.status = status;
		this.issueType = issueType;
		this.description = description;
		this.issueNo = issueNo;
	}

	/**
	 * Reads in writeToParcel's order: createdDate, status, issueType, description, issueNo. A new
	 * field must be added to both in step.
	 */
	protected IssuesModel(Parcel in) {
		this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
	}

	public String getCreatedDate() {
		return createdDate;
	}

	/**
	 * Returns the same value as getCreatedDate.
	 */
	public String getDate() {
		return createdDate;
	}

	public String getStatus() {
		return status;
	}

	public String getStatusDate() {
		// createdDate must not be null. For "12T34" this gives "12", and with no "T" the whole
		// string comes back.
		return createdDate.split("T")[0];
	}

	public String getStatusTime() {
		int t = createdDate.indexOf('T');
		// Returns everything after the first "T", or "" when there is none; "12T34" gives "34".
		return t < 0 ? "" : createdDate.substring(t + 1);
	}

	public String getDescription() {
		return description;
	}

	public String getIssueNo() {
		return issueNo;
	}

	/**
	 * Returns the same value as getIssueNo.
	 */
	public String getIssueId() {
		return issueNo;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(createdDate);
		dest.writeString(status);
		dest.writeString(issueType);
		dest.writeString(description);
		dest.writeString(issueNo);
	}

	public static final Creator<IssuesModel> CREATOR = new Creator<IssuesModel>() {
		@Override
		public IssuesModel createFromParcel(Parcel in) {
			return new IssuesModel(in);
		}

		@Override
		public IssuesModel[] newArray(int size) {
			return new IssuesModel[size];
		}
	};
}
