package com.evmetro.lib.utils.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over a list of items, with at most one header row (position 0) and one
 * footer row (the last position). The header row exists while header data is set (any non-null
 * value, even an empty string), the footer row likewise.
 *
 * <p>All positions are adapter positions: with a header, item 0 of the list is at position 1.
 * {@link #getItem(int)} maps a position back to its item.</p>
 *
 * @param <VH> view holder type
 * @param <T>  item type
 * @param <H>  header data type
 * @param <F>  footer data type
 */
public abstract class RecyclerArrayAdapter<VH extends RecyclerView.ViewHolder, T, H, F> extends RecyclerView.Adapter<VH> {

    /**
     * View types of the header and footer rows; item rows use 0 unless a subclass overrides
     * {@link #getItemViewType(int)}.
     */
    public static final int VIEW_TYPE_HEADER = Integer.MIN_VALUE;
    public static final int VIEW_TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private final List<T> mItems = new ArrayList<>();
    private H mHeader;
    private F mFooter;

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    /**
     * @param position adapter position; {@link #getItem(int)} gives its item
     */
    protected abstract void onBindItemViewHolder(VH holder, int position);

    /**
     * Subclasses that set header data create its row here.
     */
    protected VH onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        throw new UnsupportedOperationException(getClass().getSimpleName()
                + " has header data but does not create a header row");
    }

    /**
     * Subclasses that set footer data create its row here.
     */
    protected VH onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        throw new UnsupportedOperationException(getClass().getSimpleName()
                + " has footer data but does not create a footer row");
    }

    /**
     * Binds the header row. The default makes the row visible again, in case a subclass hid it
     * on an earlier bind; subclasses call it first and then fill the row from {@link #getHeader()}.
     */
    protected void onBindHeaderViewHolder(VH holder, int position) {
        holder.itemView.setVisibility(View.VISIBLE);
    }

    /**
     * Binds the footer row. The default makes the row visible again, in case a subclass hid it
     * on an earlier bind; subclasses call it first and then fill the row from {@link #getFooter()}.
     */
    protected void onBindFooterViewHolder(VH holder, int position) {
        holder.itemView.setVisibility(View.VISIBLE);
    }

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            return onCreateHeaderViewHolder(parent, viewType);
        } else if (viewType == VIEW_TYPE_FOOTER) {
            return onCreateFooterViewHolder(parent, viewType);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        if (isHeaderPosition(position)) {
            onBindHeaderViewHolder(holder, position);
        } else if (isFooterPosition(position)) {
            onBindFooterViewHolder(holder, position);
        } else {
            onBindItemViewHolder(holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return VIEW_TYPE_HEADER;
        } else if (isFooterPosition(position)) {
            return VIEW_TYPE_FOOTER;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + mItems.size() + getFooterCount();
    }

    public boolean hasHeader() {
        return mHeader != null;
    }

    public boolean hasFooter() {
        return mFooter != null;
    }

    private int getHeaderCount() {
        return hasHeader() ? 1 : 0;
    }

    private int getFooterCount() {
        return hasFooter() ? 1 : 0;
    }

    public boolean isHeaderPosition(int position) {
        return hasHeader() && position == 0;
    }

    public boolean isFooterPosition(int position) {
        return hasFooter() && position == getItemCount() - 1;
    }

    /**
     * @param position adapter position
     * @return the item shown at that position, or null for the header, the footer or a position
     * outside the list
     */
    public T getItem(int position) {
        int index = position - getHeaderCount();
        if (index < 0 || index >= mItems.size()) {
            return null;
        }
        return mItems.get(index);
    }

    /**
     * @return the live item list; changes to it show after a notify call
     */
    public List<T> getAll() {
        return mItems;
    }

    public H getHeader() {
        return mHeader;
    }

    /**
     * Sets the header data; null removes the header row.
     */
    public void setHeader(H header) {
        mHeader = header;
        notifyDataSetChanged();
    }

    public F getFooter() {
        return mFooter;
    }

    /**
     * Sets the footer data; null removes the footer row.
     */
    public void setFooter(F footer) {
        mFooter = footer;
        notifyDataSetChanged();
    }

    /**
     * Replaces all items with the given ones; null leaves the list empty.
     */
    public void addAll(Collection<? extends T> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Adds the items after the current ones.
     */
    public void appendAll(Collection<? extends T> items) {
        appendAll(mItems.size(), items);
    }

    /**
     * Inserts the items at the given list index (0 = before the first item).
     */
    public void appendAll(int index, Collection<? extends T> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        mItems.addAll(index, items);
        notifyItemRangeInserted(getHeaderCount() + index, items.size());
    }

    /**
     * Inserts the item at the given list index (0 = before the first item).
     */
    public void add(int index, T item) {
        mItems.add(index, item);
        notifyItemInserted(getHeaderCount() + index);
    }

    public void add(T item) {
        mItems.add(item);
        notifyItemInserted(getHeaderCount() + mItems.size() - 1);
    }

    /**
     * Removes the item, if present, and its row.
     */
    public void remove(T item) {
        int index = mItems.indexOf(item);
        if (index >= 0) {
            mItems.remove(index);
            notifyItemRemoved(getHeaderCount() + index);
        }
    }

    /**
     * Removes all items; header and footer stay.
     */
    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }
}
