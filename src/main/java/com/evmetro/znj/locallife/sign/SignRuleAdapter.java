/*
 * Lists sign rules as numbered rows. Each row shows its 1-based position and setcode as the title,
 * with the showvalue text rendered as HTML beneath it.
 */
package com.evmetro.znj.locallife.sign;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.znj.R;

public class SignRuleAdapter extends RecyclerArrayAdapter<RecyclerView.ViewHolder,SignRuleBean,Void,Void> {


    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sign_rule_item_layout, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Guards the cast, so a holder of any other type is left unbound.
        if (holder instanceof ItemViewHolder){
            ItemViewHolder itemViewHolder=(ItemViewHolder)holder;
            SignRuleBean item = getItem(position);

            // Row numbers are 1-based: position 0 shows "1、" followed by setcode, and position 2
            // shows "3、".
            itemViewHolder.mTitle.setText((position + 1)+"、"+item.getSetcode());
            // The raw showvalue goes through StringUtils.checkNull before Html.fromHtml turns its
            // markup into styled text.
            itemViewHolder.mDesc.setText(Html.fromHtml(StringUtils.checkNull(item.getShowvalue())));
        }
    }

    /**
     * Holds the title and description TextViews, which are looked up once per inflated row.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTitle;
        private final TextView mDesc;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.sign_rule_item_title);
            mDesc = (TextView) itemView.findViewById(R.id.sign_rule_item_desc);
        }
    }
}
