/*
 * Walks the normal login from showLogin through the login form and the small-account chooser to
 * the game's LogincallBack, and checks that a refused login leaves the form open. The server's
 * general data and member info are stored by the login and shown on the chooser and its notice
 * dialog. The chosen small account's name, time and sign reach the listener.
 */
package com.dradevel.sdk.milusdk;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.Manager.MaiySDKManager;
import com.dradevel.sdk.milusdk.interfaces.LogincallBack;
import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.net.SPUtils;
import com.dradevel.sdk.milusdk.ui.activity.ChooseTrumpetActivity;
import com.dradevel.sdk.milusdk.ui.activity.LoginViewActivity;
import com.dradevel.sdk.milusdk.util.MD5;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login: showLogin, the login screen, the small-account chooser, the game's listener. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends SdkTestSupport {
    @Test
    public void loginThroughTheChooserReachesTheGame() throws Exception {
        // altNotice from the server's general data is stored and later becomes the title of the
        // chooser's notice dialog.
        server.data("general").addProperty("altNotice", "小号须知");
        Activity login = openLoginScreen();
        assertEquals("正常登录", SPUtils.getSharedStringData(game, "sp_key_is_yun"));
        assertEquals("小号须知", DataUtil.getGeneral(game).getAltNotice());

        ChooseTrumpetActivity chooser = logIn(login, "test01");
        assertEquals(2, DataUtil.getMemberInfo(game).getVipGrade());
        assertEquals("test01", ((TextView) view(chooser, "tv_userName")).getText().toString());
        assertEquals("本游戏登录提示", ((TextView) view(chooser, "tv_tips")).getText().toString());
        ImageView avatar = view(chooser, "toux");
        // The avatar and the VIP badge are checked by the mipmap they were created from; the badge
        // name follows the member's grade, vip_2 for grade 2.
        assertEquals(ResourceUtil.getMipmapId(chooser, "toux"), shadowOf(avatar.getDrawable()).getCreatedFromResId());
        ImageView vip = view(chooser, "vip_icon");
        assertEquals(ResourceUtil.getMipmapId(chooser, "vip_2"), shadowOf(vip.getDrawable()).getCreatedFromResId());
        assertEquals(2, ((ListView) view(chooser, "newListView")).getAdapter().getCount());
        TextView notice = ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getId(chooser, "tv_titles"));
        assertEquals("小号须知", notice.getText().toString());

        // Row 1 is the second small account, test01_2; choosing it calls the listener once and
        // finishes the chooser.
        clickRow(chooser, "newListView", 1);
        assertEquals(1, logins.size());
        LogincallBack back = logins.get(0);
        assertEquals("test01_2", back.altUsername);
        // The sign is the MD5 of the small account name, the login time and the sign key joined
        // without separators, e.g. test01_2, then the loginTime digits, then YOUR_SIGN_KEY.
        assertEquals(MD5.getMD5("test01_2" + back.loginTime + "YOUR_SIGN_KEY"), back.sign);
        assertTrue(back.loginTime > 0);
        assertEquals("小二", DataUtil.getAlias(game));
        assertEquals("test01_2", DataUtil.getAltUsername(game));
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void refusedLoginKeepsTheForm() throws Exception {
        Activity login = openLoginScreen();
        // With only a user name the form refuses with a toast; with a wrong password the server
        // refuses, the screen stays open and no chooser starts.
        type(login, "et_username", "test01");
        click(login, "btn_login");
        assertEquals("请输入账号和密码", toast());
        assertFalse(DataUtil.isLogin(game));

        type(login, "et_password", "wrong");
        click(login, "btn_login");
        assertEquals("账号或密码错误", toast());
        assertFalse(login.isFinishing());
        assertNull(startNext());
        assertFalse(DataUtil.isLogin(game));
    }
}
