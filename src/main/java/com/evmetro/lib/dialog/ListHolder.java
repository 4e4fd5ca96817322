package com.evmetro.lib.dialog;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A {@link Holder} whose body is a ListView over the adapter given to
 * {@link DialogPlus.Builder#setAdapter}. Row clicks reach the dialog's {@link OnItemClickListener}.
 */
public class ListHolder implements Holder {

    private final Drawable divider;
    private ListAdapter adapter;
    private AdapterView.OnItemClickListener onItemClickListener;
    private ListView listView;

    public ListHolder() {
        this(null);
    }

    /**
     * @param divider drawn between rows with its intrinsic height (at least 1px); null keeps the
     *                theme's divider
     */
    public ListHolder(Drawable divider) {
        this.divider = divider;
    }

    void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        if (listView != null) {
            listView.setAdapter(adapter);
        }
    }

    ListAdapter getAdapter() {
        return adapter;
    }

    void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
        if (listView != null) {
            listView.setOnItemClickListener(listener);
        }
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        listView = new ListView(inflater.getContext());
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (divider != null) {
            listView.setDivider(divider);
            listView.setDividerHeight(Math.max(1, divider.getIntrinsicHeight()));
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClickListener);
        return listView;
    }

    @Override
    public View getInflatedView() {
        return listView;
    }
}
