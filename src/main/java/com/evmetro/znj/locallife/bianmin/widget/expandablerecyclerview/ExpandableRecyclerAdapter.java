/*
 * Flattens a list of parents and their children into one sequence of adapter rows. It keeps one
 * Row entry per visible row and one expanded flag per parent. Each parent view holder gets this
 * adapter as its callback. A click flips the holder's flag and calls onParentExpanded or
 * onParentCollapsed with its adapter position. Those methods insert or remove that parent's child
 * rows and tell RecyclerView the changed range. Binding looks up the Row for a position and passes
 * the parent and child indices to the subclass.
 */
package com.evmetro.znj.locallife.bianmin.widget.expandablerecyclerview;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter of parent rows that expand to show their children below them. All
 * parents start collapsed; a click on a parent row toggles it.
 *
 * @param <P>   the parent items
 * @param <C>   the child items
 * @param <PVH> the parent view holders
 * @param <CVH> the child view holders
 */
public abstract class ExpandableRecyclerAdapter<P extends Parent<C>, C, PVH extends ParentViewHolder,
        CVH extends ChildViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ParentViewHolder.ExpandCollapseCallback {

    public static final int TYPE_PARENT = 0;
    public static final int TYPE_CHILD = 1;

    /** Told when the user expands or collapses a parent, by its position among the parents. */
    public interface ExpandCollapseListener {
        void onParentExpanded(int parentPosition);

        void onParentCollapsed(int parentPosition);
    }

    /** One visible row: a parent (childPosition -1) or one of its children. */
    private static class Row {
        final int parentPosition;
        final int childPosition;

        Row(int parentPosition, int childPosition) {
            this.parentPosition = parentPosition;
            this.childPosition = childPosition;
        }

        boolean isParent() {
            return childPosition < 0;
        }
    }

    private final List<P> parentList;
    /**
     * Example: parent A with 2 children, expanded, and parent B collapsed give rows (0,-1), (0,0),
     * (0,1), (1,-1), which is four items.
     */
    private final List<Row> rows = new ArrayList<>();
    /**
     * Sized once from the parent count, so the parent list must keep its size. Parent i's child
     * rows follow it in rows exactly when expanded[i] is true.
     */
    private final boolean[] expanded;
    private ExpandCollapseListener expandCollapseListener;

    public ExpandableRecyclerAdapter(@NonNull List<P> parentList) {
        this.parentList = parentList;
        this.expanded = new boolean[parentList.size()];
        for (int i = 0; i < parentList.size(); i++) {
            rows.add(new Row(i, -1));
        }
    }

    public void setExpandCollapseListener(ExpandCollapseListener listener) {
        this.expandCollapseListener = listener;
    }

    @NonNull
    public abstract PVH onCreateParentViewHolder(@NonNull ViewGroup parentViewGroup, int viewType);

    @NonNull
    public abstract CVH onCreateChildViewHolder(@NonNull ViewGroup childViewGroup, int viewType);

    public abstract void onBindParentViewHolder(@NonNull PVH parentViewHolder, int parentPosition, @NonNull P parent);

    public abstract void onBindChildViewHolder(@NonNull CVH childViewHolder, int parentPosition, int childPosition,
                                               @NonNull C child);

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).isParent() ? TYPE_PARENT : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_PARENT) {
            PVH holder = onCreateParentViewHolder(parent, viewType);
            // Only parent holders get the callback, so child rows never start an expand or
            // collapse.
            holder.setExpandCollapseCallback(this);
            return holder;
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Row row = rows.get(position);
        P parent = parentList.get(row.parentPosition);
        if (row.isParent()) {
            PVH parentViewHolder = (PVH) holder;
            // Restores the holder's flag from the adapter, because a recycled holder may still
            // carry another parent's state.
            parentViewHolder.setExpanded(expanded[row.parentPosition]);
            onBindParentViewHolder(parentViewHolder, row.parentPosition, parent);
        } else {
            onBindChildViewHolder((CVH) holder, row.parentPosition, row.childPosition,
                    parent.getChildList().get(row.childPosition));
        }
    }

    /** Shows the children of the parent at this adapter position below it. */
    @Override
    public void onParentExpanded(int adapterPosition) {
        Row row = rows.get(adapterPosition);
        // Ignores a child row and an expand of an already expanded parent, so a duplicate event
        // inserts nothing.
        if (!row.isParent() || expanded[row.parentPosition]) {
            return;
        }
        expanded[row.parentPosition] = true;
        List<C> children = parentList.get(row.parentPosition).getChildList();
        // A null child list counts as zero children; the parent is still marked expanded and the
        // listener is still told.
        int count = children == null ? 0 : children.size();
        for (int i = 0; i < count; i++) {
            // Child i goes to adapterPosition+1+i. Example: expanding the parent at position 3
            // with 2 children inserts rows 4 and 5 and moves every later row down by 2.
            rows.add(adapterPosition + 1 + i, new Row(row.parentPosition, i));
        }
        notifyItemRangeInserted(adapterPosition + 1, count);
        if (expandCollapseListener != null) {
            expandCollapseListener.onParentExpanded(row.parentPosition);
        }
    }

    /** Hides the children of the parent at this adapter position. */
    @Override
    public void onParentCollapsed(int adapterPosition) {
        Row row = rows.get(adapterPosition);
        if (!row.isParent() || !expanded[row.parentPosition]) {
            return;
        }
        expanded[row.parentPosition] = false;
        int count = 0;
        // Removes the run of child rows right after the parent, stopping at the next parent or at
        // the end. It counts the rows actually removed rather than reading the child list, so the
        // count matches what was inserted.
        while (adapterPosition + 1 < rows.size() && !rows.get(adapterPosition + 1).isParent()) {
            rows.remove(adapterPosition + 1);
            count++;
        }
        notifyItemRangeRemoved(adapterPosition + 1, count);
        if (expandCollapseListener != null) {
            expandCollapseListener.onParentCollapsed(row.parentPosition);
        }
    }
}
