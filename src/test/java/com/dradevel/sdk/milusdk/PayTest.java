/*
 * Checks the pay page. openPage logs in and opens PayWebActivity for order-9 with the shared
 * listener, keeping its controller, activity and WebView shadow in fields. link feeds URLs to the
 * page's WebViewClient, and bridge reaches the JavaScript interface registered as maiyou by
 * reflection, so tests can see where payment links, app launches and page messages go. Payment
 * results reach paid as strings. The lifecycle tests drive pause, resume and destroy through the
 * controller.
 */
package com.dradevel.sdk.milusdk;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.dradevel.sdk.milusdk.Manager.MaiySDKManager;
import com.dradevel.sdk.milusdk.interfaces.OnPaymentListener;
import com.dradevel.sdk.milusdk.interfaces.PaymentCallbackInfo;
import com.dradevel.sdk.milusdk.interfaces.PaymentErrorMsg;
import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.ui.activity.PayWebActivity;
import com.dradevel.sdk.milusdk.util.MD5;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Payment: showPay, the pay page, its links and its bridge. */
@RunWith(RobolectricTestRunner.class)
public class PayTest extends SdkTestSupport {
    /**
     * Each callback appends one line; an error with code 6001 and money 6.0 becomes "error 6001
     * 6.0".
     */
    final List<String> paid = new ArrayList<>();
    final OnPaymentListener listener = new OnPaymentListener() {
        public void paymentSuccess(PaymentCallbackInfo info) { paid.add("success " + info.money + " " + info.msg); }
        public void paymentError(PaymentErrorMsg msg) { paid.add("error " + msg.code + " " + msg.money); }
        public void paymentClose() { paid.add("close"); }
    };
    /**
     * Set by openPage; a second openPage in one test replaces all three with the new page.
     */
    ActivityController<PayWebActivity> controller;
    PayWebActivity page;
    ShadowWebView web;

    void openPage() throws Exception {
        playAs("test01");
        controller = openPayPage("order-9", listener);
        page = controller.get();
        web = shadowOf((WebView) view(page, "webview"));
    }

    boolean link(String url) {
        // Returns the client's answer: true means it handled the URL itself rather than letting
        // the WebView load it.
        return web.getWebViewClient().shouldOverrideUrlLoading((WebView) view(page, "webview"), url);
    }

    Object bridge(String method, Object... args) throws Exception {
        Object js = web.getJavascriptInterface("maiyou");
        // Takes the first public method with that name, without checking parameter types; the args
        // must fit its parameters or invoke throws.
        for (Method m : js.getClass().getMethods()) {
            if (m.getName().equals(method)) {
                return m.invoke(js, args);
            }
        }
        throw new NoSuchMethodException(method);
    }

    static void installWeChat() {
        // Once this package is registered, weixin links and weChatAppPay launch an intent instead
        // of showing the install toast.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void payPageLoadsASignedOrderThatTheServerRecords() throws Exception {
        openPage();
        Uri url = Uri.parse(web.getLastLoadedUrl());
        assertEquals("http://127.0.0.1:8765/pay", url.getScheme() + "://" + url.getAuthority() + url.getPath());
        String time = url.getQueryParameter("time");
        // The sign is the MD5 of the order fields in alphabetical key order as key=value pairs
        // joined by ampersands, with the time read back from the URL and key=YOUR_SIGN_KEY last.
        assertEquals(MD5.getMD5("amount=6&attach=order-9&product_desc=60gold&product_name=gold&role_id=r1&server_id=s1&time="
                + time + "&username=test01&key=YOUR_SIGN_KEY"), url.getQueryParameter("sign"));
        Map<String, String> headers = web.getLastAdditionalHttpHeaders();
        // Headers carry the token, the small account name test01_1 and game id 1001.
        assertEquals(DataUtil.getToken(page), headers.get("token"));
        assertEquals("test01_1", headers.get("xh-username"));
        assertEquals("1001", headers.get("gameid"));

        // The test server answers 200 and records the order with status 0 for the main user name.
        assertEquals(200, load(web.getLastLoadedUrl(), headers));
        JsonObject order = server.order("order-9");
        assertEquals("0", order.get("status").getAsString());
        assertEquals("test01", order.get("username").getAsString());

        // An empty amount is refused with a toast, and no page opens.
        MaiySDKManager.getInstance(game).showPay(game, "r1", "", "s1", "gold", "60gold", "order-10", listener);
        assertEquals("请输入金额,金额为数字", toast());
        assertNull(nextIntent());
    }

    @Test
    public void linksOpenAlipayWeChatOrLoadInThePage() throws Exception {
        openPage();
        assertTrue(link("alipays://platformapi/startapp?x=1"));
        assertEquals("alipays://platformapi/startapp?x=1", nextIntent().getDataString());
        // With checkActivities on, the alipays intent resolves to no activity, so the page shows
        // an alert; it is switched off again so later launches resolve.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        link("alipays://platformapi/startapp?x=2");
        assertEquals("未检测到支付宝客户端，请安装后重试。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        link("weixin://wap/pay?prepayid=1");
        assertEquals("请先安装微信客户端", toast());
        installWeChat();
        link("weixin://wap/pay?prepayid=2");
        assertEquals("weixin://wap/pay?prepayid=2", nextIntent().getDataString());

        // Links to the pay server load inside the page with the same headers; any other host opens
        // outside, and the page keeps its last URL.
        link("http://127.0.0.1:8765/next");
        assertEquals("http://127.0.0.1:8765/next", web.getLastLoadedUrl());
        assertEquals("1001", web.getLastAdditionalHttpHeaders().get("gameid"));

        assertTrue(link("http://other.example/next"));
        assertEquals("http://other.example/next", nextIntent().getDataString());
        assertEquals("http://127.0.0.1:8765/next", web.getLastLoadedUrl());
    }

    @Test
    public void alipayAppPaysThroughPayTask() throws Exception {
        openPage();
        // With no result set for PayTask, the bridge call ends in error 6001 with money 6.0 and
        // the page finishes.
        bridge("alipayapp", "order=1");
        settle();
        assertEquals(List.of("error 6001 6.0"), paid);
        assertTrue(page.isFinishing());

        openPage();
        // resultStatus 9000 turns the next call into a success; the finally block resets it so it
        // cannot carry into other tests.
        PayTask.setResultForTest("resultStatus={9000};memo={};result={}");
        try {
            bridge("alipayapp", "order=2");
            settle();
        } finally {
            PayTask.setResultForTest(null);
        }
        assertEquals("success 6.0 支付成功", paid.get(paid.size() - 1));
    }

    @Test
    public void bridgeCallsOfThePage() throws Exception {
        openPage();
        // weChatAppPay targets the installed package and carries the token in the intent's data.
        bridge("weChatAppPay", "tok-1");
        assertEquals("请先安装微信客户端", toast());
        installWeChat();
        bridge("weChatAppPay", "tok-2");
        Intent wx = nextIntent();
        assertEquals("com.tencent.mm", wx.getPackage());
        assertTrue(wx.getDataString().contains("tok-2"));

        bridge("showToast", "来自页面");
        assertEquals("来自页面", toast());
        bridge("openUrl", "http://127.0.0.1:8765/help");
        assertEquals("http://127.0.0.1:8765/help", nextIntent().getDataString());
        // openApp with an uninstalled package opens the given URL instead; openAppView with one
        // only shows a toast.
        bridge("openApp", "com.example.none", "http://127.0.0.1:8765/app");
        assertEquals("http://127.0.0.1:8765/app", nextIntent().getDataString());
        bridge("openAppView", "com.example.none", "", "com.example.none.Main", "7");
        assertEquals("请先安装相应的APP", toast());
        bridge("closeView");
        assertTrue(page.isFinishing());
    }

    @Test
    public void onlyBackClosesThePage() throws Exception {
        openPage();
        // Keys other than back leave the page open; a back press finishes it.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse(page.isFinishing());
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }

    @Test
    public void closingCallsPaymentCloseAndComingBackAsks() throws Exception {
        openPage();
        link("alipays://platformapi/startapp?x=1");
        // Resuming after leaving for a payment app asks whether the payment finished; destroying
        // the page calls paymentClose once.
        controller.pause().resume();
        assertEquals("是否支付完成？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        controller.pause().stop().destroy();
        assertEquals(List.of("close"), paid);
        // A page opened with a null listener must get through destroy without throwing.
        openPayPage("order-8", null).pause().stop().destroy();
    }
}
