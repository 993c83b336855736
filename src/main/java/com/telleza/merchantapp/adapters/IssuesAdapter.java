/*
 * Lists support issues in a RecyclerView, one row per IssuesModel, showing its creation date, a
 * combined status line and its description. Binding puts the model in the row's tag. A tap on the
 * row reads that tag back and opens the reply screen with the model passed under "objects". The
 * view holder is static and keeps the item view's context for starting that activity.
 */
package com.telleza.merchantapp.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telleza.merchantapp.R;
import com.telleza.merchantapp.model.IssuesModel;
import com.telleza.merchantapp.util.Logger;
import com.telleza.merchantapp.views.activities.IssuesTrackerReplyActivity;

import java.util.ArrayList;

public class IssuesAdapter extends RecyclerView.Adapter {
	private static final String logTag = IssuesAdapter.class.getSimpleName();
	private ArrayList<IssuesModel> issues;

	public IssuesAdapter(ArrayList<IssuesModel> issues) {
		this.issues = issues;
	}

	public IssueViewHolder createIssueViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).
				inflate(R.layout.layout_issue_tracker_row_recycler_view, null);
		return new IssueViewHolder(itemView);
	}

	public void bindViewHolder(IssueViewHolder holder, int position) {
		IssuesModel item = issues.get(position);
		// The holder's onClick reads the model from this tag, so it must be set on every bind.
		holder.itemView.setTag(item);
		holder.statusDateText.setText(item.getCreatedDate());
		// For example, date "D", time "T" and status "S" give "D T: S".
		String status = item.getStatusDate() + " " + item.getStatusTime() + ": " + item.getStatus();
		holder.statusText.setText(status);
		holder.descriptionText.setText(item.getDescription());
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero rows.
		return issues != null ? issues.size() : 0;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because onCreateViewHolder only returns IssueViewHolder instances.
		bindViewHolder((IssueViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createIssueViewHolder(parent, viewType);
	}

	/**
	 * The whole row is the click target, and the model comes from its tag.
	 */
	public static class IssueViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		private Context context;
		private TextView statusDateText;
		private TextView statusText;
		private TextView descriptionText;

		public IssueViewHolder(View itemView) {
			super(itemView);
			// Captured once here; onClick starts the reply activity from it.
			context = itemView.getContext();
			statusDateText = (TextView) itemView.findViewById(R.id.issue_status_date_text_view);
			statusText = (TextView) itemView.findViewById(R.id.issue_status_text_view);
			descriptionText = (TextView) itemView.findViewById(R.id.issue_discription_text_view);
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// The model comes from the tag set in bindViewHolder.
			IssuesModel issue = (IssuesModel) v.getTag();
			Logger.logInfo(logTag, " value is = " + issue.getStatus());
			Intent replyIntent = new Intent(context, IssuesTrackerReplyActivity.class);
			// putExtra has no plain Object overload, so IssuesModel must be Parcelable or
			// Serializable for this to compile.
			replyIntent.putExtra("objects", issue);
			context.startActivity(replyIntent);
		}
	}
}
