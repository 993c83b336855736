package com.telleza.merchantapp.views.custom;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps another adapter and places header views before its items and footer views after them.
 * Nothing binds headers or footers; only wrapped positions reach the wrapped adapter.
 */
public class HeaderFooterAdapter<T extends RecyclerView.Adapter> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final T                  wrappedAdapter;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();

    public HeaderFooterAdapter(final T wrappedAdapter) {
        this.wrappedAdapter = wrappedAdapter;
    }

    /**
     * Adds a header view shown before the wrapped adapter's items.
     */
    public void addHeader(final View header) {
        if (header == null) {
            throw new IllegalArgumentException("You can't have a null header!");
        }

        headers.add(header);
    }

    /**
     * Determine whether a given type is a header view type or a type for your wrapped adapter.
     * To prevent unexpected behaviour, ensure that the wrapped adapter's {@link RecyclerView.Adapter#getItemViewType(int)}
     * values do _not_ collide with this range since these values can't be used.
     */
    private boolean isHeaderViewType(int viewType) {
        // Header types run from -1000 up to -1000 + headers.size() - 1.
        return viewType >= -1000 && viewType < headers.size() - 1000;
    }

    private boolean isFooterViewType(int viewType) {
        // Footer types run from -2000 up to -2000 + footers.size() - 1.
        return viewType >= -2000 && viewType < footers.size() - 2000;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder;

        if (isHeaderViewType(viewType)) {
            // Not recycling headers since ItemType is just the index for the header view
            final int index = Math.abs(viewType + 1000);
            // Example: type -999 gives index 1, the second header.
            final View header = headers.get(index);

            holder = new RecyclerView.ViewHolder(header) {
            };
        } else if (isFooterViewType(viewType)) {
            final int index = Math.abs(viewType + 2000);
            final View footer = footers.get(index);

            holder = new RecyclerView.ViewHolder(footer) {
            };
        } else {
            holder = wrappedAdapter.onCreateViewHolder(parent, viewType);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Subtract headers to get to the right position
        if (!(position < headers.size())
                && position < headers.size() + wrappedAdapter.getItemCount()) {
            wrappedAdapter.onBindViewHolder(holder, position - headers.size());
        }
    }

    @Override
    public int getItemCount() {
        // Report back total size, which is number of headers + the wrapped adapter size + the footer size
        return headers.size() + wrappedAdapter.getItemCount() + footers.size();
    }

    @Override
    public int getItemViewType(final int position) {
        // With 2 headers, 3 items and 1 footer, positions 0 and 1 get -1000 and -999. Positions 2
        // to 4 pass through as items 0 to 2, and position 5 gets -2000.
        final int itemViewType;
        if (position < headers.size()) {
            // Don't interfere the wrapped adapter and make the Header's view type negative (-1000 so that it's easier to parse it back)
            itemViewType = position - 1000;
        } else if (position < headers.size() + wrappedAdapter.getItemCount()) {
            // Pass through the wrapped adapter type
            itemViewType = wrappedAdapter.getItemViewType(position - headers.size());
        } else {
            // The Footer type is negative and large enough that it should not intercept any other real type.
            itemViewType = position - 2000 - headers.size() - wrappedAdapter.getItemCount();
        }

        return itemViewType;
    }
}
