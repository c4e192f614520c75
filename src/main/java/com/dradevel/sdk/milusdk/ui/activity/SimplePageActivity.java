package com.dradevel.sdk.milusdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.net.BaseActivity;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

/**
 * The shared part of the plain navigation targets: a title, the argument it was started with
 * (extra "type", when there is one) and a close button.
 */
public abstract class SimplePageActivity extends BaseActivity {

    /**
     * start() and initView() must use this same key.
     */
    public static final String EXTRA_TYPE = "type";

    /** The page's title. */
    protected abstract String getPageTitle();

    /** Starts a page with NEW_TASK; a non-null type goes in as extra "type". */
    protected static void start(Context context, Class<? extends SimplePageActivity> page, String type) {
        Intent intent = new Intent(context, page);
        // With a null type the extra is absent, and initView keeps the layout's content text.
        if (type != null) {
            intent.putExtra(EXTRA_TYPE, type);
        }
        // NEW_TASK lets callers pass a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(ResourceUtil.getLayoutId(this, "activity_simple"));
    }

    @Override
    public void initView() {
        TextView tv_title = (TextView) findViewById(ResourceUtil.getId(this, "tv_title"));
        TextView tv_content = (TextView) findViewById(ResourceUtil.getId(this, "tv_content"));
        TextView tv_close = (TextView) findViewById(ResourceUtil.getId(this, "tv_close"));
        tv_title.setText(getPageTitle());
        String type = getIntent().getStringExtra(EXTRA_TYPE);
        // An empty string is still set, which clears the layout's text.
        if (type != null) {
            tv_content.setText(type);
        }
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
