/*
 * Recycler adapter for help entries with one text header row; the header and the entries are both
 * built from the item_help_center layout. The header shows getHeader() in fake bold, and each
 * entry row shows its remark. Taps on entry rows reach the callBack with the header offset already
 * removed.
 */
package com.evmetro.znj.mine.help;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.znj.R;

public class HelpCenterAdapter extends RecyclerArrayAdapter<RecyclerView.ViewHolder, HelpInfo, String, String> {
    private callBack callBack;
    private Context mContext;

    public HelpCenterAdapter(Context context, callBack callback) {
        this.mContext = context;
        this.callBack = callback;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_help_center, null);
        final ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Layout position 0 is the header, so it is ignored, and every other position
                // shifts down by one. For example, layout position 4 reports index 3.
                int pos = holder.getLayoutPosition();
                if (pos != 0) {
                    pos--;
                    callBack.onClick(pos);
                }
            }
        });
        return holder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        // Uses the same layout as the entries; only the bold text set in onBindHeaderViewHolder
        // sets the header apart.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.item_help_center, null);
        return new ViewHolder(headerView);
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindHeaderViewHolder(holder, position);
        String title = getHeader();
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.helpTitle.setText(title);
            // Fake bold makes the paint draw the text thicker without needing a bold font face.
            viewHolder.helpTitle.getPaint().setFakeBoldText(true);
        }
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        HelpInfo helpInfo = getItem(position);
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // A null entry leaves whatever text the recycled row showed last.
            if (helpInfo != null) {
                viewHolder.helpTitle.setText(helpInfo.getRemark());
            }
        }
    }

    /**
     * Receives the data index of a tapped entry, with the header already excluded.
     */
    public interface callBack {
        void onClick(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_help_title)
        TextView helpTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
