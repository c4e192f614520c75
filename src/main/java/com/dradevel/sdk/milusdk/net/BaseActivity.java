/*
 * onCreate sets mContext, then calls createContentView and then initView, so a subclass's initView
 * can use the views its content set up.
 */
package com.dradevel.sdk.milusdk.net;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public abstract class BaseActivity extends Activity {
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        createContentView(savedInstanceState);
        initView();
    }

    protected abstract void createContentView(Bundle savedInstanceState);

    public abstract void initView();
}
