/*
 * Works like BaseActivity on a FragmentActivity, but onCreate first builds the presenter named by
 * the subclass's type argument and joins this activity to it as its view. Only then do
 * createContentView and initView run, so both can use mPresenter.
 */
package com.dradevel.sdk.milusdk.net;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Base of the SDK's support screens; the presenter comes from the type argument. */
public abstract class BasesActivity<T extends BasePresenter> extends FragmentActivity {
    protected Context mContext;
    public T mPresenter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        Type type = getClass().getGenericSuperclass();
        // Only a direct subclass, such as Screen extends BasesActivity<ScreenPresenter>, has a
        // parameterized superclass; a subclass of Screen sees none, and mPresenter stays null.
        if (type instanceof ParameterizedType) {
            try {
                // The presenter class needs a public no-argument constructor; a reflection failure
                // becomes an IllegalStateException that ends onCreate.
                mPresenter = ((Class<T>) ((ParameterizedType) type).getActualTypeArguments()[0]).newInstance();
                mPresenter.setVM(this, this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        createContentView(savedInstanceState);
        initView();
    }

    protected abstract void createContentView(Bundle savedInstanceState);

    public abstract void initView();

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }
}
