/*
 * Checks the calls a game makes on MaiySDKManager once logged in, against the test server's stored
 * users, orders and reports. Every callback appends to the shared answers list, so each test
 * asserts on what arrived and in what order. askUserInfo and askPayStatus settle after each
 * request so the reply is delivered before the assertions run. The tests cover user info, pay
 * status by attach, role reports, the two logout calls recycle and cencel, the offline and remind
 * dialogs, and the heartbeat timed with real sleeps.
 */
package com.dradevel.sdk.milusdk;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.Manager.MaiyAppService;
import com.dradevel.sdk.milusdk.Manager.MaiySDKManager;
import com.dradevel.sdk.milusdk.bean.ObjectBean;
import com.dradevel.sdk.milusdk.interfaces.OnPaymentListener;
import com.dradevel.sdk.milusdk.interfaces.OnReportedDataListener;
import com.dradevel.sdk.milusdk.interfaces.OnUserInfoListener;
import com.dradevel.sdk.milusdk.interfaces.PayStatusErrorMsg;
import com.dradevel.sdk.milusdk.interfaces.PayStatusListener;
import com.dradevel.sdk.milusdk.interfaces.PaymentCallbackInfo;
import com.dradevel.sdk.milusdk.interfaces.PaymentErrorMsg;
import com.dradevel.sdk.milusdk.interfaces.ReportedDataCallback;
import com.dradevel.sdk.milusdk.interfaces.UserInfoErrorMsg;
import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.ui.activity.PayWebActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The game's calls after a login: user info, pay status, role report, logout, heartbeat. */
@RunWith(RobolectricTestRunner.class)
public class GameCallsTest extends SdkTestSupport {
    /**
     * Holds success values and error codes in arrival order, mixing types: a field map, a String
     * status or an Integer code.
     */
    final List<Object> answers = new ArrayList<>();

    MaiySDKManager sdk() {
        return MaiySDKManager.getInstance(game);
    }

    void askUserInfo() throws Exception {
        sdk().getUserinfo(game, new OnUserInfoListener() {
            public void getUserinfoSuccess(List<ObjectBean> list) {
                // LinkedHashMap keeps the beans' order; a repeated key would keep only its last
                // value.
                Map<String, Object> fields = new LinkedHashMap<>();
                list.forEach(bean -> fields.put(bean.getKey(), bean.getValue()));
                answers.add(fields);
            }
            public void getUserInfoError(UserInfoErrorMsg msg) { answers.add(msg.code); }
        });
        settle();
    }

    void askPayStatus(String attach) throws Exception {
        sdk().getPayStatus(game, attach, new PayStatusListener() {
            public void getPayStatusSuccess(String status) { answers.add(status); }
            public void getPayStatusError(PayStatusErrorMsg msg) { answers.add(msg.code); }
        });
        settle();
    }

    @Test
    public void userInfoAsObjectBeans() throws Exception {
        playAs("test01");
        askUserInfo();
        Map<?, ?> fields = (Map<?, ?>) answers.get(0);
        assertEquals("test01", fields.get("username"));
        // Values keep the types ObjectBean holds: age as the string 20, isRealName as a Boolean.
        assertEquals("20", fields.get("age"));
        assertEquals(Boolean.FALSE, fields.get("isRealName"));
        assertEquals("小明", fields.get("nickname"));

        // An empty mobile on the server still arrives as a field holding an empty string.
        server.user("test01").addProperty("mobile", "");
        askUserInfo();
        fields = (Map<?, ?>) answers.get(1);
        assertEquals("test01", fields.get("username"));
        assertEquals("", fields.get("mobile"));
    }

    @Test
    public void payStatusOfTheRecordedOrder() throws Exception {
        playAs("test01");
        PayWebActivity page = openPayPage("order-7", new OnPaymentListener() {
            public void paymentSuccess(PaymentCallbackInfo info) { }
            public void paymentError(PaymentErrorMsg msg) { }
            public void paymentClose() { }
        }).get();
        WebView web = view(page, "webview");
        // Loading the pay URL with the page's own headers makes the server record order-7, which
        // the status calls below need.
        assertEquals(200, load(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastAdditionalHttpHeaders()));
        server.order("order-7").addProperty("status", "1");
        askPayStatus("order-7");
        askPayStatus("");
        // order-7 answers its status 1, and an empty attach answers error code 1004.
        assertEquals(List.of("1", 1004), answers);
        // An unknown order shows a toast and reaches neither callback, so the list stays at two.
        askPayStatus("no-such-order");
        assertEquals("订单不存在", toast());
        assertEquals(2, answers.size());
    }

    @Test
    public void roleReportsReachTheServer() throws Exception {
        playAs("test01");
        // setRoleDate reports without a listener; setRoleDates keeps its listener in
        // MaiyAppService.reportedDataListener, so two reports yield one success message.
        sdk().setRoleDate("r1", "hero", "10", "s1", "one");
        OnReportedDataListener listener = callback -> answers.add(callback.msg);
        sdk().setRoleDates("r2", "mage", "11", "s2", "two", listener);
        settle();
        assertEquals(List.of("上报成功"), answers);
        assertSame(listener, MaiyAppService.reportedDataListener);
        List<JsonObject> roles = new ArrayList<>();
        // Reports of other kinds are filtered out; the second role report carries the logged-in
        // user's name.
        server.reports().stream().filter(r -> "role".equals(r.get("kind").getAsString())).forEach(roles::add);
        assertEquals(2, roles.size());
        assertEquals("mage", roles.get(1).get("role_name").getAsString());
        assertEquals("test01", roles.get(1).get("user").getAsString());
    }

    @Test
    public void recycleAndCencelLogOut() throws Exception {
        playAs("test01");
        // recycle logs out, clears the small account, stops MaiyAppService and sends a last report
        // of type 0; user info then answers 1001.
        sdk().recycle();
        settle();
        assertFalse(DataUtil.isLogin(game));
        assertNull(DataUtil.getAltUsername(game));
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(MaiyAppService.class.getName(), stopped.getComponent().getClassName());
        JsonObject last = server.reports().get(server.reports().size() - 1);
        assertEquals("0", last.get("type").getAsString());
        askUserInfo();
        assertEquals(List.of(1001), answers);

        playAs("test01");
        // cencel also logs out and stops the service but sends no report, as the unchanged count
        // shows.
        int reports = server.reports().size();
        sdk().cencel();
        settle();
        assertFalse(DataUtil.isLogin(game));
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());
        assertEquals(reports, server.reports().size());
    }

    @Test
    public void offlineMemberGetsTheOfflineDialog() throws Exception {
        // isOfflineNow makes the login open the dialog titled with offlineTips.
        server.user("test01").addProperty("isOfflineNow", 1);
        server.user("test01").addProperty("offlineTips", "账号已下线");
        playAs("test01");
        assertEquals("账号已下线", ((TextView) dialogView("tv_titles")).getText().toString());
    }

    @Test
    public void remindDialogClosesOnItsButton() throws Exception {
        // isRemindOffline shows offlineTips too, and its confirm button dismisses the dialog.
        server.user("test01").addProperty("isRemindOffline", 1);
        server.user("test01").addProperty("offlineTips", "即将下线");
        playAs("test01");
        assertEquals("即将下线", ((TextView) dialogView("tv_titles")).getText().toString());
        ((View) dialogView("btnConfirm")).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Sleeps in real time before settling, then counts reports of type 1 as beats.
     */
    long beatsAfter(long millis) throws Exception {
        Thread.sleep(millis);
        settle();
        return server.reports().stream().filter(r -> "1".equals(r.get("type").getAsString())).count();
    }

    @Test
    public void heartbeatReportsAndItsReplyOpensTheDialog() throws Exception {
        playAs("hbuser");
        try {
            long beats = beatsAfter(1300);
            assertTrue(beats >= 1);
            // After cencel the count must not grow over the next 1100 ms, so the beats stopped; a
            // new login restarts them.
            sdk().cencel();
            beats = beatsAfter(0);
            assertEquals(beats, beatsAfter(1100));
            playAs("hbuser");
            assertTrue(beatsAfter(1300) > beats);
            // With isOfflineNow set, a later beat's reply opens the dialog with a fixed title
            // instead of offlineTips.
            server.user("hbuser").addProperty("isOfflineNow", 1);
            beatsAfter(1100);
            assertEquals("您今日的游戏时间已用完", ((TextView) dialogView("tv_titles")).getText().toString());
        } finally {
            // cencel in finally stops the beats even when an assertion fails, so none reach the
            // server during later tests.
            sdk().cencel();
        }
    }
}
