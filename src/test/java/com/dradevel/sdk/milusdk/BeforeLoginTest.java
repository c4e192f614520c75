/*
 * Robolectric tests that the SDK refuses game calls made before anyone logs in. Payment and role
 * reports give a login toast, and data queries report error 1001 to their listeners. The float
 * button and the personal center answer with toasts instead of opening.
 */
package com.dradevel.sdk.milusdk;

import com.dradevel.sdk.milusdk.Manager.MaiySDKManager;
import com.dradevel.sdk.milusdk.bean.ObjectBean;
import com.dradevel.sdk.milusdk.interfaces.OnPaymentListener;
import com.dradevel.sdk.milusdk.interfaces.OnUserInfoListener;
import com.dradevel.sdk.milusdk.interfaces.PayStatusErrorMsg;
import com.dradevel.sdk.milusdk.interfaces.PayStatusListener;
import com.dradevel.sdk.milusdk.interfaces.PaymentCallbackInfo;
import com.dradevel.sdk.milusdk.interfaces.PaymentErrorMsg;
import com.dradevel.sdk.milusdk.interfaces.UserInfoErrorMsg;
import com.dradevel.sdk.milusdk.ui.activity.PersonalCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The game's calls before any login are refused. */
@RunWith(RobolectricTestRunner.class)
public class BeforeLoginTest extends SdkTestSupport {

    @Test
    public void callsBeforeLoginAreRefused() throws Exception {
        // init runs before getInstance, in the order the game calls them.
        MaiySDKManager.init(game);
        MaiySDKManager sdk = MaiySDKManager.getInstance(game);
        final List<Integer> codes = new ArrayList<>();

        sdk.showPay(game, "r1", "6", "s1", "gold", "60 gold", "order-1", new OnPaymentListener() {
            public void paymentSuccess(PaymentCallbackInfo info) { codes.add(0); }
            public void paymentError(PaymentErrorMsg msg) { codes.add(msg.code); }
            public void paymentClose() { codes.add(-1); }
        });
        assertEquals("请先登录！", toast());
        // The refused payment must also start no activity.
        assertNull(startNext());

        sdk.getUserinfo(game, new OnUserInfoListener() {
            public void getUserinfoSuccess(List<ObjectBean> list) { codes.add(0); }
            public void getUserInfoError(UserInfoErrorMsg msg) { codes.add(msg.code); }
        });
        sdk.getPayStatus(game, "order-1", new PayStatusListener() {
            public void getPayStatusSuccess(String status) { codes.add(0); }
            public void getPayStatusError(PayStatusErrorMsg msg) { codes.add(msg.code); }
        });
        // Only the two query error callbacks fired, each with 1001; the payment listener got
        // nothing.
        assertEquals(List.of(1001, 1001), codes);

        sdk.setRoleDates("r1", "hero", "10", "s1", "one", callback -> codes.add(0));
        assertEquals("请先登录！", toast());
        sdk.showFloatView(game);
        assertEquals("请登录成功后再调用显示悬浮窗的方法", toast());
        // After settle, codes must still hold only the two 1001 entries, so the role callback
        // never ran, and the server must have received no report.
        settle();
        assertEquals(List.of(1001, 1001), codes);
        assertEquals(0, server.reports().size());
    }

    @Test
    public void personalCenterWithoutLoginShowsItsToast() {
        // Opening the personal center directly, with no login, must give the same login toast.
        Robolectric.buildActivity(PersonalCenterActivity.class).setup();
        assertEquals("请先登录！", toast());
    }
}
