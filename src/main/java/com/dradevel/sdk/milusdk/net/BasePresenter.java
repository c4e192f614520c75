package com.dradevel.sdk.milusdk.net;

import android.content.Context;

/** A screen's presenter; BasesActivity makes it and joins it to the screen as its view. */
public abstract class BasePresenter<V> {
    public Context mContext;
    public V mView;

    /**
     * Both fields stay null until setVM is called.
     */
    public void setVM(Context context, V view) {
        mContext = context;
        mView = view;
    }
}
