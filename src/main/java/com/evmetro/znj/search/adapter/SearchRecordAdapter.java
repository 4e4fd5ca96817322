/*
 * List adapter for search history rows. It shows at most fifteen saved words and, when type is 0,
 * decorates each word as a shop search.
 */
package com.evmetro.znj.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmetro.znj.R;
import com.evmetro.znj.community.forum.adapter.ListViewAdapter;
import com.evmetro.znj.search.model.DbSearchWord;

public class SearchRecordAdapter extends ListViewAdapter<DbSearchWord> {

    /**
     * Defaults to 1, which shows words unchanged; only 0 alters the text.
     */
    public int type = 1;
    LayoutInflater mInflater;

    public SearchRecordAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        int count = super.getCount();
        // Caps the rows at 15. With 20 saved words, the list shows only the first 15 positions of
        // mList.
        return count <= 15 ? super.getCount() : 15;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated once and its views are cached in a ViewHolder stored as the row's
        // tag; recycled rows reuse that holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.layout_search_record_item, parent, false);
            viewHolder.recordTv = (TextView) convertView.findViewById(R.id.search_record_item_tv);
            viewHolder.recordLine = convertView.findViewById(R.id.search_record_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final DbSearchWord dbSearchWord = mList.get(position);

        String recordStr = dbSearchWord.getSearchWord();

        // type 0 is a shop search record
        if (type == 0) {
            // For example, the word tea becomes tea in double quotes followed by the shop suffix.
            recordStr = "\"" + recordStr + "\"店铺";
        }
        viewHolder.recordTv.setText(recordStr);
        // The check uses the capped count, so the divider is hidden on the last row actually
        // shown; with 20 words that is position 14.
        viewHolder.recordLine.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    class ViewHolder {
        TextView recordTv;
        View recordLine;
    }
}
