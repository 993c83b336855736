/*
 * Feeds a ListView with the message thread of a support issue. Each row uses one of two layouts,
 * chosen by whether the message came from an admin. Each row gets the message text and its date. A
 * new row view is inflated on every getView call.
 */
package com.telleza.merchantapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telleza.merchantapp.R;
import com.telleza.merchantapp.model.IssueReplyItem;
import com.telleza.merchantapp.util.Logger;

import java.util.ArrayList;

public class MessageAdapter extends BaseAdapter {
	private static final String logTag = MessageAdapter.class.getSimpleName();
	private ArrayList<IssueReplyItem> messages;
	private Context context;

	public MessageAdapter(ArrayList<IssueReplyItem> messages, Context context) {
		this.messages = messages;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return messages != null ? messages.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IssueReplyItem item = messages.get(position);
		LayoutInflater lInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = null;
		// Both layouts must contain lblMsgFrom and txtMsg, since the lookups after this branch are
		// shared.
		if (messages.get(position).isAdminMessage()) {
			Logger.logInfo(logTag, " inflating admin view ");
			view = lInflater.inflate(R.layout.layout_row_admin_message, null);
		} else {
			Logger.logInfo(logTag, " inflating consumer view  ");
			view = lInflater.inflate(R.layout.layout_row_customer_message,
					null);
		}
		TextView txtSendFrom = (TextView) view.findViewById(R.id.lblMsgFrom);
		TextView txtMsg = (TextView) view.findViewById(R.id.txtMsg);
		txtMsg.setText(item.getMessage());
		// The lblMsgFrom view shows the message date, not a sender name.
		txtSendFrom.setText(item.getDate());

		return view;
	}
}
