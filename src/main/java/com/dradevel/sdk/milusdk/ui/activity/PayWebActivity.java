/*
 * Hosts a payment web page in a WebView and routes the payment requests that come out of it.
 * initView builds a signed pay-page URL from intent extras, or from the user name alone when isPay
 * is false, and loads it with the headers from getHeader. The WebViewClient intercepts Alipay and
 * WeChat pay links, and the JsToJava bridge accepts the same kinds of request from page script.
 * When the stored sp_key_is_yun value matches the cloud marker, each request goes to the cloud
 * host picked by Util.getCloudType; otherwise it opens a local app or runs the Alipay PayTask.
 * PayTask results come back through handler, which reports to the static paymentListener and
 * closes the activity.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.cloudgame.lpmessage.LPMessageSDK;
import com.cloudgame.lpmessage.LPSendListener;
import com.dradevel.sdk.milusdk.Manager.MaiySDKManager;
import com.dradevel.sdk.milusdk.interfaces.OnPaymentListener;
import com.dradevel.sdk.milusdk.interfaces.PaymentCallbackInfo;
import com.dradevel.sdk.milusdk.interfaces.PaymentErrorMsg;
import com.dradevel.sdk.milusdk.interfaces.WeChatManager;
import com.dradevel.sdk.milusdk.net.BaseActivity;
import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.net.SPUtils;
import com.dradevel.sdk.milusdk.net.ThreadPoolManager;
import com.dradevel.sdk.milusdk.util.Constants;
import com.dradevel.sdk.milusdk.util.DeviceUtil;
import com.dradevel.sdk.milusdk.util.MD5;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.util.Util;
import com.xcloudplay.messagesdk.MessageSdkHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PayWebActivity extends BaseActivity {
    private final static String TAG = PayWebActivity.class.getSimpleName();
    private TextView tv_pay_left_back;

    /**
     * Broadcast action used for the "sqy" cloud host; the payment link travels in the payment_url
     * extra, with URI_DATA set as the intent data.
     */
    private static final String ACTION_GAME_PAYMENT_URL = "com.sqtech.sqcloud.game.PAYMENT_URL";
    private static final Uri URI_DATA = Uri.parse("package://com.sqtech.sqcloud");

    private ImageView tv_pay_right_back;
    private TextView tv_charge_title;
    private WebView wv;
    boolean isFirst = true;
    private ProgressBar progressBar;
    /**
     * Amount from the intent extras; it stays empty unless isPay is true, and handler parses it as
     * a double when reporting a PayTask result.
     */
    String money = "";
    /**
     * Receives the pay-page URL in initView; it is appended to and never cleared.
     */
    StringBuffer urlBuffer = new StringBuffer();
    boolean isPay = false;
    /**
     * Set when an Alipay link is intercepted; from then on every onResume shows the completion
     * dialog.
     */
    private boolean isGoPay = false;

    /**
     * Static and assigned from outside this class; every call site checks it for null before
     * calling it.
     */
    public static OnPaymentListener paymentListener;
    private Context ctx;
    private LPMessageSDK lpMessageSDK;
    /**
     * Holds the message from the latest sendPayMessage call; the send listener reads this field
     * back, not a local copy.
     */
    private JSONObject jsonObject;
    private WeChatManager weChatManager;
    public MaiySDKManager miluSDKManager;

    /**
     * The Message.what value that payTask posts and handler switches on.
     */
    private static final int RQF_PAY = 1000;


    private View  contentView;

    /**
     * Looks the layout up by name through ResourceUtil rather than through a generated R id.
     */
    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(ResourceUtil.getLayoutId(this, "activity_pay_web"));
    }

    /**
     * Sets up the SDK objects, views, WebView settings and clients, then builds and loads the pay
     * URL. ctx must be assigned before lpMessageSDK and weChatManager are created, because both
     * are built from it. The clients are installed before the first loadUrl, so progress, title
     * and back-label visibility follow that first page as well.
     */
    public void initView() {

        MaiySDKManager.init(this);
        miluSDKManager = MaiySDKManager.getInstance(this);

        ctx = this;
        lpMessageSDK = LPMessageSDK.getInstance(ctx, Util.getPackageName(ctx));
        weChatManager = WeChatManager.getInstance(ctx);
        progressBar = (ProgressBar) findViewById(ResourceUtil.getId(this, "progress_bar"));
        progressBar.setMax(100);
        wv = (WebView) findViewById(ResourceUtil.getId(this, "webview"));
        tv_pay_left_back = (TextView) findViewById(ResourceUtil.getId(this, "tv_pay_left_back"));
        tv_charge_title = (TextView) findViewById(ResourceUtil.getId(this, "tv_charge_title"));
        tv_pay_right_back = (ImageView) findViewById(ResourceUtil.getId(this, "tv_pay_right_back"));

        tv_pay_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps back through the WebView history and closes the activity only when there
                // is no page left to return to.
                if (wv.canGoBack()) {
                    wv.goBack();
                } else {
                    finish();
                }

            }
        });

        tv_pay_right_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes at once, whatever history the WebView holds.
                finish();
            }
        });
        WebSettings ws = wv.getSettings();
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setUseWideViewPort(true);
        // Pages are fetched from the network on every load instead of from the cache.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setLoadWithOverviewMode(true);
        ws.setDefaultFontSize(15);
        ws.setJavaScriptEnabled(true);
        ws.setLoadsImagesAutomatically(true);
        ws.setDomStorageEnabled(true);
        ws.setGeolocationEnabled(true);
        // Makes the JsToJava methods callable from page script as maiyou.methodName(...); this
        // depends on JavaScript being enabled just above.
        wv.addJavascriptInterface(new JsToJava(), "maiyou");

        wv.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides at 80 rather than 100: progress 45 shows the bar at 45, while 80
                // or more hides it.
                if (newProgress >= 80) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The header title follows the title of the page.
                tv_charge_title.setText(title);
                super.onReceivedTitle(view, title);
            }
        });
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                Log.e("asdasdas", url);

                // Any link that begins with alipay is treated as an Alipay link, and that includes
                // links with the alipays: scheme.
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    // Set before routing so that onResume asks about completion when the user
                    // returns from the payment app.
                    isGoPay = true;
                    if ("云手机".equals(SPUtils.getSharedStringData(PayWebActivity.this, "sp_key_is_yun"))) {
                        // A cloud type other than the three listed matches no case, so nothing is
                        // sent and the activity stays open.
                        switch (Util.getCloudType(ctx)) {
                            case "sqy":
                                Intent intent = new Intent(ACTION_GAME_PAYMENT_URL);
                                intent.putExtra("payment_url", url);
                                intent.setData(URI_DATA);
                                sendBroadcast(intent);
                                finish();

                                break;
                            // Acts only when MessageSdkHelper reports that it is running on the
                            // cloud; otherwise the link is dropped and the activity stays open.
                            case "ysy":
                                if (MessageSdkHelper.isRunningOnCloud()) {
                                    MessageSdkHelper.paymentInterception(url, true);
                                    finish();
                                }
                                break;
                            case "ytcw":
                                if (lpMessageSDK.lpIsRunningCloud()) {
                                    // sendPayMessage finishes the activity itself.
                                    sendPayMessage(url);
                                }
                                break;
                        }

                    } else {
                        try {
                            // On a local device the Alipay link goes to whatever app handles it;
                            // if startActivity throws because nothing does, the dialog offers the
                            // Alipay download page.
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            startActivity(i);
                        } catch (Exception e) {
                            new AlertDialog.Builder(PayWebActivity.this)
                                    .setMessage("未检测到支付宝客户端，请安装后重试。")
                                    .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                            startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                                        }
                                    }).setNegativeButton("取消", null).show();
                        }
                    }
                } else if (url.startsWith("weixin://wap/pay?")) {


                    Log.e("asdascasa", url);
                    // WeChat pay links follow the same cloud routing as Alipay links, but they do
                    // not set isGoPay, so onResume shows no dialog for them.
                    if ("云手机".equals(SPUtils.getSharedStringData(PayWebActivity.this, "sp_key_is_yun"))) {
                        switch (Util.getCloudType(ctx)) {
                            case "sqy":
                                Intent intent = new Intent(ACTION_GAME_PAYMENT_URL);
                                intent.putExtra("payment_url", url);
                                intent.setData(URI_DATA);
                                sendBroadcast(intent);
                                finish();
                                break;
                            case "ysy":
                                if (MessageSdkHelper.isRunningOnCloud()) {
                                    MessageSdkHelper.paymentInterception(url, true);
                                    finish();
                                }
                                break;
                            case "ytcw":
                                if (lpMessageSDK.lpIsRunningCloud()) {
                                    sendPayMessage(url);
                                }
                                break;
                        }
                    } else {
                        // Locally the link is launched only when Util.isWeixinAvailable is true;
                        // otherwise the user gets a toast.
                        if (Util.isWeixinAvailable(ctx)) {
                            startPayActivity(url);
                        } else {
                            Toast.makeText(ctx, "请先安装微信客户端", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // Only the pay site's own pages load here, with the login headers and the
                    // maiyou bridge; a page of any other site opens in the browser.
                    Uri page = Uri.parse(url);
                    // The two are compared by scheme and authority, and the authority includes any
                    // port, so a page on the same host reached over a different scheme or port
                    // still goes to the browser.
                    Uri paySite = Uri.parse(Util.getPayUrl(ctx));
                    if (TextUtils.equals(page.getScheme(), paySite.getScheme()) && TextUtils.equals(page.getAuthority(), paySite.getAuthority())) {
                        // Loading the URL again here, instead of returning false, is what attaches
                        // the getHeader headers to navigation inside the pay site.
                        view.loadUrl(url, getHeader());
                    } else {
                        try {
                            // CATEGORY_BROWSABLE limits the handlers to those that accept web
                            // links; if there are none, the exception is logged and nothing opens.
                            startActivity(new Intent(Intent.ACTION_VIEW, page).addCategory(Intent.CATEGORY_BROWSABLE));
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }

                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.e(TAG, "webview url" + url);
                super.onPageStarted(view, url, favicon);
                // Runs at the start of each page, so the back label is hidden on any page whose
                // URL contains one of these path fragments and shown again on every other page.
                if (url.contains("/user/index") || url.contains("/giftPackage") || url.contains("/message")) {
                    tv_pay_left_back.setVisibility(View.GONE);
                } else {
                    tv_pay_left_back.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);

            }
        });

        // isPay chooses between the full order URL and the plain account URL.
        isPay = getIntent().getBooleanExtra("isPay", false);
        if (isPay) {
            money = getIntent().getStringExtra("money");
            String roleid = getIntent().getStringExtra("roleid");
            String serverid = getIntent().getStringExtra("serverid");
            String productname = getIntent().getStringExtra("productname");
            String productdesc = getIntent().getStringExtra("productdesc");
            String attach = getIntent().getStringExtra("attach");
            // Cuts the last three digits off the millisecond clock to get seconds: for example
            // 1234567890123 becomes "1234567890".
            String time = String.valueOf(System.currentTimeMillis());
            time = time.substring(0, time.length() - 3);
            // Values are appended as received, with no URL encoding.
            urlBuffer.append(Util.getPayUrl(mContext) + "?amount=");
            urlBuffer.append(money);
            urlBuffer.append("&username=" + DataUtil.getUserName(mContext));
            urlBuffer.append("&role_id=" + roleid);
            urlBuffer.append("&server_id=" + serverid);
            urlBuffer.append("&product_name=" + productname);
            urlBuffer.append("&product_desc=" + productdesc);
            urlBuffer.append("&attach=" + attach);
            urlBuffer.append("&time=" + time);
            // The sign is the MD5 of the same parameters sorted by name, joined with & and
            // followed by the key. Every value here must match the query value exactly, so a
            // parameter that is added or changed above must be changed in this string as well.
            urlBuffer.append("&sign="
                    + MD5.getMD5("amount=" + money
                    + "&attach=" + attach
                    + "&product_desc=" + productdesc
                    + "&product_name=" + productname
                    + "&role_id=" + roleid
                    + "&server_id=" + serverid
                    + "&time=" + time
                    + "&username=" + DataUtil.getUserName(mContext) + "&key=YOUR_SIGN_KEY"));
        } else {
            // Without an order only username and time are sent, and only those two are signed.
            String time = String.valueOf(System.currentTimeMillis());
            time = time.substring(0, time.length() - 3);
            urlBuffer.append(Util.getPayUrl(mContext) + "?username=");
            urlBuffer.append(DataUtil.getUserName(mContext));
            urlBuffer.append("&time=" + time);
            urlBuffer.append("&sign="
                    + MD5.getMD5("time=" + time
                    + "&username=" + DataUtil.getUserName(mContext)) + "&key=YOUR_SIGN_KEY");
        }
        // The first load carries the same header map that later in-site navigation gets.
        wv.loadUrl(urlBuffer.toString(), getHeader());

    }

    public void logoutUser() {


    }

    /**
     * Wraps the link as JSON with type "pay" and value set to the link, sends it through
     * lpMessageSDK and finishes at once without waiting for the send to finish. The listener shows
     * the JSON as a toast whatever success it reports.
     */
    private void sendPayMessage(String payurl) {
        try {
            jsonObject = new JSONObject();
            jsonObject.put("type", "pay");
            jsonObject.put("value", payurl);
        } catch (Exception e) {
            e.getStackTrace();
        }
        lpMessageSDK.lpSendMessage(jsonObject.toString(), new LPSendListener() {
            @Override
            public void onResult(boolean success, String mid) {
                toToast(jsonObject.toString());
            }
        });
        finish();
    }

    private void toToast(String toast) {
        // Uses LENGTH_LONG, unlike the bridge's showToast, which uses LENGTH_SHORT.
        Toast.makeText(mContext, toast, Toast.LENGTH_LONG).show();
    }

    //map头部信息
    private Map<String, String> getHeader() {
        // A new map is built on each call, so each load carries the current token and device
        // values.
        Map<String, String> headerMap = new HashMap<String, String>();
        String token = DataUtil.getToken(mContext);
        String xh_username = DataUtil.getAltUsername(mContext);
        headerMap.put("content-type", "text/html");
        headerMap.put("gameid", Util.getGameId(ctx));
        headerMap.put("agent", Util.getChannel(ctx));
        headerMap.put("device-type", "2");
        headerMap.put("device-version", DeviceUtil.getSystemVersion());
        headerMap.put("imei", DataUtil.getDeviceId(ctx));
        headerMap.put("andridid", DataUtil.getAndroidId(mContext));
        // The mac key is put again further down; HashMap keeps the later put, so the DeviceUtil
        // value is the one sent.
        headerMap.put("mac", DataUtil.getMacAddress());
        headerMap.put("ip", DataUtil.getIPAddress(ctx));
        headerMap.put("appid", Util.getAppId(ctx));
        // TextUtils.isEmpty is also true for null, so a missing token is sent as an empty string
        // and never as null.
        if (TextUtils.isEmpty(token)) {
            token = "";
        }
        headerMap.put("token", token);
        headerMap.put("sdk-version", "4.2.1");
        if (TextUtils.isEmpty(xh_username)) {
            xh_username = "";
        }
        headerMap.put("xh-username", xh_username);
        // Sends "2" only when the stored sp_key_is_yun value matches the cloud marker, and an
        // empty string otherwise.
        headerMap.put("cloud-vcode", ("云手机").equals(SPUtils.getSharedStringData(mContext, "sp_key_is_yun")) ? "2" : "");
        headerMap.put("cloud-name", Constants.cloudName);
        headerMap.put("device-model", DeviceUtil.getPhoneModel());
        headerMap.put("ua", DataUtil.getUserAgent(mContext));
        headerMap.put("mac", DeviceUtil.getMacAddress());
        headerMap.put("Referer", "http://www.pay-portal.example");
        return headerMap;
    }


    public class JsToJava {

        @JavascriptInterface
        public void showToast(String result) {
            // Shows the text the page passes in as a short toast.
            Toast.makeText(ctx, result, Toast.LENGTH_SHORT).show();
        }


        @JavascriptInterface
        public void payresult(String result) {
        }

        @JavascriptInterface
        public void logout() {

            // Forwards the page's logout request to logoutUser.
            logoutUser();
        }


        @JavascriptInterface
        public void closeView() {
            // Lets the page close the activity.
            finish();
        }

        @JavascriptInterface
        public void openUrl(final String url) {
            Log.e("dasdasdasd", "openUrl: " + url);
            // Uses the same cloud routing as intercepted links; on a local device it opens the URL
            // in any app that handles browsable links.
            if ("云手机".equals(SPUtils.getSharedStringData(PayWebActivity.this, "sp_key_is_yun"))) {
                switch (Util.getCloudType(ctx)) {
                    case "sqy":
                        Intent intent = new Intent(ACTION_GAME_PAYMENT_URL);
                        intent.putExtra("payment_url", url);
                        intent.setData(URI_DATA);
                        sendBroadcast(intent);
                        finish();

                        break;
                    case "ysy":
                        if (MessageSdkHelper.isRunningOnCloud()) {
                            MessageSdkHelper.paymentInterception(url, true);
                            finish();
                        }
                        break;
                    case "ytcw":
                        if (lpMessageSDK.lpIsRunningCloud()) {
                            sendPayMessage(url);
                        }
                        break;
                }
            } else {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public void alipayapp(final String orderstring) {
            // 启用支付宝支付
            Log.e("dasdasdasd", "openUrl: " + orderstring);
            // The order string from the page goes unchanged into the cloud routing, in the
            // payment_url extra for "sqy". On a local device it is passed to payTask.
            if ("云手机".equals(SPUtils.getSharedStringData(PayWebActivity.this, "sp_key_is_yun"))) {
                switch (Util.getCloudType(ctx)) {
                    case "sqy":
                        Intent intent = new Intent(ACTION_GAME_PAYMENT_URL);
                        intent.putExtra("payment_url", orderstring);
                        intent.setData(URI_DATA);
                        sendBroadcast(intent);
                        finish();

                        break;
                    case "ysy":
                        if (MessageSdkHelper.isRunningOnCloud()) {
                            MessageSdkHelper.paymentInterception(orderstring, true);
                            finish();
                        }
                        break;
                    case "ytcw":
                        if (lpMessageSDK.lpIsRunningCloud()) {
                            sendPayMessage(orderstring);
                        }
                        break;
                }
            } else {
                payTask(orderstring);
            }
        }

        @JavascriptInterface
        public void weChatAppPay(final String tokenId) {
            // Nothing happens when weChatManager.isUseful is false; when it is true but the
            // com.tencent.mm package is missing, the user only sees the wx_not_install string.
            if (weChatManager.isUseful(PayWebActivity.this.ctx)) {
                Log.e(TAG, "weChatAppPay:开启微信支付");
                if (Util.isAppInstalled(PayWebActivity.this.ctx, "com.tencent.mm")) {
                    Log.e(TAG, "weChatAppPay:手机已安装微信");
                    weChatManager.startWXPlug(PayWebActivity.this, tokenId);
                } else {
                    Toast.makeText(PayWebActivity.this.ctx,
                            ctx.getString(ResourceUtil.getStringId(ctx, "wx_not_install")),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }

        /**
         * 启动APP
         */
        @JavascriptInterface
        public void openApp(String packageName, String url) {
            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launcher activity; in that case openUrl(url) runs and follows the cloud routing.
            Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                openUrl(url);
            }
        }

        /**
         * 启动APP  所有的活动页面
         */
        @JavascriptInterface
        public void openAppView(String packageName, String bundleId, String activityName, String id) {
            // Aims at one named activity; an activity that is not exported is refused with an
            // upgrade toast before any launch is tried.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            try {
                ComponentName comp = new ComponentName(packageName, activityName);
                ActivityInfo info = getPackageManager().getActivityInfo(comp, 0);
                if (!info.exported) {
                    showToast("请先升级相应的APP");
                    return;
                }
                intent.setComponent(comp);
                // The same id is sent under both the newsId and gameId extras.
                intent.putExtra("newsId", id);
                intent.putExtra("gameId", id);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                showToast("请先安装相应的APP");
            } catch (PackageManager.NameNotFoundException e) {
                showToast("请先安装相应的APP");
            } catch (SecurityException e) {
                showToast("请先升级相应的APP");
            }

        }

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key steps back through the WebView history when there is any; otherwise the
        // default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && wv.canGoBack()) {
            if (wv.canGoBack()) {
                wv.goBack();
            } else {
                finish();
            }
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // paymentClose fires on every destruction, including after handler has already reported
        // success or error.
        if (paymentListener != null) paymentListener.paymentClose();
        if (wv != null) {
            // The WebView stops loading and is blanked before destroy, and the field is set to
            // null after it.
            wv.stopLoading();
            wv.loadUrl("about:blank");
            wv.destroy();
            wv = null;
            Log.e(TAG, "onDestroy: 1");
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once isGoPay is set, every resume shows the dialog, and both buttons close the activity.
        if (isGoPay) {
            new AlertDialog.Builder(this).setMessage("是否支付完成？")
                    .setPositiveButton("是的", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            }).show();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * 处理支付宝支付结果
     */
    private Handler handler = new Handler() {
        // Built as a field of the activity, so it is bound to the main thread's looper, and
        // payTask results arrive there.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RQF_PAY:
                    String result = (String) msg.obj;
                    if (result != null) {

                        // The result is split on ";", and the status is the text between the first
                        // "{" and the last "}" of the first part. For example, a first part of
                        // resultStatus={9000} gives 9000.
                        String[] resultParts = result.split(";");
                        int resultStatus = Integer.parseInt(resultParts[0].substring(resultParts[0].indexOf("{") + 1, resultParts[0].lastIndexOf("}")));
                        resultParts[1].substring(resultParts[1].indexOf("{") + 1, resultParts[1].lastIndexOf("}"));
                        // Status 9000 reports success with a message, 8000 reports success with no
                        // message, and any other status is reported as an error carrying that
                        // status as its code. Each branch parses money as a double, so it relies
                        // on the amount extra being a number.
                        if (resultStatus == 9000) {
                            PaymentCallbackInfo pci = new PaymentCallbackInfo();
                            pci.money = Double.parseDouble(money);
                            pci.msg = "支付成功";
                            if (paymentListener != null) paymentListener.paymentSuccess(pci);
                        } else if (resultStatus == 8000) {
                            PaymentCallbackInfo pci = new PaymentCallbackInfo();
                            pci.money = Double.parseDouble(money);
                            if (paymentListener != null) paymentListener.paymentSuccess(pci);
                        } else {
                            PaymentErrorMsg msg_e = new PaymentErrorMsg();
                            msg_e.code = resultStatus;
                            msg_e.money = Double.parseDouble(money);
                            if (paymentListener != null) paymentListener.paymentError(msg_e);
                        }
                    } else {
                        // A null result is reported as an error with code 88888888.
                        PaymentErrorMsg msg_e = new PaymentErrorMsg();
                        msg_e.code = 88888888;
                        msg_e.msg = "无法判别充值是否成功！具体请查看后台数据";
                        msg_e.money = Double.parseDouble(money);
                        if (paymentListener != null) paymentListener.paymentError(msg_e);
                    }
                    // The activity closes after any PayTask result.
                    finish();
                    break;
            }
        }

    };

    private void startPayActivity(String url) {
        try {
            // The link is parsed as an intent URI. Adding CATEGORY_BROWSABLE and clearing the
            // component means the app is resolved from the link's data and not from a class the
            // link names. Any failure is only logged.
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void payTask(final String orderInfo) {
        try {
            // PayTask.pay blocks until the Alipay flow ends, so it runs on a pool thread and its
            // result string is posted to handler as an RQF_PAY message.
            ThreadPoolManager.getInstance().addTask(new Runnable() {

                @Override
                public void run() {
                    PayTask alipay = new PayTask(PayWebActivity.this);
                    String result = alipay.pay(orderInfo, false);
                    Message msg = new Message();
                    msg.what = RQF_PAY;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


}
