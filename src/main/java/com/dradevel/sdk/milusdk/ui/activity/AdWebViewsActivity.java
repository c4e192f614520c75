/*
 * Shows a web page in a WebView. startAction puts the url and title into the intent, and initView
 * reads them back, shows the title, wires the close button and loads the url. When no title was
 * passed, the page's own title fills the header once it arrives. onDestroy tears the WebView down.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.net.BaseActivity;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

/** Shows a web page (an ad or a notice link) in a WebView. */
public class AdWebViewsActivity extends BaseActivity {

    /**
     * Kept in a field, unlike the other views, so onDestroy can reach it.
     */
    private WebView webview;

    public static void startAction(Context mContext, String url, String title) {
        Intent intent = new Intent(mContext, AdWebViewsActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // NEW_TASK lets a non-Activity context, such as the application, start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(ResourceUtil.getLayoutId(this, "activity_ad_web"));
    }

    @Override
    public void initView() {
        final TextView tv_title = (TextView) findViewById(ResourceUtil.getId(this, "tv_title"));
        TextView tv_close = (TextView) findViewById(ResourceUtil.getId(this, "tv_close"));
        webview = (WebView) findViewById(ResourceUtil.getId(this, "webview"));

        String url = getIntent().getStringExtra("url");
        // Final because the chrome client below reads it later, when each page title arrives.
        final String title = getIntent().getStringExtra("title");
        tv_title.setText(title);

        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open inside this screen, not in a browser.
        webview.setWebViewClient(new WebViewClient());
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // The callers pass no title, so the page's own title is shown then.
                if (TextUtils.isEmpty(title)) {
                    tv_title.setText(pageTitle);
                }
            }
        });
        // With a null or empty url nothing is loaded, and the WebView stays blank.
        if (!TextUtils.isEmpty(url)) {
            webview.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that comes before initView has assigned the field.
        if (webview != null) {
            webview.destroy();
        }
        // The WebView is released before the Activity's own teardown runs.
        super.onDestroy();
    }
}
