/*
 * Backs an ExpandableListView of ledger entries. There is one group per entry with a single child
 * row, and both rows read the same entry by group position. The group row shows the created date,
 * phone, status and amount, using a layout id the caller supplies. The child row shows reference,
 * order, source, distance, amount and tax details, plus a raise-issue link. Rows are recycled
 * through holder objects kept in the view tag. Inflation and the constructor both cast the context
 * to Activity, so any other Context throws.
 */
package com.telleza.merchantapp.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import com.telleza.merchantapp.R;
import com.telleza.merchantapp.model.LedgerEntry;
import com.telleza.merchantapp.util.DialogUtils;
import com.telleza.merchantapp.views.activities.OrderRaiseIssueActivity;

import java.util.ArrayList;

public class LedgerAdapter implements ExpandableListAdapter {
	private static final String logTag = LedgerAdapter.class.getSimpleName();
	private ArrayList<LedgerEntry> ledgerEntries;
	private String amountLabel;
	private String createdLabel;
	private String phoneLabel;
	private String statusLabel;
	/**
	 * The caller-supplied group layout must contain the ledegers_created_date,
	 * ledgers_created_time, ledegers_phone, ledegers_status and ledegers_ammount ids. Otherwise
	 * the lookups in getGroupView return null and the first setTypeface call throws.
	 */
	private int groupLayoutId;
	private int contentWidth;
	private DataSetObserver dataSetObserver;
	private Context context;

	/**
	 * Casts the context to Activity to reach the window manager, so building it with a
	 * non-Activity context throws ClassCastException here.
	 */
	public LedgerAdapter(Context context, int groupLayoutId,
						 ArrayList<LedgerEntry> ledgerEntries) {
		this.ledgerEntries = ledgerEntries;
		this.groupLayoutId = groupLayoutId;
		this.context = context;
		createdLabel = context.getResources().getString(R.string.text_created);
		phoneLabel = context.getResources().getString(R.string.text_phone);
		statusLabel = context.getResources().getString(R.string.text_status);
		amountLabel = context.getResources().getString(R.string.text_amount);
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		contentWidth = DialogUtils.dpToPx(metrics.widthPixels);
		contentWidth -= 50;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		// Keeps a single observer; a later registration replaces it, and unregistering clears it
		// whatever is passed.
		dataSetObserver = observer;
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		dataSetObserver = null;
	}

	@Override
	public int getGroupCount() {
		// No null check, so the adapter needs a non-null list from the constructor.
		return ledgerEntries.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// The group and its only child both return the same entry.
		return ledgerEntries.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return ledgerEntries.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are positions, and the child id equals its group's id because there is one child per
		// group; hasStableIds is false, so they are not kept across data changes.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return groupPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
							 View convertView, ViewGroup parent) {
		LedgerGroupViewHolder holder;
		// New rows are inflated and their views looked up once, while recycled rows reuse the
		// holder stored in the tag.
		if (convertView == null) {
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			convertView = inflater.inflate(groupLayoutId, parent, false);

			holder = new LedgerGroupViewHolder();

			holder.createdDate = (TextView) convertView
					.findViewById(R.id.ledegers_created_date);
			holder.createdTime = (TextView) convertView
					.findViewById(R.id.ledgers_created_time);
			holder.phone = (TextView) convertView
					.findViewById(R.id.ledegers_phone);
			holder.status = (TextView) convertView
					.findViewById(R.id.ledegers_status);
			holder.amount = (TextView) convertView
					.findViewById(R.id.ledegers_ammount);
			convertView.setTag(holder);
		} else {
			holder = (LedgerGroupViewHolder) convertView.getTag();
		}

		LedgerEntry entry = ledgerEntries.get(groupPosition);

		// Typeface and text size are set on every bind, recycled or new, so every row ends up with
		// the same style.
		holder.createdDate.setTypeface(Typeface.DEFAULT);
		holder.createdTime.setTypeface(Typeface.DEFAULT);
		holder.phone.setTypeface(Typeface.DEFAULT);
		holder.status.setTypeface(Typeface.DEFAULT);
		holder.amount.setTypeface(Typeface.DEFAULT);

		holder.createdDate.setTextSize(12);
		holder.phone.setTextSize(12);
		holder.status.setTextSize(12);
		holder.amount.setTextSize(12);
		holder.createdDate.setText(entry.getCreatedDate());
		// The time view is always hidden, though its text is still kept up to date.
		holder.createdTime.setVisibility(View.GONE);
		holder.createdTime.setText(entry.getCreatedTime());
		holder.phone.setText(entry.getPhone());
		holder.status.setText(entry.getStatus());
		holder.amount.setText(entry.getAmount());

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
							 boolean isLastChild, View convertView, ViewGroup parent) {

		LedgerChildViewHolder holder;
		// Setup inside this branch, the click listener and background colors, runs only when a
		// child view is first inflated; recycled views keep it.
		if (convertView == null) {
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			convertView = inflater.inflate(R.layout.ledger_child_view, parent, false);

			holder = new LedgerChildViewHolder();

			holder.refId = convertView
					.findViewById(R.id.ledger_child_ref_id_tv);
			holder.refType = convertView
					.findViewById(R.id.ledger_child_ref_type_tv);
			holder.orderId = convertView
					.findViewById(R.id.ledger_child_order_id_tv);
			holder.source = convertView
					.findViewById(R.id.ledger_child_source_tv);
			holder.distance = convertView
					.findViewById(R.id.ledger_child_distance_tv);
			holder.amount = convertView
					.findViewById(R.id.ledger_child_amount_tv);
			holder.tax = convertView
					.findViewById(R.id.ledger_child_tax_tv);
			holder.raiseIssueText = convertView.findViewById(R.id.raise_issue_tv);

			// The listener starts OrderRaiseIssueActivity from the parent's context and adds no
			// extras to the intent.
			holder.raiseIssueText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(parent.getContext(), OrderRaiseIssueActivity.class);
					parent.getContext().startActivity(intent);
				}
			});

			// Drawables loaded from the same resource can share state, so this color may also
			// appear wherever that background is used.
			GradientDrawable drawable = (GradientDrawable) holder.raiseIssueText
					.getBackground();
			// The cast requires the raise_issue_tv background to be a GradientDrawable; any other
			// drawable type throws ClassCastException.
			drawable.setColor(Color.parseColor("#f5a623"));
			// findViewById on a view with the searched id returns that view, so gd is the same
			// background drawable; it gets a 1-pixel stroke in the same color as the fill.
			GradientDrawable gd = (GradientDrawable) holder.raiseIssueText.findViewById(R.id.raise_issue_tv).getBackground();
			gd.setStroke(1, Color.parseColor("#f5a623"));

			convertView.setTag(holder);
		} else {
			holder = (LedgerChildViewHolder) convertView.getTag();
		}


		// Details come from the group's entry; childPosition is unused since every group has
		// exactly one child.
		LedgerEntry entry = ledgerEntries.get(groupPosition);
		holder.refType.setText(entry.getRefType());
		holder.refId.setText(entry.getRefId());
		holder.orderId.setText(entry.getOrderId());
		holder.source.setText(entry.getSource());
		holder.distance.setText(entry.getDistance());
		holder.amount.setText(entry.getAmount());
		holder.tax.setText(entry.getTax());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEmpty() {
		// True with no entries, so an empty view set on the list is shown.
		return getGroupCount() == 0;
	}

	@Override
	public void onGroupExpanded(int groupPosition) {

	}

	@Override
	public void onGroupCollapsed(int groupPosition) {

	}

	@Override
	public long getCombinedChildId(long groupId, long childId) {
		// Combined ids are always 0 here, for groups and children alike.
		return 0;
	}

	@Override
	public long getCombinedGroupId(long groupId) {
		return 0;
	}

	public DataSetObserver getDataSetObserver() {
		// Returns the last registered observer, or null if none is registered.
		return dataSetObserver;
	}

	/**
	 * Holder for the group-row views, stored in the row's tag for reuse.
	 */
	static class LedgerGroupViewHolder {
		private TextView createdDate;
		private TextView createdTime;
		private TextView phone;
		private TextView status;
		private TextView amount;
	}

	static class LedgerChildViewHolder {

		private TextView refId;
		private TextView refType;
		private TextView orderId;
		private TextView source;
		private TextView distance;
		private TextView amount;
		private TextView tax;
		private TextView raiseIssueText;
	}
}
