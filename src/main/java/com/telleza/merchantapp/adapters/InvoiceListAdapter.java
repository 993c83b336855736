/*
 * Backs an ExpandableListView of recharge history. There is one group per recharge entry, and each
 * group has exactly one child row. A group row shows the entry's date, payment mode and amount,
 * and its child shows the same entry's receipt number. Both row kinds reuse recycled views through
 * small holder objects kept in the view tag, and the layouts are inflated from the context, which
 * must be an Activity. The group count comes only from rechargeEntries, which setRechargeEntries
 * can replace.
 */
package com.telleza.merchantapp.adapters;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import com.telleza.merchantapp.R;
import com.telleza.merchantapp.network.response.accounts.postpaid.InvoiceList;
import com.telleza.merchantapp.network.response.recharge.RechargeEntry;

import java.util.List;

public class InvoiceListAdapter implements ExpandableListAdapter {
    private final String logTag = InvoiceListAdapter.class.getSimpleName();
    private final String unsettledLabel = "Unsetteled";
    private final String settledLabel = "Setteled";
    /**
     * Only one observer is kept: registering replaces any earlier one, and unregistering clears it
     * whatever observer is passed.
     */
    private DataSetObserver dataSetObserver;
    private Context context;
    private List<InvoiceList> invoices;
    private List<RechargeEntry> rechargeEntries;

    public InvoiceListAdapter(Context context, List<InvoiceList> invoices, List<RechargeEntry> rechargeEntries) {
        this.context = context;
        this.invoices = invoices;
        this.rechargeEntries = rechargeEntries;
    }

    /**
     * Swaps the list by reference; this method does not call the stored observer itself.
     */
    public void setRechargeEntries(List<RechargeEntry> rechargeEntries) {
        this.rechargeEntries = rechargeEntries;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        dataSetObserver = observer;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        dataSetObserver = null;
    }

    @Override
    public int getGroupCount() {
        // A null list gives zero groups, which also makes isEmpty return true.
        return rechargeEntries != null ? rechargeEntries.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child, the receipt row for the same entry.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        RechargeGroupViewHolder holder;
        // A recycled row already carries its holder in the tag, so inflation and the view lookups
        // happen only for new rows.
        if (convertView == null) {
            // Casting the context to Activity throws ClassCastException if the adapter was built
            // with any other kind of Context.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(R.layout.recharge_history, parent, false);

            holder = new RechargeGroupViewHolder();

            holder.dateText = (TextView) convertView.findViewById(R.id.recharge_date);
            holder.modeText = (TextView) convertView.findViewById(R.id.mode_of_payment);
            holder.amountText = (TextView) convertView.findViewById(R.id.recharge_amount);

            convertView.setTag(holder);
        } else {
            holder = (RechargeGroupViewHolder) convertView.getTag();
        }

        // Keeps only the text before the first space. For example, "d t" shows "d".
        holder.dateText.setText(rechargeEntries.get(groupPosition).getCreatedAt().split(" ")[0]);
        holder.dateText.setTextSize(12);

        // Only "online_payment", in any letter case, shows ONLINE. Every other type shows MANUAL.
        if (rechargeEntries.get(groupPosition).getPaymentType().equalsIgnoreCase("online_payment")) {
            holder.modeText.setText("ONLINE");

        } else {
            holder.modeText.setText("MANUAL");

        }
        holder.modeText.setTextSize(12);


        // "%d" accepts only integer types, so the amount must be an int or long, for example 500
        // giving "500"; any other type makes String.format throw.
        holder.amountText.setText(String.format("%d", rechargeEntries.get(groupPosition).getAmount()));
        holder.amountText.setTextSize(12);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TransactionViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(R.layout.recharge_history_childview, parent, false);

            holder = new TransactionViewHolder();

            holder.transactionId = (TextView) convertView.findViewById(R.id.transaction_id_tv);
            holder.openInBrowserText = (TextView) convertView.findViewById(R.id.open_in_browser_tv);
            holder.downloadText = (TextView) convertView.findViewById(R.id.download_tv);

            convertView.setTag(holder);
        } else {
            holder = (TransactionViewHolder) convertView.getTag();
        }

        // childPosition is ignored because each group has a single child, always showing the group
        // entry's receipt number.
        holder.transactionId.setText(rechargeEntries.get(groupPosition).getReceiptNo());


        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows never report as selectable, so the list gives no selection to a tap on a
        // receipt row.
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        // Follows getGroupCount, so a null or empty recharge list counts as empty.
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
        return 0;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return 0;
    }

    /**
     * Returns whatever observer was last registered, or null after unregistering or before any
     * registration.
     */
    public DataSetObserver getDataSetObserver() {
        return dataSetObserver;
    }

    /**
     * Caches the three group-row text views so recycled rows skip findViewById.
     */
    public class RechargeGroupViewHolder {
        TextView dateText;
        TextView modeText;
        TextView amountText;
    }

    public class TransactionViewHolder {
        TextView transactionId;
        TextView openInBrowserText;
        TextView downloadText;
    }
}
