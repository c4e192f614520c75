/*
 * Shows the signed-in user's account screen. Each time the screen resumes, it fills views from
 * locally stored login data, then asks the server for member details and fills in balances, counts
 * and status labels when the callback returns. Every registered view sends its clicks to one
 * debounced handler. That handler opens another screen, flips the stored auto-login flag, fetches
 * transfer rules for a dialog, or starts an activity in another app by class name. The activity
 * registers with EventBus in initView and unregisters in onDestroy, so a posted "BindingPhone"
 * string reloads member data while the screen exists.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradevel.sdk.milusdk.bean.GetGameInfo;
import com.dradevel.sdk.milusdk.bean.MemberInfo;
import com.dradevel.sdk.milusdk.net.BasesActivity;
import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.net.DisplayUtil;
import com.dradevel.sdk.milusdk.net.SPUtils;
import com.dradevel.sdk.milusdk.net.StringUtil;
import com.dradevel.sdk.milusdk.ui.activity.fragment.ActivityFragment;
import com.dradevel.sdk.milusdk.ui.activity.fragment.DealFragment;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.GameInfoCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.MemberInfoCallBack;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;
import com.dradevel.sdk.milusdk.util.DeviceUtil;
import com.dradevel.sdk.milusdk.util.FileUtil;
import com.dradevel.sdk.milusdk.util.ImageLoaderUtils;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.util.Util;
import com.dradevel.sdk.milusdk.widget.MyButton;
import com.dradevel.sdk.milusdk.widget.photopicker.intent.PhotoPreviewIntent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;

public class PersonalCenterActivity extends BasesActivity implements View.OnClickListener {

    private TextView tv_close_user, tv_Version, tv_tips;
    private ImageView image_tou;

    private ImageView tv_play;
    private ImageView im_islogoin;
    private TextView tv_zqgz;
    private TextView tv_myname;
    private TextView tv_nkname;
    private TextView tv_taibi, tv_jibi, tv_djj_num, tv_gift_num;
    private RelativeLayout rl_xiugai, rl_shiming, ll_bangding, rl_chongzhi_jl,
            ll_zidong_denglu, rl_djj_num, rl_gift_num;
    private LinearLayout ll_chongzhi, ll_vip, ll_renwu, ll_fanli, ll_zxcz, ll_xaizai, ll_act, ll_libao, ll_djj;
    private TextView tv_alias, tv_phone;
    private MyButton my_btn;


    //防重复点击标识
    private long lastClickTime = 0L;
    /**
     * Minimum gap in milliseconds between handled clicks. With lastClickTime at 10000, a click at
     * 11200 gives 1200, which is not above 1500, so it is ignored and lastClickTime stays 10000. A
     * click at 11600 gives 1600, so it is handled and becomes the new lastClickTime.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1500;

    /**
     * NEW_TASK lets a non-activity Context start this screen. CLEAR_TOP removes any activities
     * above an existing instance of this screen in its task instead of stacking the screen again.
     */
    public static void startAction(Context mContext) {
        Intent intent = new Intent(mContext, PersonalCenterActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(intent);
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        // The layout is looked up by name at runtime through ResourceUtil, so this string must
        // match a layout resource name exactly, spelling included.
        setContentView(ResourceUtil.getLayoutId(this, "actvivty_personal_center"));
    }

    @Override
    public void initView() {
        // greenrobot EventBus throws if this instance is already registered. The exception is
        // swallowed so that a repeated registration does not crash the screen.
        try {
            EventBus.getDefault().register(this);//订阅事件
        } catch (Exception e) {

        }
        // Sends this named event through DataRequestUtil each time the view is set up.
        DataRequestUtil.getInstance(mContext).getEvent("ClickFloatingWndow");
        // Every view is found by a string id through ResourceUtil. If an id is missing, the lookup
        // returns null and the setOnClickListener calls below throw a NullPointerException.
        image_tou = (ImageView) findViewById(ResourceUtil.getId(this, "image_tou"));
        tv_zqgz = (TextView) findViewById(ResourceUtil.getId(this, "tv_zqgz"));
        im_islogoin = (ImageView) findViewById(ResourceUtil.getId(this, "im_islogoin"));
        tv_nkname = (TextView) findViewById(ResourceUtil.getId(this, "tv_nkname"));
        tv_myname = (TextView) findViewById(ResourceUtil.getId(this, "tv_myname"));
        tv_taibi = (TextView) findViewById(ResourceUtil.getId(this, "tv_taibi"));
        tv_jibi = (TextView) findViewById(ResourceUtil.getId(this, "tv_jibi"));
        tv_djj_num = (TextView) findViewById(ResourceUtil.getId(this, "tv_djj_num"));//代金卷
        tv_gift_num = (TextView) findViewById(ResourceUtil.getId(this, "tv_gift_num"));//礼包
        tv_play = (ImageView) findViewById(ResourceUtil.getId(this, "tv_play"));
        tv_alias = (TextView) findViewById(ResourceUtil.getId(this, "tv_alias"));
        rl_xiugai = (RelativeLayout) findViewById(ResourceUtil.getId(this, "rl_xiugai"));
        rl_shiming = (RelativeLayout) findViewById(ResourceUtil.getId(this, "rl_shiming"));
        ll_bangding = (RelativeLayout) findViewById(ResourceUtil.getId(this, "ll_bangding"));
        rl_chongzhi_jl = (RelativeLayout) findViewById(ResourceUtil.getId(this, "rl_chongzhi_jl"));
        ll_zidong_denglu = (RelativeLayout) findViewById(ResourceUtil.getId(this, "ll_zidong_denglu"));
        rl_djj_num = (RelativeLayout) findViewById(ResourceUtil.getId(this, "rl_djj_num"));
        rl_gift_num = (RelativeLayout) findViewById(ResourceUtil.getId(this, "rl_gift_num"));
        ll_chongzhi = (LinearLayout) findViewById(ResourceUtil.getId(this, "ll_chongzhi"));
        ll_vip = (LinearLayout) findViewById(ResourceUtil.getId(this, "ll_vip"));


        ll_renwu = (LinearLayout) findViewById(ResourceUtil.getId(this, "ll_renwu"));
        ll_fanli = (LinearLayout) findViewById(ResourceUtil.getId(this, "ll_fanli"));
        ll_zxcz = (LinearLayout) findViewById(ResourceUtil.getId(this, "ll_zxcz"));
        ll_xaizai = (LinearLayout) findViewById(ResourceUtil.getId(this, "ll_xaizai"));

        tv_close_user = (TextView) findViewById(ResourceUtil.getId(this, "tv_close_user"));
        tv_Version = (TextView) findViewById(ResourceUtil.getId(this, "tv_Version"));
        tv_phone = (TextView) findViewById(ResourceUtil.getId(this, "tv_phone"));
        tv_tips = (TextView) findViewById(ResourceUtil.getId(this, "tv_tips"));


        ll_act = (LinearLayout) findViewById(ResourceUtil.getId(this, "ll_act"));
        ll_libao = (LinearLayout) findViewById(ResourceUtil.getId(this, "ll_libao"));
        ll_djj = (LinearLayout) findViewById(ResourceUtil.getId(this, "ll_djj"));

        my_btn = (MyButton) findViewById(ResourceUtil.getId(mContext, "my_btn"));

        // All listeners point at this activity. onClick tells the views apart only by comparing
        // getId values.
        image_tou.setOnClickListener(this);
        tv_taibi.setOnClickListener(this);
        tv_jibi.setOnClickListener(this);
        tv_play.setOnClickListener(this);
        tv_zqgz.setOnClickListener(this);
        tv_nkname.setOnClickListener(this);
        rl_xiugai.setOnClickListener(this);
        rl_shiming.setOnClickListener(this);
        ll_bangding.setOnClickListener(this);
        rl_chongzhi_jl.setOnClickListener(this);
        ll_zidong_denglu.setOnClickListener(this);
        ll_chongzhi.setOnClickListener(this);
        ll_vip.setOnClickListener(this);
        ll_renwu.setOnClickListener(this);
        ll_fanli.setOnClickListener(this);
        ll_zxcz.setOnClickListener(this);
        ll_xaizai.setOnClickListener(this);
        tv_myname.setOnClickListener(this);
        im_islogoin.setOnClickListener(this);

        tv_close_user.setOnClickListener(this);
        tv_Version.setOnClickListener(this);
        tv_phone.setOnClickListener(this);
        ll_act.setOnClickListener(this);
        ll_libao.setOnClickListener(this);
        ll_djj.setOnClickListener(this);
        my_btn.setOnClickListener(this);

        // The stored string is compared with a fixed marker value. When they match, the support
        // button is hidden; otherwise its background image is set and it is shown. The same check
        // guards the branch at the end of onClick.
        if ("云手机".equals(SPUtils.getSharedStringData(this, "sp_key_is_yun"))) {
            my_btn.setVisibility(View.GONE);
        } else {
            my_btn.setBackgroundResource(ResourceUtil.getMipmapId(mContext, "milu_kf_image"));
            my_btn.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Member data is reloaded on every resume, so changes made in screens opened from here
        // appear when the user comes back.
        loadMemberInfo();
    }

    /***
     * 用户信息数据
     */
    private void loadMemberInfo() {
        // When not logged in, nothing is requested and only a toast is shown, so the views keep
        // whatever the layout or an earlier load put there.
        if (DataUtil.isLogin(this)) {
            tv_nkname.setText(DataUtil.getUserName(this));
            if (DataUtil.isAutoLogin(this)) {
                im_islogoin.setImageResource(ResourceUtil.getMipmapId(this, "zddl_kq"));
            } else {
                im_islogoin.setImageResource(ResourceUtil.getMipmapId(this, "zddl_gb"));
            }
            tv_alias.setText(DataUtil.getAlias(this));
            // The version label is built as a fixed prefix plus "V" plus whatever
            // DeviceUtil.getVersion returns.
            tv_Version.setText("版本号：V" + DeviceUtil.getVersion(this));
            //设置用户头像
            ImageLoaderUtils.displayRound(this, image_tou, DataUtil.getUserIcon(this),
                    ResourceUtil.getMipmapId(this, "toux"));
            // Locally stored values are shown first, then the network result overwrites them. A
            // null MemberInfo leaves the views filled above unchanged.
            DataRequestUtil.getInstance(this).getMemberInfo(new MemberInfoCallBack() {
                @Override
                public void getCallBack(MemberInfo memberInfo) {
                    if (memberInfo != null) {
                        tv_tips.setText(memberInfo.getTips());
                        // The whole MemberInfo is stored under this key so it can be read back
                        // later without a new request.
                        SPUtils.setSharedObjectData(PersonalCenterActivity.this, "sp_key_member_info", memberInfo);
                        tv_taibi.setText(memberInfo.getPtb());
                        tv_jibi.setText(memberInfo.getBalance());
                        Util.setVipImageView(PersonalCenterActivity.this, memberInfo.getVipGrade(), tv_play);
                        //设置用户头像
                        ImageLoaderUtils.displayRound(PersonalCenterActivity.this, image_tou, DataUtil.getUserIcon(PersonalCenterActivity.this),
                                ResourceUtil.getMipmapId(PersonalCenterActivity.this, "toux"));

                        // A zero count hides the whole row; any other value shows it. For example,
                        // a count of 3 sets the text to "3". The + "" turns the int into a String,
                        // so setText takes text instead of treating the number as a resource id.
                        if (memberInfo.getVoucherCount() != 0) {
                            rl_djj_num.setVisibility(View.VISIBLE);
                            tv_djj_num.setText(memberInfo.getVoucherCount() + "");//代金券
                        } else {
                            rl_djj_num.setVisibility(View.GONE);
                        }
                        if (memberInfo.getGiftCount() != 0) {
                            rl_gift_num.setVisibility(View.VISIBLE);
                            tv_gift_num.setText(memberInfo.getGiftCount() + "");//礼包
                        } else {
                            rl_gift_num.setVisibility(View.GONE);
                        }

                        // A null authentication object is treated the same as not verified.
                        if (memberInfo.getRealNameAuthentication() != null && memberInfo.getRealNameAuthentication().isAuthenticated()) {
                            tv_myname.setText("已实名");
                        } else {
                            tv_myname.setText("未实名");
                        }
                        // Both a null and an empty mobile count as no phone bound, so the label
                        // offers binding; otherwise it offers unbinding.
                        if (!TextUtils.isEmpty(memberInfo.getMobile())) {
                            tv_phone.setText("解绑手机号");
                        } else {
                            tv_phone.setText("绑定手机号");
                        }

                    }
                }
            });
        } else {
            Toast.makeText(this, "请先登录！", Toast.LENGTH_SHORT).show();
        }
    }

    //EventBus 事件回调
    public void onEventMainThread(String event) {
        // Only the "BindingPhone" string triggers a reload; any other posted string is ignored.
        // EventBus delivers onEventMainThread on the main thread, so views can be updated here
        // directly.
        switch (event) {
            case "BindingPhone":
                loadMemberInfo();
                break;
        }
    }


    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        //重复点击抑制代码
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {  // 超过点击间隔后再将lastClickTime重置为当前点击时间
            // lastClickTime is updated before any branch runs. A click that ends up doing nothing,
            // such as a tap on the avatar with no icon, still starts a new 1500 ms quiet period.
            lastClickTime = currentTime;
            // Only one branch of this chain runs per click, the first whose id matches.
            if (v.getId() == image_tou.getId()) {
                // With no stored icon path there is nothing to preview, so the tap does nothing
                // more.
                if (StringUtil.isEmpty(DataUtil.getUserIcon(this))) {
                    return;
                }
                // The preview receives a one-item list holding the icon path and opens at index 0.
                ArrayList<String> picList = new ArrayList<String>();
                picList.add(DataUtil.getUserIcon(this));
                PhotoPreviewIntent intent = new PhotoPreviewIntent(mContext);
                intent.setCurrentItem(0);
                intent.setPhotoPaths(picList);
                intent.setDelete(true);
                startActivity(intent);
            } else if (v.getId() == rl_xiugai.getId()) {
                ChangePasswordActivity.startAction(this);
            } else if (v.getId() == ll_act.getId()) {
                startActivity(ActivityFragment.class);
            } else if (v.getId() == ll_libao.getId()) {
                GiftBagActivity.startAction(mContext, "2");
            } else if (v.getId() == ll_djj.getId()) {
                fVoucherActivity.startAction(mContext, "2");
            } else if (v.getId() == rl_shiming.getId()) {
                CertificationActivity.startAction(this);
            } else if (v.getId() == tv_myname.getId()) {
                CertificationActivity.startAction(this);
            } else if (v.getId() == ll_bangding.getId()) {
                BindingPhone.startAction(this);
            } else if (v.getId() == rl_chongzhi_jl.getId()) {
                ReChargeActivity.startAction(this);
            } else if (v.getId() == my_btn.getId()) {//在线客服
                startActivity(new Intent(this, ServiceActivity.class));
            } else if (v.getId() == tv_close_user.getId()) {
                finish();
            } else if (v.getId() == im_islogoin.getId()) {//开关
                if (DataUtil.isAutoLogin(this)) {
                    im_islogoin.setImageResource(ResourceUtil.getMipmapId(this, "zddl_gb"));
                    SPUtils.setSharedBooleanData(this, "sp_key_kaiguan", false);
                } else {
                    im_islogoin.setImageResource(ResourceUtil.getMipmapId(this, "zddl_kq"));
                    SPUtils.setSharedBooleanData(this, "sp_key_kaiguan", true);
                }

            } else if (v.getId() == ll_zidong_denglu.getId()) {//自动登录
                if (DataUtil.isAutoLogin(this)) {
                    im_islogoin.setImageResource(ResourceUtil.getMipmapId(this, "zddl_gb"));
                    SPUtils.setSharedBooleanData(this, "sp_key_kaiguan", false);
                } else {
                    im_islogoin.setImageResource(ResourceUtil.getMipmapId(this, "zddl_kq"));
                    SPUtils.setSharedBooleanData(this, "sp_key_kaiguan", true);
                }
            } else if (v.getId() == tv_zqgz.getId()) {
                // The rules are fetched fresh on every tap. A null result is ignored silently,
                // while a result with no transfer text shows a toast instead of the dialog.
                DataRequestUtil.getInstance(this).getGameInfo(new GameInfoCallBack() {
                    @Override
                    public void getCallBack(GetGameInfo getGameInfo) {
                        if (getGameInfo != null) {
                            if (getGameInfo.getTransfer() != null && !TextUtils.isEmpty(getGameInfo.getTransfer())) {
                                showTransferRules(getGameInfo.getTransfer());
                            } else {
                                Toast.makeText(PersonalCenterActivity.this, "暂无转游规则", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            } else if (v.getId() == ll_chongzhi.getId()) {//充值
                // The event is sent before the other app's activity is opened. The empty strings
                // fill the remaining extra arguments of FileUtil.intentOtherAppWithBundle.
                DataRequestUtil.getInstance(mContext).getEvent("ClickBuyPlatformCoin");
                FileUtil.intentOtherAppWithBundle(this, "com.gznb.game.ui.manager.activity.PayWebActivity",
                        "", "", "", "", "", "");
            } else if (v.getId() == ll_vip.getId()) {//福利平台  VIP
                // Opens the other app's activity by full class name and passes "type" with the
                // value 4. The remaining key and value pairs are empty names with zero.
                FileUtil.intentAppWithBundleValueInt(this, "com.gznb.game.ui.manager.activity.NewFuliWebViewActivity",
                        "type", 4, "", 0, "", 0);
            } else if (v.getId() == ll_renwu.getId()) {
                // Passes the key "milusdk" with the value "main_zj" to the other app's main
                // activity; the later pairs are empty.
                FileUtil.intentOtherAppWithBundle(this, "com.gznb.game.ui.main.activity.MainActivity", "milusdk", "main_zj", "", "", "", "");
            } else if (v.getId() == ll_fanli.getId()) {
                startActivity(new Intent(this, FlsqAlreadyActivity.class));
            } else if (v.getId() == ll_zxcz.getId()) {
                startActivity(new Intent(this, DealFragment.class));
            } else if (v.getId() == ll_xaizai.getId()) {//小号
                // When the same marker as in initView matches, this screen only shows a toast and
                // opens nothing.
                if ("云手机".equals(SPUtils.getSharedStringData(this, "sp_key_is_yun"))) {
                    Toast.makeText(this, "请前往游戏盒子对应界面进行操作！", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // The banner config is read again on every access. A null anywhere along
                        // this chain throws and is caught at the end, so the tap does nothing.
                        // Nothing happens unless isJump is exactly 1.
                        if (DataUtil.getGeneral(this).getXhBanner().getIsJump() == 1) {
                            // Only the three known type strings act; any other type does nothing.
                            // A null type makes the switch throw, and that is caught below.
                            switch (DataUtil.getGeneral(this).getXhBanner().getType()) {
                                case "inner"://内部链接跳转
                                    AdWebViewsActivity.startAction(this, DataUtil.getGeneral(this).getXhBanner().getJumpUrl(), "");
                                    break;
                                case "out"://外部链接跳转
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    // The jump URL is opened with ACTION_VIEW. If no installed app
                                    // can handle it, startActivity throws
                                    // ActivityNotFoundException, which the surrounding catch
                                    // absorbs.
                                    Uri content_url = Uri.parse(DataUtil.getGeneral(this).getXhBanner().getJumpUrl());
                                    intent.setData(content_url);
                                    startActivity(intent);
                                    break;
                                case "box"://跳转盒子
                                    // Only the text before the first "=" is used as the target
                                    // class name. For example, "a.b.MainActivity=x" gives
                                    // "a.b.MainActivity", and a URL with no "=" is used whole.
                                    String[] parts = DataUtil.getGeneral(this).getXhBanner().getJumpUrl().split("=");
                                    Log.e("asdasdasda", "parts: " + parts[0]);
                                    Log.e("asdasdasda", "onClick: " + DataUtil.getGeneral(this).getXhBanner().getJumpUrl());
                                    FileUtil.intentOtherAppWithBundle(this, parts[0], "milusdk", "main_zj", "", "", "", "");
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                }

            }
        }
    }


    private void showTransferRules(String rules) {
        // The dialog is shown before its window content is replaced. AlertDialog installs its own
        // layout when first shown, so setting the custom view afterwards keeps it from being
        // overwritten.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, ResourceUtil.getStyleId(this, "Dialog"));
        final AlertDialog dialog = builder.create();
        dialog.show();
        View view = View.inflate(this, ResourceUtil.getLayoutId(this, "dialog_zqgz"), null);
        Window window = dialog.getWindow();
        window.setContentView(view);
        // Not cancelable, so back and outside touches are ignored. Only the two views wired below
        // close the dialog.
        dialog.setCancelable(false);
        // Fixes the window at 290 by 430 dp, converted to pixels for the current screen density.
        dialog.getWindow().setLayout(DisplayUtil.dip2px(this, 290),
                DisplayUtil.dip2px(this, 430));
        // These views are looked up in the inflated dialog view, not in the activity layout.
        TextView tv_guize = (TextView) view.findViewById(ResourceUtil.getId(this, "tv_guize"));
        Button btnCancel = (Button) view.findViewById(ResourceUtil.getId(this, "btnCancel"));
        TextView tv_guanbi = (TextView) view.findViewById(ResourceUtil.getId(this, "tv_guanbi"));
        // The rules text is shown as given, with no formatting or length limit.
        tv_guize.setText(rules);
        // Both the button and the close text do the same thing: they only dismiss the dialog.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }


    @Override
    public void onDestroy() {
        try {
            // Unregistering is needed because EventBus keeps a reference to each subscriber. It is
            // wrapped like the registration so a failure here cannot stop super.onDestroy from
            // running.
            EventBus.getDefault().unregister(this);//取消订阅
        } catch (Exception e) {

        }
        super.onDestroy();
    }

}
