/*
 * Runs the SDK through its three cloud variants, chosen by the MILU_CLOUD meta-data value sqy, ysy
 * or ytcw, each fed the same credentials JSON by its own route: a file in the game's external
 * files directory for sqy, system properties for the other two. cloudLogin is the shared path:
 * init, showLogin, a login screen that finishes at once, then the chooser. cloudPayLink continues
 * from there to see where each variant sends a pay link. The last test checks that speed mode
 * follows the server's speed flag.
 */
package com.dradevel.sdk.milusdk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.cloudgame.lpmessage.LPMessageSDK;
import com.dradevel.sdk.milusdk.Manager.MaiySDKManager;
import com.dradevel.sdk.milusdk.interfaces.OnPaymentListener;
import com.dradevel.sdk.milusdk.interfaces.PaymentCallbackInfo;
import com.dradevel.sdk.milusdk.interfaces.PaymentErrorMsg;
import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.net.SPUtils;
import com.dradevel.sdk.milusdk.ui.activity.ChooseTrumpetActivity;
import com.dradevel.sdk.milusdk.ui.activity.LoginViewActivity;
import com.dradevel.sdk.milusdk.ui.activity.PayWebActivity;
import com.ssy185.sdk.gamehelper.GameHelper;
import com.xcloudplay.messagesdk.MessageSdkHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cloud variants (MILU_CLOUD), cloud payment, and speed mode. */
@RunWith(RobolectricTestRunner.class)
public class CloudTest extends SdkTestSupport {
    /**
     * Credentials reused by every variant; cloudLogin checks that their username cloud01 becomes
     * the SDK's user name.
     */
    static final String CREDENTIALS = "{\"username\":\"cloud01\",\"token\":\"cloudtok\",\"agent\":\"a1\",\"cloudName\":\"c1\"}";
    static final String[] PROPERTIES = {"xcloudplay.initMessage", "lpmessage.cloud", "lpmessage.payload"};

    /**
     * System properties are JVM-wide, so without this clearing a ysy or ytcw setting would still
     * be set in the next test.
     */
    @After
    public void leaveTheCloud() {
        for (String property : PROPERTIES) {
            System.clearProperty(property);
        }
    }

    /** The game's setting MILU_CLOUD. */
    static void variant(String cloud) {
        // Writes the value into this application's meta-data through Robolectric's mutable package
        // info; each test here calls it before init.
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(pkg).applicationInfo.metaData.putString("MILU_CLOUD", cloud);
    }

    void sqyFile(String text) throws Exception {
        // A fixed file name in the game's external files directory; sqyWithoutOrWithBadFile covers
        // a missing file and text that is not JSON.
        File file = new File(game.getExternalFilesDir(null), "base_params_config_sq.json");
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** init and showLogin, then the cloud login runs through the login screen without the form. */
    ChooseTrumpetActivity cloudLogin() throws Exception {
        MaiySDKManager.init(game);
        // For a cloud variant init stores this value under sp_key_is_yun; LoginTest asserts the
        // other value for a normal login.
        assertEquals("云手机", SPUtils.getSharedStringData(game, "sp_key_is_yun"));
        MaiySDKManager.getInstance(game).showLogin(game, logins::add);
        // The login screen opens and is already finishing, with the user name taken from the
        // credentials, and the next activity must be the chooser or the cast fails.
        Activity login = startNext();
        assertTrue(login instanceof LoginViewActivity);
        assertTrue(login.isFinishing());
        assertEquals("cloud01", DataUtil.getUserName(game));
        return (ChooseTrumpetActivity) startNext();
    }

    @Test
    public void sqyLogsInFromThePlatformsFile() throws Exception {
        variant("sqy");
        sqyFile(CREDENTIALS);
        ChooseTrumpetActivity chooser = cloudLogin();
        // On sqy the chooser hides the tv_zhux view.
        assertEquals(View.GONE, ((View) view(chooser, "tv_zhux")).getVisibility());
    }

    @Test
    public void sqyWithoutOrWithBadFile() throws Exception {
        variant("sqy");
        MaiySDKManager.init(game);
        MaiySDKManager.getInstance(game).showLogin(game, logins::add);
        // Without the file showLogin starts no activity; with unparsable text it also shows a
        // toast beginning with the shown prefix.
        assertNull(nextIntent());
        sqyFile("not json");
        MaiySDKManager.getInstance(game).showLogin(game, logins::add);
        assertTrue(toast().startsWith("异常"));
        assertNull(nextIntent());
    }

    @Test
    public void ysyLogsInWithTheInitMessage() throws Exception {
        variant("ysy");
        System.setProperty("xcloudplay.initMessage", CREDENTIALS);
        cloudLogin();
    }

    @Test
    public void ytcwLogsInWithThePayload() throws Exception {
        variant("ytcw");
        System.setProperty("lpmessage.cloud", "true");
        System.setProperty("lpmessage.payload", CREDENTIALS);
        cloudLogin();
        // The ytcw login also sends the gamemsgready message through LPMessageSDK.
        assertTrue(LPMessageSDK.getSentMessages().contains("{\"type\":\"message\",\"value\":\"gamemsgready\"}"));
    }

    @Test
    public void ytcwErrors() throws Exception {
        variant("ytcw");
        MaiySDKManager.init(game);
        // Without lpmessage.cloud init only toasts; clearing the static instance makes the second
        // init build a new manager, and with cloud set but no payload showLogin toasts and starts
        // nothing.
        assertEquals("云游戏初始化异常", toast());
        setStatic(MaiySDKManager.class, "instance", null);
        System.setProperty("lpmessage.cloud", "true");
        MaiySDKManager.init(game);
        MaiySDKManager.getInstance(game).showLogin(game, logins::add);
        assertTrue(toast().startsWith("异常"));
        assertNull(nextIntent());
    }

    /** On a cloud phone a pay link goes to the platform and the page finishes. */
    PayWebActivity cloudPayLink(String url) throws Exception {
        // Choosing row 0 completes the login so a pay page can open; the listener is empty because
        // only the link routing is checked.
        clickRow(cloudLogin(), "newListView", 0);
        PayWebActivity page = openPayPage("order-1", new OnPaymentListener() {
            public void paymentSuccess(PaymentCallbackInfo info) { }
            public void paymentError(PaymentErrorMsg msg) { }
            public void paymentClose() { }
        }).get();
        WebView web = view(page, "webview");
        // Calls the WebViewClient as the WebView would on navigation; on a cloud phone the page
        // then finishes.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        assertTrue(page.isFinishing());
        return page;
    }

    @Test
    public void cloudPaymentGoesToThePlatform() throws Exception {
        variant("sqy");
        sqyFile(CREDENTIALS);
        cloudPayLink("alipays://platformapi/startapp?sq=1");
        // sqy hands the link over by broadcast, so the most recent broadcast must carry the
        // PAYMENT_URL action and the link in payment_url.
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent broadcast = broadcasts.get(broadcasts.size() - 1);
        assertEquals("com.sqtech.sqcloud.game.PAYMENT_URL", broadcast.getAction());
        assertEquals("alipays://platformapi/startapp?sq=1", broadcast.getStringExtra("payment_url"));

        // freshSdk between variants gives each a new SDK; ysy passes the link to MessageSdkHelper,
        // and ytcw sends a pay message whose JSON escapes each slash with a backslash.
        freshSdk();
        variant("ysy");
        System.setProperty("xcloudplay.initMessage", CREDENTIALS);
        cloudPayLink("weixin://wap/pay?ysy=1");
        assertEquals("weixin://wap/pay?ysy=1", MessageSdkHelper.getLastPaymentUrl());

        freshSdk();
        variant("ytcw");
        System.setProperty("lpmessage.cloud", "true");
        System.setProperty("lpmessage.payload", CREDENTIALS);
        cloudPayLink("alipays://platformapi/startapp?lp=1");
        assertTrue(LPMessageSDK.getSentMessages().contains("{\"type\":\"pay\",\"value\":\"alipays:\\/\\/platformapi\\/startapp?lp=1\"}"));
    }

    @Test
    public void speedModeStartsOnlyForFlagOne() throws Exception {
        playAs("test01");
        // With no speed entry in the server's general data the login leaves GameHelper
        // uninitialized; after setting speed to 1 a second login initializes it.
        assertFalse(GameHelper.getInstance().isInitialized());
        server.data("general").addProperty("speed", "1");
        playAs("test01");
        assertTrue(GameHelper.getInstance().isInitialized());
    }
}
