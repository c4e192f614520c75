/*
 * Subclasses fill the protected list, and count and items come straight from it. Each row's id is
 * its position, so ids shift when rows are inserted or removed above it.
 */
package com.dradevel.sdk.milusdk.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** The part the SDK's list adapters share: their context and rows. */
public abstract class ListBaseAdapter<T> extends BaseAdapter {

    protected final Context mContext;
    protected final List<T> list = new ArrayList<>();

    protected ListBaseAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
