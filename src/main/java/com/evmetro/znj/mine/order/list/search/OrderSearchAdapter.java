/*
 * Adapter for the order search screen: one header row holding the search box, the close control
 * and the history title row, followed by one text row per stored keyword. Clicks and editor
 * actions on the header views are passed to the two listeners given to the constructor, each
 * checked for null, so the host fragment decides what clearing, cancelling or searching does. The
 * history title row is shown only while the adapter holds keywords, and this is checked again each
 * time the header is bound.
 */
package com.evmetro.znj.mine.order.list.search;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.ViewUtils;
import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.znj.R;
import com.evmetro.znj.login.widget.ClearEditText;
import com.evmetro.znj.util.Util;

public class OrderSearchAdapter extends RecyclerArrayAdapter<RecyclerView.ViewHolder
		, String, String, Void> {

	/**
	 * Receives clicks from both the clear-history icon and the cancel view; the receiver tells
	 * them apart by view id.
	 */
	private View.OnClickListener onClickListener;
	private TextView.OnEditorActionListener onEditorActionListener;

	public OrderSearchAdapter(View.OnClickListener onClickListener,TextView.OnEditorActionListener onEditorActionListener){
		this.onClickListener = onClickListener;
		this.onEditorActionListener = onEditorActionListener;
	}


	@Override
	protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
						.layout_order_search_header,
				parent, false);
		return new HeaderViewHolder(view);
	}

	@Override
	protected void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		super.onBindHeaderViewHolder(viewHolder, position);
		if (viewHolder instanceof HeaderViewHolder) {
			HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
			// After the history is cleared, getAll() is empty and the title row is hidden.
			headerViewHolder.mHistoryHeaderLayout.setVisibility(!ListUtils.isEmpty(
					getAll()) ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_order_search, parent, false);
		return new ItemViewHolder(view);
	}

	@Override
	protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		if (viewHolder instanceof ItemViewHolder) {
			ItemViewHolder holder = (ItemViewHolder) viewHolder;
			holder.mTextView.setText(getItem(position));
		}

	}

	/**
	 * This holder is an inner class because it reads the adapter's listener fields; ItemViewHolder
	 * needs none of them and is static.
	 */
	final class HeaderViewHolder extends RecyclerView.ViewHolder {

		private final LinearLayout mHistoryHeaderLayout;
		private final ClearEditText mClearEditText;

		public HeaderViewHolder(View itemView) {
			super(itemView);
			mHistoryHeaderLayout = (LinearLayout) itemView.findViewById(R.id
					.order_search_history_layout);
			mClearEditText = (ClearEditText)itemView.findViewById(R.id.order_search_edit_text);
			// Gives the search box a rounded background with a 10dp radius.
			ViewUtils.setBackgroundDrawable(mClearEditText,
					DrawableUtils.makeRoundDrawable(Util.resolveColor(R.color.bg_color_f5f5f5_white),Util.getDimensionPixelSize(R.dimen.dp_10)));

			itemView.findViewById(R.id.search_history_clear_iv).setOnClickListener(new
																						   View
			.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(onClickListener!=null){
						onClickListener.onClick(v);
					}
				}
			});

			mClearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					if(onEditorActionListener!=null){
						onEditorActionListener.onEditorAction(v,actionId,event);
					}
					// Returns true whether or not a listener is set, so this header always
					// consumes the action and the listener's own return value is ignored.
					return true;
				}
			});

			// The cancel view shares the same click listener as the clear icon.
			itemView.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(onClickListener!=null){
						onClickListener.onClick(v);
					}
				}
			});
		}
	}

	static class ItemViewHolder extends RecyclerView.ViewHolder{

		private final TextView mTextView;

		public ItemViewHolder(View itemView) {
			super(itemView);
			mTextView = (TextView) itemView.findViewById(R.id.item_order_search);
		}
	}
}
