/*
 * Robolectric tests of the float button and the personal center. They check what the center shows
 * from the logged-in user's server data, and how the auto-login switch is stored and then honoured
 * at login. They also cover the transfer-rules dialog and which screen each entry opens, including
 * the cloud-phone case where box pages are refused.
 */
package com.dradevel.sdk.milusdk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.Manager.MaiySDKManager;
import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.net.SPUtils;
import com.dradevel.sdk.milusdk.ui.activity.BindingPhone;
import com.dradevel.sdk.milusdk.ui.activity.LoginViewActivity;
import com.dradevel.sdk.milusdk.ui.activity.PersonalCenterActivity;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The float button and the personal center. */
@RunWith(RobolectricTestRunner.class)
public class CenterTest extends SdkTestSupport {

    static String text(Activity activity, String id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    /**
     * Gives the resource id a view's drawable was created from, so icons are compared by resource
     * rather than by bitmap.
     */
    static int icon(Activity activity, String id) {
        return shadowOf(((ImageView) view(activity, id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * setup drives the center to resumed, and settle comes after it so the views are checked once
     * the center's loading has run.
     */
    PersonalCenterActivity center() throws Exception {
        PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        settle();
        return center;
    }

    @Test
    public void floatButtonOpensThePersonalCenter() throws Exception {
        playAs("test01");
        MaiySDKManager.getInstance(game).showFloatView(game);
        ViewGroup content = game.findViewById(android.R.id.content);
        // showFloat adds the button as the content view's last child, so that child is taken as
        // the float button.
        View button = content.getChildAt(content.getChildCount() - 1);
        assertEquals("我的", ((TextView) button).getText().toString());
        button.performClick();
        assertEquals(PersonalCenterActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void centerShowsTheLoginAndTheServersData() throws Exception {
        playAs("test01");
        // ptb is set on the server before the center opens, so 99 must show in tv_taibi and also
        // be saved in the stored member info.
        server.user("test01").addProperty("ptb", "99");
        PersonalCenterActivity center = center();
        assertEquals("test01", text(center, "tv_nkname"));
        assertEquals("大号一", text(center, "tv_alias"));
        assertEquals("版本号：V4.2.1", text(center, "tv_Version"));
        assertEquals(ResourceUtil.getMipmapId(center, "toux"), icon(center, "image_tou"));
        assertEquals("欢迎回来", text(center, "tv_tips"));
        assertEquals("99", text(center, "tv_taibi"));
        assertEquals("5.5", text(center, "tv_jibi"));
        assertEquals(ResourceUtil.getMipmapId(center, "vip_2"), icon(center, "tv_play"));
        assertEquals("3", text(center, "tv_djj_num"));
        assertEquals(View.VISIBLE, ((View) view(center, "rl_djj_num")).getVisibility());
        assertEquals(View.GONE, ((View) view(center, "rl_gift_num")).getVisibility());
        assertEquals("未实名", text(center, "tv_myname"));
        assertEquals("解绑手机号", text(center, "tv_phone"));
        assertEquals("99", DataUtil.getMemberInfo(center).getPtb());

        // Clearing mobile, then opening and closing the binding screen, must make the center show
        // the bind label instead of the unbind label when the user comes back.
        server.user("test01").addProperty("mobile", "");
        click(center, "ll_bangding");
        ActivityController<BindingPhone> binding = Robolectric.buildActivity(BindingPhone.class, nextIntent()).setup();
        click(binding.get(), "tv_close");
        binding.pause().stop().destroy();
        settle();
        assertEquals("绑定手机号", text(center, "tv_phone"));
    }

    @Test
    public void autoLoginSwitchIsStoredAndHonoured() throws Exception {
        playAs("test01");
        PersonalCenterActivity center = center();
        // The switch starts off (zddl_gb); tapping the icon turns it on (zddl_kq) and the stored
        // flag follows, and tapping the whole row toggles it back.
        assertEquals(ResourceUtil.getMipmapId(center, "zddl_gb"), icon(center, "im_islogoin"));
        click(center, "im_islogoin");
        assertEquals(ResourceUtil.getMipmapId(center, "zddl_kq"), icon(center, "im_islogoin"));
        assertTrue(DataUtil.isAutoLogin(center));
        click(center, "ll_zidong_denglu");
        assertEquals(ResourceUtil.getMipmapId(center, "zddl_gb"), icon(center, "im_islogoin"));
        assertFalse(DataUtil.isAutoLogin(center));

        // With auto-login on again, the login screen finishes at once and the small-account
        // chooser opens next.
        click(center, "ll_zidong_denglu");
        LoginViewActivity.startAction(game);
        Activity login = startNext();
        assertTrue(login.isFinishing());
        assertTrue(startNext() instanceof com.dradevel.sdk.milusdk.ui.activity.ChooseTrumpetActivity);
    }

    @Test
    public void transferRulesOrTheirToast() throws Exception {
        playAs("test01");
        PersonalCenterActivity center = center();
        click(center, "tv_zqgz");
        assertEquals("转游规则：充值满100元可申请转游。", ((TextView) dialogView("tv_guize")).getText().toString());
        // An empty transfer text gives the no-rules toast instead of the dialog.
        server.data("gameInfo").addProperty("transfer", "");
        click(center, "tv_zqgz");
        assertEquals("暂无转游规则", toast());
    }

    @Test
    public void eachEntryOpensItsTarget() throws Exception {
        server.user("test01").addProperty("icon", "http://127.0.0.1:8765/none.png");
        playAs("test01");
        PersonalCenterActivity center = center();
        String ui = "com.dradevel.sdk.milusdk.ui.activity.";
        // Each row gives a clickable id, the class its intent must name and, when present, the
        // "type" extra that intent must carry. The gift and voucher entries here expect "2", where
        // the chooser's expect "1".
        String[][] entries = {
                {"image_tou", "com.dradevel.sdk.milusdk.widget.photopicker.PhotoPreviewActivity"},
                {"rl_xiugai", ui + "ChangePasswordActivity"}, {"ll_act", ui + "fragment.ActivityFragment"},
                {"ll_libao", ui + "GiftBagActivity", "2"}, {"ll_djj", ui + "fVoucherActivity", "2"},
                {"rl_shiming", ui + "CertificationActivity"}, {"tv_myname", ui + "CertificationActivity"},
                {"ll_bangding", ui + "BindingPhone"}, {"rl_chongzhi_jl", ui + "ReChargeActivity"},
                {"my_btn", ui + "ServiceActivity"}, {"ll_fanli", ui + "FlsqAlreadyActivity"},
                {"ll_zxcz", ui + "fragment.DealFragment"}, {"ll_xaizai", ui + "AdWebViewsActivity"},
                {"ll_chongzhi", "com.gznb.game.ui.manager.activity.PayWebActivity"},
                {"ll_vip", "com.gznb.game.ui.manager.activity.NewFuliWebViewActivity"},
                {"ll_renwu", "com.gznb.game.ui.main.activity.MainActivity"}};
        for (String[] entry : entries) {
            click(center, entry[0]);
            Intent intent = nextIntent();
            // The entry id is the failure message, so a wrong target names the entry.
            assertEquals(entry[0], entry[1], intent.getComponent().getClassName());
            if (entry.length > 2) {
                assertEquals(entry[2], intent.getStringExtra("type"));
            }
        }
        click(center, "tv_close_user");
        assertTrue(center.isFinishing());

        // With sp_key_is_yun set to the cloud-phone text, a fresh center hides the service button,
        // and ll_xaizai gives the go-to-the-box toast instead of an intent.
        SPUtils.setSharedStringData(center, "sp_key_is_yun", "云手机");
        PersonalCenterActivity cloud = center();
        assertEquals(View.GONE, ((View) view(cloud, "my_btn")).getVisibility());
        click(cloud, "ll_xaizai");
        assertEquals("请前往游戏盒子对应界面进行操作！", toast());
        assertNull(nextIntent());
    }
}
