/*
 * Adds item click and long-click handling to a RecyclerView and keeps one instance per list in the
 * list's tag under R.id.item_click_support, so addTo returns the same instance for the same list.
 * A child-attach listener gives each row the shared view listeners when it comes on screen, and
 * setting an item listener also applies them to rows already attached. On a click, the shared
 * listener finds the row's view holder and passes its adapter position to the registered item
 * listener. removeFrom strips the handlers from attached rows, unregisters the attach listener and
 * clears the tag.
 */
package com.evmetro.lib.utils.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evmetro.lib.R;

/**
 * Item click and long-click listeners for a RecyclerView. Every row attached to the list gets
 * the click handlers; a click reports the row's adapter position.
 *
 * <pre>ItemClickSupport.addTo(recyclerView).setOnItemClickListener(listener);</pre>
 */
public class ItemClickSupport {

    /**
     * Called with the list, the row's adapter position (never RecyclerView.NO_POSITION) and the
     * clicked row view.
     */
    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    /**
     * The return value becomes the long click's result; true tells the view system that the long
     * click was consumed.
     */
    public interface OnItemLongClickListener {
        boolean onItemLongClicked(RecyclerView recyclerView, int position, View v);
    }

    private final RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    /**
     * One listener object is shared by every row; it works out which row was clicked from the view
     * it receives, so rows need no state of their own.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // getChildViewHolder can look the view up because this listener is set only on
                // direct children of mRecyclerView, by the attach listener.
                int position = mRecyclerView.getChildViewHolder(v).getAdapterPosition();
                // A row that is being removed has no position any more.
                if (position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClicked(mRecyclerView, position, v);
                }
            }
        }
    };

    private final View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (mOnItemLongClickListener != null) {
                int position = mRecyclerView.getChildViewHolder(v).getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    return mOnItemLongClickListener.onItemLongClicked(mRecyclerView, position, v);
                }
            }
            // Returns false when no listener is set or the row has no position, so the long click
            // is not consumed and the view handles it normally.
            return false;
        }
    };

    /**
     * Keeps the handlers in step with recycling: rows get the listeners when attached and lose
     * them when detached. A handler is set or cleared only while its item listener is non-null at
     * that moment.
     */
    private final RecyclerView.OnChildAttachStateChangeListener mAttachListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    if (mOnItemClickListener != null) {
                        view.setOnClickListener(mOnClickListener);
                    }
                    if (mOnItemLongClickListener != null) {
                        view.setOnLongClickListener(mOnLongClickListener);
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    // The row drops its listeners; they are set again when it is attached again.
                    if (mOnItemClickListener != null) {
                        view.setOnClickListener(null);
                    }
                    if (mOnItemLongClickListener != null) {
                        view.setOnLongClickListener(null);
                    }
                }
            };

    private ItemClickSupport(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        // The tag makes the instance reachable from the list alone, which is how addTo and
        // removeFrom find it.
        mRecyclerView.setTag(R.id.item_click_support, this);
        mRecyclerView.addOnChildAttachStateChangeListener(mAttachListener);
    }

    /**
     * Returns the support already attached to the list, or attaches a new one.
     */
    public static ItemClickSupport addTo(RecyclerView view) {
        ItemClickSupport support = (ItemClickSupport) view.getTag(R.id.item_click_support);
        if (support == null) {
            // The constructor stores the new instance in the tag, so a second addTo call on the
            // same list returns this one.
            support = new ItemClickSupport(view);
        }
        return support;
    }

    /**
     * Detaches the support from the list; rows attached later get no click handlers.
     */
    public static ItemClickSupport removeFrom(RecyclerView view) {
        ItemClickSupport support = (ItemClickSupport) view.getTag(R.id.item_click_support);
        if (support != null) {
            support.detach(view);
        }
        return support;
    }

    /**
     * Returns this for chaining; the attach logic is run again on visible rows so they respond at
     * once.
     */
    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        applyToAttachedChildren();
        return this;
    }

    public ItemClickSupport setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
        applyToAttachedChildren();
        return this;
    }

    /**
     * Rows already on screen get the handlers too, not only rows attached later.
     */
    private void applyToAttachedChildren() {
        // getChildCount counts the row views currently laid out, not the adapter's items.
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            mAttachListener.onChildViewAttachedToWindow(mRecyclerView.getChildAt(i));
        }
    }

    private void detach(RecyclerView view) {
        for (int i = 0; i < view.getChildCount(); i++) {
            mAttachListener.onChildViewDetachedFromWindow(view.getChildAt(i));
        }
        // Rows are stripped before the attach listener is removed and the tag cleared; after this,
        // addTo creates a fresh instance.
        view.removeOnChildAttachStateChangeListener(mAttachListener);
        view.setTag(R.id.item_click_support, null);
    }
}
