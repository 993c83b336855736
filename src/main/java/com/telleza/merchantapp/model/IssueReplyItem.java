/*
 * Immutable holder for one ticket message; nothing is computed from its fields.
 */
package com.telleza.merchantapp.model;

/**
 * One message of a ticket thread. Messages from support staff are admin messages. The row's
 * "from" label shows the date the message was written.
 */
public class IssueReplyItem {
	private String message;
	private boolean adminMessage;
	private String date;

	/**
	 * The date string is stored as given, without parsing.
	 */
	public IssueReplyItem(String message, boolean adminMessage, String date) {
		this.message = message;
		this.adminMessage = adminMessage;
		this.date = date;
	}

	public String getMessage() {
		return message;
	}

	public boolean isAdminMessage() {
		return adminMessage;
	}

	public String getDate() {
		return date;
	}
}
