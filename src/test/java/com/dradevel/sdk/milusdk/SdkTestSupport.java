package com.dradevel.sdk.milusdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dradevel.sdk.milusdk.Manager.MaiySDKManager;
import com.dradevel.sdk.milusdk.interfaces.LogincallBack;
import com.dradevel.sdk.milusdk.interfaces.OnPaymentListener;
import com.dradevel.sdk.milusdk.net.ThreadPoolManager;
import com.dradevel.sdk.milusdk.server.MiluServer;
import com.dradevel.sdk.milusdk.ui.activity.ChooseTrumpetActivity;
import com.dradevel.sdk.milusdk.ui.activity.LoginViewActivity;
import com.dradevel.sdk.milusdk.ui.activity.PayWebActivity;
import com.dradevel.sdk.milusdk.util.Constants;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.widget.HelperControl;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: each test gets a fresh SDK (its singletons hold the first context they see, and
 * Robolectric gives each test a new application), and the server stand-in runs once per JVM.
 */
public abstract class SdkTestSupport {
    protected MiluServer server;
    protected Activity game;
    /**
     * Every result that the SDK hands to the game's login callback, in the order it came.
     */
    protected final List<LogincallBack> logins = new ArrayList<>();

    @Before
    public void freshSdk() throws Exception {
        // Clearing these fields makes the next getInstance build a new object with this test's
        // context.
        for (Class<?> type : new Class<?>[]{MaiySDKManager.class, DataRequestUtil.class, HelperControl.class}) {
            setStatic(type, "instance", null);
        }
        // A new default EventBus, so subscribers from the last test's screens get no events.
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(MaiySDKManager.class, "payload", null);
        // Login state from the last test would otherwise make this one start logged in.
        for (String name : new String[]{"username", "token", "agent", "cloudName"}) {
            setStatic(Constants.class, name, null);
        }
        // The port is bound once per JVM, so the same server serves every test; reset drops the
        // last test's changes.
        server = MiluServer.startOnce();
        server.reset();
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void drain() throws Exception {
        // Lets this test's pending replies arrive now, so none lands in the next test's new SDK.
        settle();
    }

    /** The game's part: init, showLogin, then the login screen that the SDK opens. */
    protected Activity openLoginScreen() throws Exception {
        MaiySDKManager.init(game);
        MaiySDKManager.getInstance(game).showLogin(game, logins::add);
        Activity login = startNext();
        assertTrue(login instanceof LoginViewActivity);
        return login;
    }

    /** Logs in on the form and returns the chooser it opens. */
    protected static ChooseTrumpetActivity logIn(Activity login, String user) throws Exception {
        type(login, "et_username", user);
        type(login, "et_password", "123456");
        click(login, "btn_login");
        assertTrue(login.isFinishing());
        return (ChooseTrumpetActivity) startNext();
    }

    /** The whole way from the game's showLogin to the chooser of this user. */
    protected ChooseTrumpetActivity chooserOf(String user) throws Exception {
        return logIn(openLoginScreen(), user);
    }

    /** Logs in the user's first small account through the chooser. */
    protected void playAs(String user) throws Exception {
        clickRow(chooserOf(user), "newListView", 0);
    }

    /** The game's showPay after a login, and the pay page it opens. */
    protected ActivityController<PayWebActivity> openPayPage(String attach, OnPaymentListener listener) throws Exception {
        MaiySDKManager.getInstance(game).showPay(game, "r1", "6", "s1", "gold", "60gold", attach, listener);
        // The Intent is only recorded, so the pay page is built here from it.
        return Robolectric.buildActivity(PayWebActivity.class, nextIntent()).setup();
    }

    /** Sends the page's URL to the server as the WebView would; returns the HTTP status. */
    protected static int load(String url, Map<String, String> headers) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        headers.forEach(connection::setRequestProperty);
        // Sends the request; an error status such as 403 is returned here, not thrown, and the
        // body is never read.
        int status = connection.getResponseCode();
        connection.disconnect();
        return status;
    }

    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        // Only the class's own fields; a renamed field throws NoSuchFieldException and fails the
        // test.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Lets pending replies arrive: the request pool, then the main looper, until both are quiet. */
    public static void settle() throws InterruptedException {
        // A reply's callback may send another request, hence the rounds; after 50 it returns even
        // if not quiet.
        for (int i = 0; i < 50; i++) {
            CountDownLatch barrier = new CountDownLatch(1);
            // Waits at most 20 s for the pool to run this no-op, and goes on after the timeout
            // too.
            ThreadPoolManager.getInstance().addTask(barrier::countDown);
            barrier.await(20, TimeUnit.SECONDS);
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
            // Running posted callbacks may queue new requests, so the pool is checked again.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Starts the next Activity that the SDK asked for, as Android would; null when it asked for none. */
    public static Activity startNext() throws Exception {
        Intent intent = nextIntent();
        if (intent == null) {
            return null;
        }
        // setup runs create, start and resume; the screen's own requests are then settled.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** The next Activity Intent that the SDK asked for, not started. */
    public static Intent nextIntent() throws Exception {
        // Settles first, so that an Activity started from a reply callback is already recorded.
        settle();
        // Takes the Intent off Robolectric's queue, so each one is returned once.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A view of the dialog shown last. */
    public static <T> T dialogView(String id) {
        // The unchecked cast fails only where the caller assigns the view to a wrong type.
        return (T) ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getId(RuntimeEnvironment.getApplication(), id));
    }

    public static <T> T view(Activity activity, String id) {
        return (T) activity.findViewById(ResourceUtil.getId(activity, id));
    }

    public static void type(Activity activity, String id, String text) {
        EditText editText = view(activity, id);
        editText.setText(text);
    }

    /** Taps a view; the SDK's screens ignore a tap within 1.5 s of the last, so that clock is reset. */
    public static void click(Activity activity, String id) throws Exception {
        setField(activity, "lastClickTime", 0L);
        ((android.view.View) view(activity, id)).performClick();
        settle();
    }

    /** Taps row i of a list, the same way. */
    public static void clickRow(Activity activity, String listId, int i) throws Exception {
        setField(activity, "lastClickTime", 0L);
        android.widget.ListView list = view(activity, listId);
        // The row view is a new one, not shown; the listener gets position i and id i.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        settle();
    }

    /** Resets the screen's tap clock, where it has one. */
    static void setField(Object target, String name, Object value) throws Exception {
        // Only fields of the class itself; without such a field nothing is changed.
        for (Field field : target.getClass().getDeclaredFields()) {
            if (field.getName().equals(name)) {
                field.setAccessible(true);
                field.set(target, value);
            }
        }
    }

    public static String toast() {
        // Null when no toast has been shown.
        return ShadowToast.getTextOfLatestToast();
    }
}
