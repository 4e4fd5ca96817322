package com.evmetro.znj.locallife.bianmin.widget.expandablerecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The view holder of a parent row of an {@link ExpandableRecyclerAdapter}. A click on the row
 * expands or collapses it.
 */
public class ParentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /** How the holder tells its adapter about a click, by adapter position. */
    interface ExpandCollapseCallback {
        void onParentExpanded(int adapterPosition);

        void onParentCollapsed(int adapterPosition);
    }

    private boolean expanded;
    private ExpandCollapseCallback callback;

    public ParentViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    void setExpandCollapseCallback(ExpandCollapseCallback callback) {
        this.callback = callback;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Sets the state without animation or callback (the adapter calls it on binding).
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Called when the user toggles the row, with the state it had before the toggle: false when
     * it is being expanded, true when it is being collapsed. Subclasses animate here.
     */
    public void onExpansionToggled(boolean expanded) {
    }

    @Override
    public void onClick(View v) {
        int position = getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        boolean wasExpanded = expanded;
        setExpanded(!wasExpanded);
        onExpansionToggled(wasExpanded);
        if (callback != null) {
            if (wasExpanded) {
                callback.onParentCollapsed(position);
            } else {
                callback.onParentExpanded(position);
            }
        }
    }
}
