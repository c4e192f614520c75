/*
 * Robolectric tests of the small-account chooser reached after logging in through the SDK's own
 * screens. They cover adding, renaming and capping small accounts, the real-name and minor gates
 * before a login, and the tester entry. They also cover the activities overlay and its once-a-day
 * hiding, the alert popup's three actions, and where each navigation control leads. Each test
 * changes the test server's user or data objects and checks the result both there and on screen.
 */
package com.dradevel.sdk.milusdk;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.net.SPUtils;
import com.dradevel.sdk.milusdk.ui.activity.AdWebViewsActivity;
import com.dradevel.sdk.milusdk.ui.activity.ChooseTrumpetActivity;
import com.dradevel.sdk.milusdk.ui.activity.GiftBagActivity;
import com.dradevel.sdk.milusdk.ui.activity.LoginViewActivity;
import com.dradevel.sdk.milusdk.ui.activity.fVoucherActivity;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.util.TimeUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The small-account chooser, after a login through the SDK's screens. */
@RunWith(RobolectricTestRunner.class)
public class ChooserTest extends SdkTestSupport {

    /**
     * Counts the small accounts stored for a user on the server side, apart from what the list
     * shows.
     */
    static int alts(JsonObject user) {
        return user.getAsJsonArray("alts").size();
    }

    /**
     * Counts the rows the chooser's list adapter holds.
     */
    static int rows(Activity chooser) {
        return ((ListView) view(chooser, "newListView")).getAdapter().getCount();
    }

    static String rowAction(Activity chooser, int i) {
        ListView list = view(chooser, "newListView");
        // Builds row i through the adapter, with no view to recycle, to read its action label
        // without scrolling the list.
        View row = list.getAdapter().getView(i, null, list);
        return ((TextView) row.findViewById(ResourceUtil.getId(chooser, "tv_action"))).getText().toString();
    }

    static int iconOf(Activity activity, String id) {
        return shadowOf(((ImageView) view(activity, id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void addSmallAccount() throws Exception {
        ChooseTrumpetActivity chooser = chooserOf("test01");
        click(chooser, "tv_addxh");
        ((TextView) dialogView("ed_xhname")).setText("123456789");
        ((View) dialogView("btnConfirm")).performClick();
        settle();
        // The name "123456789" is nine characters, one over the limit of eight, so it is refused
        // and the server still has 2 small accounts.
        assertEquals("新小号的名称不能超过8个字符", toast());
        assertEquals(2, alts(server.user("test01")));

        ((TextView) dialogView("ed_xhname")).setText("新号");
        ((View) dialogView("btnConfirm")).performClick();
        // "新号" is two characters, so it is added: 3 on the server and 3 rows after the reply.
        settle();
        assertEquals(3, alts(server.user("test01")));
        assertEquals(3, rows(chooser));
    }

    @Test
    public void tenAccountsGreyTheAddButton() throws Exception {
        ChooseTrumpetActivity chooser = chooserOf("full10");
        View add = view(chooser, "tv_addxh");
        // At ten small accounts the add button shows the grey drawable, and a tap gives the limit
        // toast without opening any dialog.
        assertEquals(ResourceUtil.getDrawableId(chooser, "botton_yuan_huide"),
                shadowOf(add.getBackground()).getCreatedFromResId());
        click(chooser, "tv_addxh");
        assertEquals("一个账号最多可以添加10个小号", toast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void editModeRenamesAndGoesBackToLoginMode() throws Exception {
        ChooseTrumpetActivity chooser = chooserOf("test01");
        TextView edit = view(chooser, "tv_bianji");
        // Edit mode relabels the toggle, colours it orange and switches row 0's action to the
        // rename label.
        click(chooser, "tv_bianji");
        assertEquals("完成", edit.getText().toString());
        assertEquals(chooser.getResources().getColor(ResourceUtil.getColorId(chooser, "milu_light_orange")), edit.getCurrentTextColor());
        assertEquals("修改", rowAction(chooser, 0));

        // In edit mode a row tap opens the rename dialog, filled with that account's current
        // alias, instead of logging in.
        clickRow(chooser, "newListView", 0);
        TextView name = dialogView("ed_xhname");
        assertEquals("大号一", name.getText().toString());
        name.setText("改名了");
        ((View) dialogView("btnConfirm")).performClick();
        // Confirming saves the new alias on the server's first small account, leaves edit mode
        // with the grey colour and enter label, and logs nobody in.
        settle();
        assertEquals("改名了", server.user("test01").getAsJsonArray("alts").get(0).getAsJsonObject().get("alias").getAsString());
        assertEquals("编辑", edit.getText().toString());
        assertEquals(chooser.getResources().getColor(ResourceUtil.getColorId(chooser, "milu_darkgrey")), edit.getCurrentTextColor());
        assertEquals("进入", rowAction(chooser, 0));
        assertTrue(logins.isEmpty());
    }

    @Test
    public void realNameGateVerifiesThenLogsIn() throws Exception {
        ChooseTrumpetActivity chooser = chooserOf("authuser");
        // This user's row tap opens the real-name dialog first, and no login happens yet.
        clickRow(chooser, "newListView", 0);
        assertTrue(logins.isEmpty());
        ((View) dialogView("tv_confirm")).performClick();
        // Confirming with both fields empty asks for the name; with a name but no card number it
        // asks for the card number.
        assertEquals("请输入您的真实姓名", toast());
        ((TextView) dialogView("et_name")).setText("张三");
        ((View) dialogView("tv_confirm")).performClick();
        assertEquals("请输入您的身份证号码", toast());
        ((TextView) dialogView("et_card")).setText("110101199001011234");
        ((View) dialogView("tv_confirm")).performClick();
        // With both filled, the reply marks the stored member as an adult, so a second tap on row
        // 0 then logs in the first small account.
        settle();
        assertEquals("认证完成", toast());
        assertTrue(DataUtil.getMemberInfo(chooser).getRealNameAuthentication().isAdult());

        clickRow(chooser, "newListView", 0);
        assertEquals("authuser_1", logins.get(0).altUsername);
    }

    @Test
    public void minorGetsTheAdultTipsAndNoLogin() throws Exception {
        ChooseTrumpetActivity chooser = chooserOf("minor");
        // A minor's row tap shows the time-limit tips and neither logs in nor closes the chooser.
        clickRow(chooser, "newListView", 0);
        assertEquals("未成年人仅可在规定时间登录游戏", ((TextView) dialogView("tv_adultTips")).getText().toString());
        assertTrue(logins.isEmpty());
        assertFalse(chooser.isFinishing());
    }

    @Test
    public void testEntryLogsInATestAccount() throws Exception {
        ChooseTrumpetActivity chooser = chooserOf("tester");
        // The test entry is visible for the tester user. Confirming it empty gives a toast, and a
        // name logs that account in, stores its alias and closes the chooser.
        assertEquals(View.VISIBLE, ((View) view(chooser, "tv_cs")).getVisibility());
        click(chooser, "tv_cs");
        ((View) dialogView("btnConfirm")).performClick();
        assertEquals("有没有感觉少点什么~~", toast());
        ((TextView) dialogView("ed_xhname")).setText("tester_1");
        ((View) dialogView("btnConfirm")).performClick();
        settle();
        assertEquals("tester_1", logins.get(0).altUsername);
        assertEquals("测一", DataUtil.getAlias(chooser));
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void activitiesOverlayAndDontShowToday() throws Exception {
        ChooseTrumpetActivity chooser = chooserOf("test01");
        View overlay = view(chooser, "ll_active");
        // The overlay opens with two pages and two grid items; ticking img_cb and then closing
        // stores today's date as yyyy-MM-dd under sp_key_active.
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(2, ((ViewPager) view(chooser, "vp")).getAdapter().getCount());
        assertEquals(2, ((GridView) view(chooser, "gv")).getAdapter().getCount());
        click(chooser, "img_cb");
        assertEquals(ResourceUtil.getMipmapId(chooser, "ic_selected"), iconOf(chooser, "img_cb"));
        click(chooser, "img_close");
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(TimeUtil.formatDate("yyyy-MM-dd", System.currentTimeMillis()), SPUtils.getSharedStringData(chooser, "sp_key_active"));

        // Reopening the overlay by hand shows the tick box cleared.
        click(chooser, "ll_act");
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(ResourceUtil.getMipmapId(chooser, "ic_unselected"), iconOf(chooser, "img_cb"));

        // A new chooser on the same day starts with the overlay hidden after that choice, and with
        // an empty activity list ll_act only toasts.
        ChooseTrumpetActivity.startAction(game);
        ChooseTrumpetActivity again = (ChooseTrumpetActivity) startNext();
        assertEquals(View.GONE, ((View) view(again, "ll_active")).getVisibility());
        server.data("gameInfo").add("activityList", new JsonArray());
        click(again, "ll_act");
        assertEquals("暂无活动", toast());
    }

    @Test
    public void alertPopupCopiesJumpsOrShowsTheBox() throws Exception {
        // Each case sets alertInfo before a chooser opens. A copy alert's button puts copyContent
        // on the clipboard.
        server.user("test01").add("alertInfo", JsonParser.parseString("{isShow:true, title:'通知', content:'内容',"
                + " button:'复制', isCopy:true, copyContent:'GIFT-CODE'}"));
        ChooseTrumpetActivity chooser = chooserOf("test01");
        assertEquals("通知", ((TextView) dialogView("tvTitle")).getText().toString());
        ((View) dialogView("btnCancel")).performClick();
        ClipboardManager clipboard = (ClipboardManager) chooser.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("GIFT-CODE", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        server.user("test01").add("alertInfo", JsonParser.parseString("{isShow:true, title:'看看', button:'去看看',"
                + " isJump:true, jumpType:'sdk', value:'http://127.0.0.1:8765/banner'}"));
        // A jump of type sdk opens the in-SDK web page, with value as its url extra.
        ChooseTrumpetActivity.startAction(game);
        startNext();
        ((View) dialogView("btnCancel")).performClick();
        Intent page = nextIntent();
        assertEquals(AdWebViewsActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8765/banner", page.getStringExtra("url"));

        server.user("test01").add("alertInfo", JsonParser.parseString("{isShow:true, jumpType:'box', img:'',"
                + " value:'com.gznb.game.ui.main.activity.MainActivity=1'}"));
        // A box alert's value is class=extra, for example MainActivity=1, and the tap on iv_box
        // must open the class before the "=".
        ChooseTrumpetActivity.startAction(game);
        startNext();
        ((View) dialogView("iv_box")).performClick();
        assertEquals("com.gznb.game.ui.main.activity.MainActivity", nextIntent().getComponent().getClassName());
    }

    @Test
    public void navigationTargets() throws Exception {
        ChooseTrumpetActivity chooser = chooserOf("test01");
        // From the chooser, the voucher and gift screens get type "1"; the personal center sends
        // "2".
        click(chooser, "ll_djj");
        Intent vouchers = nextIntent();
        assertEquals(fVoucherActivity.class.getName(), vouchers.getComponent().getClassName());
        assertEquals("1", vouchers.getStringExtra("type"));
        click(chooser, "ll_libao");
        Intent gifts = nextIntent();
        assertEquals(GiftBagActivity.class.getName(), gifts.getComponent().getClassName());
        assertEquals("1", gifts.getStringExtra("type"));

        // rl_zhaunjin follows the general data's xhBanner. It first opens the test server's
        // default banner url. After getGeneral refetches the data, an out link opens as an
        // ACTION_VIEW intent, and a box link opens the class before "=" with extra milusdk =
        // main_zj.
        click(chooser, "rl_zhaunjin");
        assertEquals("http://127.0.0.1:8765/banner", nextIntent().getStringExtra("url"));
        server.data("general").add("xhBanner", JsonParser.parseString("{isJump:1, type:'out', jumpUrl:'http://127.0.0.1:8765/x'}"));
        DataRequestUtil.getInstance(game).getGeneral(general -> { });
        settle();
        click(chooser, "rl_zhaunjin");
        Intent out = nextIntent();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("http://127.0.0.1:8765/x", out.getDataString());
        server.data("general").add("xhBanner", JsonParser.parseString("{isJump:1, type:'box', jumpUrl:'com.gznb.game.ui.main.activity.MainActivity=2'}"));
        DataRequestUtil.getInstance(game).getGeneral(general -> { });
        settle();
        click(chooser, "rl_zhaunjin");
        Intent box = nextIntent();
        assertEquals("com.gznb.game.ui.main.activity.MainActivity", box.getComponent().getClassName());
        assertEquals("main_zj", box.getStringExtra("milusdk"));
        // The cloud-phone flag blocks the box link with a toast and no intent.
        SPUtils.setSharedStringData(chooser, "sp_key_is_yun", "云手机");
        click(chooser, "rl_zhaunjin");
        assertEquals("请前往游戏盒子对应界面进行操作！", toast());
        assertNull(nextIntent());

        // Back returns false and leaves the chooser open; tv_zhux logs out, opens the login screen
        // and finishes the chooser.
        assertFalse(chooser.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(chooser.isFinishing());
        click(chooser, "tv_zhux");
        assertFalse(DataUtil.isLogin(chooser));
        assertEquals(LoginViewActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertTrue(chooser.isFinishing());
    }
}
