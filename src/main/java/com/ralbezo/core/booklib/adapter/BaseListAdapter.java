/*
 * Base for the list adapters here: it keeps the item list and a LayoutInflater built from the
 * context. It answers count, item and id from that list and leaves getView to subclasses, which
 * inflate rows with inflater and read items through getItem.
 */
package com.ralbezo.core.booklib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表Adapter的公共部分：保存列表，list为null时为空
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected final Context mContext;
    protected final LayoutInflater inflater;
    private List<T> list = null;

    public BaseListAdapter(Context mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    public List<T> getList() {
        return list;
    }

    //只保存列表，刷新由调用方notifyDataSetChanged
    public void setList(List<T> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        // Reads the list directly; with a null list getCount reports zero rows, so the list view
        // asks for no item.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the row positions, so after the list changes the same id names a different item.
        return position;
    }
}
