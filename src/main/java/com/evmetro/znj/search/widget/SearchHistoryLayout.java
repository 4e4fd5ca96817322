/*
 * A per-type search history panel backed by a Realm helper. Saved words are shown newest-first by
 * reversing the stored order, and a chosen word is handed to a listener. On construction it
 * fetches the database helper. After inflation it binds the header, clear icon and list. The type
 * field scopes every insert, query and delete, so it should be set before the first queryData.
 * insertData and the clear confirmation both write to the store and then call queryData. queryData
 * rebuilds the adapter list and hides the header when there is nothing to show.
 */
package com.evmetro.znj.search.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evmetro.lib.utils.ListUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.db.RealmHelper;
import com.evmetro.znj.search.adapter.SearchRecordAdapter;
import com.evmetro.znj.search.model.DbSearchWord;
import com.evmetro.znj.util.ConfirmCallBack;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.Util;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchHistoryLayout extends LinearLayout {

    /**
     * Category key stored with each word and used to filter reads and deletes. Records saved under
     * one type never appear in another type's list.
     */
    public int type = 1;
    private EditText etSearch;
    private ImageView tv_clear;
    private ImageView search_history_clear_iv;
    private SearchListview listView;
    private RealmHelper realmHelper;
    private LinearLayout search_history_ll;
    private SearchRecordAdapter adapter;
    private Context context;

    public SearchHistoryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(this.context);
    }

    public SearchHistoryLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public SearchHistoryLayout(Context context) {
        this(context, null);
        init(context);
    }


    public void setType(int type) {
        this.type = type;
    }

    /**
     * Only stored here; nothing in this class reads it.
     */
    public void setEtSearch(EditText etSearch) {
        this.etSearch = etSearch;
    }

    public void setSelectListener(SelectHistoryListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void init(Context context) {
        realmHelper = Util.getRealmHelper();
    }

    public void initView() {
        search_history_ll = (LinearLayout) findViewById(R.id.search_history_ll);
        // The clear icon is the only view given a click listener. The search_history_clear_iv
        // field itself is never assigned.
        tv_clear = (ImageView) findViewById(R.id.search_history_clear_iv);
        listView = (SearchListview) findViewById(R.id.search_his_listview);

        tv_clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting happens only after the user confirms the dialog. The list is then
                // requeried so that the emptied header hides itself.
                DialogUtil.showConfirmDialog(getContext(), Util.getString(R.string.dialog_sure_msg), new ConfirmCallBack() {
                    @Override
                    public void callBack() {
                        deleteData();
                        queryData();
                    }
                });
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is read back from the list instead of the field, so a click before
                // the first queryData finds no adapter and is ignored.
                SearchRecordAdapter adapter = (SearchRecordAdapter) listView.getAdapter();
                if (adapter != null) {
                    DbSearchWord item = adapter.getItem(position);
                    // selectListener must have been set through setSelectListener before any item
                    // is tapped.
                    selectListener.select(item.getSearchWord());
                }

            }
        });
    }

    /**
     * Each call creates a new record with the current type, then refreshes the list from the store
     * so it shows the change.
     */
    public void insertData(String searchWord) {
        DbSearchWord wordBean = new DbSearchWord();
        wordBean.setSearchWord(searchWord);
        wordBean.setType(type);
        realmHelper.insertSearchWord(wordBean);
        queryData();
    }

    public void queryData() {
        // The adapter is created lazily on first query and reused afterwards. Later refreshes only
        // swap its list.
        if (adapter == null) {
            adapter = new SearchRecordAdapter(getContext());
            listView.setAdapter(adapter);
        }
        adapter.setType(type);

        List<DbSearchWord> wordList = new ArrayList<>();
        RealmResults<DbSearchWord> searchRecords = realmHelper.getSearchRecords(type);
        // Rows are copied into a plain list so they can be reversed and passed on as an ArrayList;
        // without a database there are none.
        if (searchRecords != null) {
            for (DbSearchWord word : searchRecords) {
                wordList.add(word);
            }
        }
        // Reversing puts the last rows returned by getSearchRecords first. For example, rows [a,
        // b, c] display as c, b, a.
        Collections.reverse(wordList);
        // The whole history block, header included, is hidden when no words exist for this type.
        search_history_ll.setVisibility(ListUtils.isEmpty(wordList) ? View.GONE : View.VISIBLE);
        // The cast holds because wordList was created as an ArrayList above.
        adapter.setList((ArrayList<DbSearchWord>) wordList);
    }

    private void deleteData() {
        realmHelper.deleteAllSearchRecords(type);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }


    SelectHistoryListener selectListener;

    public interface SelectHistoryListener {
        void select(String keyword);
    }
}
