/*
 * Shows the signed-in user's alt accounts and lets them log into one, add or rename alts, or
 * switch to main-account login. The presenter's TABList request fills the list through
 * TABListSuccess, which also shows a one-time server alert, and the request runs again after each
 * add or rename. Taps on views and list rows share one 1.5-second throttle kept in lastClickTime,
 * and loginMode decides whether a row tap enters that alt or opens the rename dialog. Entering an
 * alt, from a row or from the test entry, saves its alias and alt username to shared preferences,
 * reports to the static loginlistener when it is set, and then closes the screen. Real-name and
 * adult checks, an activity overlay that can be hidden for a day, banner jumps and several dialogs
 * sit around that flow.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradevel.sdk.milusdk.Manager.MaiySDKManager;
import com.dradevel.sdk.milusdk.adapter.ActivePointAdapter;
import com.dradevel.sdk.milusdk.adapter.FragmentAdapter;
import com.dradevel.sdk.milusdk.adapter.OpenServicesAdapter;
import com.dradevel.sdk.milusdk.adapter.getXhListAdapter;
import com.dradevel.sdk.milusdk.bean.GetGameInfo;
import com.dradevel.sdk.milusdk.bean.MemberInfo;
import com.dradevel.sdk.milusdk.bean.TestEnterInfo;
import com.dradevel.sdk.milusdk.bean.getXhList;
import com.dradevel.sdk.milusdk.interfaces.FileCallBack;
import com.dradevel.sdk.milusdk.interfaces.LogincallBack;
import com.dradevel.sdk.milusdk.interfaces.OnLoginListener;
import com.dradevel.sdk.milusdk.net.BasesActivity;
import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.net.DisplayUtil;
import com.dradevel.sdk.milusdk.net.SPUtils;
import com.dradevel.sdk.milusdk.ui.activity.contract.TABListContract;
import com.dradevel.sdk.milusdk.ui.activity.fragment.ActivityFragment01;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.CeateAltCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.CeateAltCallBacks;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.GameInfoCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.MemberInfoCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.TestEnterCallBack;
import com.dradevel.sdk.milusdk.ui.activity.presenter.TABListPresenter;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;
import com.dradevel.sdk.milusdk.util.DeviceUtil;
import com.dradevel.sdk.milusdk.util.DialogUtil;
import com.dradevel.sdk.milusdk.util.FileUtil;
import com.dradevel.sdk.milusdk.util.ImageLoaderUtils;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.util.StringUtil;
import com.dradevel.sdk.milusdk.util.TimeUtil;
import com.dradevel.sdk.milusdk.util.Util;
import com.dradevel.sdk.milusdk.widget.ExpandListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ChooseTrumpetActivity extends BasesActivity<TABListPresenter> implements View.OnClickListener, AdapterView.OnItemClickListener, TABListContract.View {

    /*添加小号按钮 */
    private TextView tvAddxh;
    /*编辑按钮 */
    private TextView tv_bianji;
    /*主号登陆*/
    private TextView tv_zhux;
    /*小号列表 */
    private ExpandListView newListView;
    /*玩家小号*/
    private getXhListAdapter getXhListAdapter;
    /*小号列表 */
    private getXhList getXhList = new getXhList();
    /*用户名 */
    private TextView tv_userName;
    /*头像 */
    private ImageView toux;
    /*活动 */
    private RelativeLayout ll_act;
    /*代金券 */
    private RelativeLayout ll_djj;
    /*礼包 */
    private RelativeLayout ll_libao;

    /**
     * Banner area. Its tap target is read from the general xhBanner settings in onClick, and on a
     * cloud-phone install it only shows a toast.
     */
    private LinearLayout rl_zhaunjin;
    /*弹窗活动*/
    private LinearLayout ll_tanchu;
    /*点击X 关闭弹窗活动*/
    private ImageView img_close;
    /*勾选今日不再提示弹窗.*/
    private ImageView img_cb;
    /*根据用户是否为测试用户显示测试入口*/
    private TextView tv_cs;
    /*活动页*/
    private ViewPager vp;
    /*活动页指示点*/
    private GridView gv;
    /*登陆提示文字*/
    private TextView tv_tips;
    /*活动页指示点适配器*/
    ActivePointAdapter adapterPoint;
    /*ViewPager 页面列表*/
    List<Fragment> listFragment = new ArrayList<>();
    /**
     * Shows the VIP grade badge, which loadMemberInfo sets through Util.setVipImageView when
     * member info is present.
     */
    private ImageView vip_icon;
    private TextView tv_tishi;
    /*true 为登录模式，false 为编辑模式*/
    private boolean loginMode = true;
    /*活动浮层*/
    private LinearLayout ll_active;

    /**
     * Kept from initView and used to switch on speed mode after an alt login, and to call cencel()
     * before moving to main-account login.
     */
    private MaiySDKManager miluSDKManager;

    /**
     * NEW_TASK lets this start from a non-Activity context, and CLEAR_TOP removes any activities
     * above an existing instance of this screen in its task.
     */
    public static void startAction(Context mContext) {
        Intent intent = new Intent(mContext, ChooseTrumpetActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(intent);
    }

    /**
     * Time of the last accepted tap, shared by onClick and onItemClick. A tap on either one
     * therefore blocks the other for MIN_CLICK_DELAY_TIME. It starts at 0, so the first tap always
     * passes.
     */
    private long lastClickTime = 0;

    /**
     * Throttle window in milliseconds. A tap counts only when more than this much time has passed
     * since the last accepted tap.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1500;
    /*
        * 弹窗只提示一次
        * */
    boolean needPlayDialog = true;

    /*勾选今日不再提示*/
    boolean todayShow = false;

    /**
     * 加载小号列表
     **/
    private void load() {
        // The result comes back through TABListSuccess or TABListFail. Callers that need the list
        // redrawn, such as after an add or rename, call this and rely on that callback.
        mPresenter.TABList();
    }

    // 登录回调接口
    public static OnLoginListener loginlistener;

    /**
     * 设置布局
     */
    @Override
    protected void createContentView(Bundle savedInstanceState) {
        // The layout is looked up by name through ResourceUtil at run time, so the string must
        // match a layout resource that ships with the host app.
        setContentView(ResourceUtil.getLayoutId(this, "activity_choose_trumpet"));
    }

    /**
     * Sets up the SDK manager, the views and the list, then makes two separate getGameInfo
     * requests. The first fills the tips text. The second, made only if the overlay was not hidden
     * for today, shows ll_tanchu and the activity overlay.
     */
    @Override
    public void initView() {

        // init runs before getInstance, and the instance is kept in miluSDKManager for the
        // speed-mode and logout calls made later.
        MaiySDKManager.init(this);
        miluSDKManager = MaiySDKManager.getInstance(this);
        DataRequestUtil.getInstance(mContext).getEvent("SmallAccountLoginPageAppear");

        // Every view id is resolved by name at run time, so these strings must match the ids in
        // activity_choose_trumpet.
        toux = (ImageView) findViewById(ResourceUtil.getId(this, "toux"));
        tv_userName = (TextView) findViewById(ResourceUtil.getId(this, "tv_userName"));
        tv_tips = (TextView) findViewById(ResourceUtil.getId(this, "tv_tips"));
        vip_icon = (ImageView) findViewById(ResourceUtil.getId(this, "vip_icon"));

        tvAddxh = (TextView) findViewById(ResourceUtil.getId(this, "tv_addxh"));

        ll_act = (RelativeLayout) findViewById(ResourceUtil.getId(this, "ll_act"));
        ll_djj = (RelativeLayout) findViewById(ResourceUtil.getId(this, "ll_djj"));
        ll_libao = (RelativeLayout) findViewById(ResourceUtil.getId(this, "ll_libao"));

        ll_tanchu = (LinearLayout) findViewById(ResourceUtil.getId(this, "ll_tanchu"));
        tv_bianji = (TextView) findViewById(ResourceUtil.getId(this, "tv_bianji"));
        newListView = (ExpandListView) findViewById(ResourceUtil.getId(this, "newListView"));
        tv_zhux = (TextView) findViewById(ResourceUtil.getId(this, "tv_zhux"));
        tv_tishi = (TextView) findViewById(ResourceUtil.getId(this, "tv_tishi"));
        tv_cs = (TextView) findViewById(ResourceUtil.getId(this, "tv_cs"));
        rl_zhaunjin = (LinearLayout) findViewById(ResourceUtil.getId(this, "rl_zhaunjin"));

        toux.setOnClickListener(this);
        tvAddxh.setOnClickListener(this);
        ll_act.setOnClickListener(this);
        ll_djj.setOnClickListener(this);
        ll_libao.setOnClickListener(this);
        tv_bianji.setOnClickListener(this);
        newListView.setOnItemClickListener(this);
        tv_zhux.setOnClickListener(this);
        tv_userName.setOnClickListener(this);
        tv_tishi.setOnClickListener(this);
        tv_cs.setOnClickListener(this);
        rl_zhaunjin.setOnClickListener(this);

        // On a cloud-phone install, marked by the 云手机 value under sp_key_is_yun, the main-account
        // login button is hidden, so that route is not offered there.
        if ("云手机".equals(SPUtils.getSharedStringData(this, "sp_key_is_yun"))) {
            tv_zhux.setVisibility(View.GONE);
        } else {
            tv_zhux.setVisibility(View.VISIBLE);
        }

        DataRequestUtil.getInstance(mContext).getGameInfo(new GameInfoCallBack() {

            @Override
            public void getCallBack(GetGameInfo getGameInfo) {
                // A null result leaves tv_tips with whatever text the layout gives it.
                if (getGameInfo != null) {
                    tv_tips.setText(getGameInfo.getTips());
                }
            }
        });

        // The adapter is created once here. TABListSuccess clears and refills this same instance
        // rather than making a new one.
        getXhListAdapter = new getXhListAdapter(this);

        newListView.setAdapter(getXhListAdapter);
        // loadMemberInfo asks for the list, so the adapter is attached first to receive it.
        loadMemberInfo();

        ll_active = (LinearLayout) findViewById(ResourceUtil.getId(this, "ll_active"));
        img_close = (ImageView) findViewById(ResourceUtil.getId(this, "img_close"));
        img_cb = (ImageView) findViewById(ResourceUtil.getId(this, "img_cb"));
        vp = (ViewPager) findViewById(ResourceUtil.getId(this, "vp"));
        gv = (GridView) findViewById(ResourceUtil.getId(this, "gv"));

        // Both values are yyyy-MM-dd strings. The close handler in showActivityOverlay writes
        // today's string only when "don't show today" is ticked. If the stored string equals
        // today's, the overlay request is skipped. On the next day the strings differ and it runs
        // again.
        String today = TimeUtil.formatDate("yyyy-MM-dd", System.currentTimeMillis());
        String spDay = SPUtils.getSharedStringData(mContext, "sp_key_active");

        if (!today.equals(spDay)) {
            DataRequestUtil.getInstance(mContext).getGameInfo(new GameInfoCallBack() {

                @Override
                public void getCallBack(GetGameInfo getGameInfo) {
                    if (getGameInfo != null) {
                        // ll_tanchu is shown whenever game info arrives, even with an empty
                        // activity list. The overlay itself opens only when the list has at least
                        // one entry.
                        ll_tanchu.setVisibility(View.VISIBLE);
                        if (getGameInfo.getActivityList() != null && getGameInfo.getActivityList().size() > 0) {
                            showActivityOverlay(getGameInfo);
                        }

                    }
                }
            });
        }

    }

    /**
     * 基础信息
     */
    private void loadMemberInfo() {
        // Everything runs in one try block. An exception at any step ends the block there, so
        // later steps such as load() and the notice dialog are skipped.
        try {
            tv_userName.setText(DataUtil.getUserName(this));
            // Loads the user icon into toux as a round image, passing the toux mipmap id along
            // with it.
            ImageLoaderUtils.displayRound(this, toux, DataUtil.getUserIcon(this), ResourceUtil.getMipmapId(this, "toux"));

            // When member info is null, the VIP badge and the test entry keep their layout
            // defaults. Otherwise the test flag decides whether tv_cs, the test entry, is shown.
            if (DataUtil.getMemberInfo(mContext) != null) {
                Util.setVipImageView(this, DataUtil.getMemberInfo(mContext).getVipGrade(), vip_icon);
                if (DataUtil.getMemberInfo(mContext).isTest()) {
                    tv_cs.setVisibility(View.VISIBLE);
                } else {
                    tv_cs.setVisibility(View.GONE);
                }
            }
            // Asks for the alt list after the profile fields are set. The reply redraws the list
            // in TABListSuccess.
            load();
            // The notice dialog appears only on installs that are not cloud phones, and only when
            // the general settings carry a non-empty alt notice text.
            if (!"云手机".equals(SPUtils.getSharedStringData(mContext, "sp_key_is_yun"))) {
                if (!TextUtils.isEmpty(DataUtil.getGeneral(mContext).getAltNotice())) {
                    showNoticeDialog();
                }
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * 点击小号：需要实名或成年校验时弹窗提示，否则登录该小号；编辑模式下修改小号名称
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Same throttle as onClick. For example, with the last accepted tap at 10000 ms, a tap at
        // 11000 (gap 1000) is ignored and one at 11600 (gap 1600) is taken and becomes the new
        // lastClickTime.
        long currentTime = Calendar.getInstance().getTimeInMillis();
        /* 防止快速点击*/
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            // loginMode is flipped by the 编辑 button and reset by a rename. In login mode a tap
            // tries to enter the alt, and otherwise it opens the rename dialog.
            if (loginMode) {
                // The real-name check runs before the adult check. If checkAuth is on and the
                // authentication record is missing or not authenticated, the certification dialog
                // opens and the login stops here, even when the adult check would also fail.
                if (DataUtil.getMemberInfo(mContext).isCheckAuth()) {
                    if (DataUtil.getMemberInfo(mContext).getRealNameAuthentication() == null || !DataUtil.getMemberInfo(mContext).getRealNameAuthentication().isAuthenticated()) {
                        realName();
                        return;
                    }
                }
                // Reached only after the real-name check passes or is off. If checkAdult is on and
                // the record is missing or not adult, the minor notice opens and no login request
                // is sent.
                if (DataUtil.getMemberInfo(mContext).isCheckAdult()) {
                    if (DataUtil.getMemberInfo(mContext).getRealNameAuthentication() == null || !DataUtil.getMemberInfo(mContext).getRealNameAuthentication().isAdult()) {
                        nonage();
                        return;
                    }
                }
                // Both gates passed or are switched off, so the alt at this row is entered.
                enterSmallAccount(position);
            } else {
                // The row position indexes the list stored by the last TABListSuccess. The alt
                // username goes to the rename request, and the alias prefills the text box.
                showRenameDialog(getXhList.getList().get(position).getAltUsername(), getXhList.getList().get(position).getAlias());
            }
        }
    }

    /**
     * 登录所选小号
     *
     * @param position
     */
    private void enterSmallAccount(final int position) {
        // The alt username is read at request time. Inside the callback, the alias and username
        // are read again by position from the list stored at that moment.
        DataRequestUtil.getInstance(mContext).getEnter(getXhList.getList().get(position).getAltUsername(), new MemberInfoCallBack() {
            @Override
            public void getCallBack(MemberInfo memberInfo) {
                // With no listener set, nothing is saved or reported, yet the activity still
                // finishes once the enter request answers.
                if (loginlistener != null) {
                    // The speed-mode request is not awaited. Only the value "1" turns speed mode
                    // on through the manager, and any other value leaves it off.
                    DataRequestUtil.getInstance(mContext).getSpeedMode(new FileCallBack() {
                        @Override
                        public void getCallBack(String speed) {
                            Log.e("asdasd", speed);
                            if ("1".equals(speed)) {
                                miluSDKManager.SpeedGame();
                            }
                        }
                    });
                    // The alias and alt username are saved under fixed keys before loginSuccess is
                    // called. The rename dialog and the test entry write to the same keys.
                    SPUtils.setSharedStringData(mContext, "sp_key_string_alias", getXhList.getList().get(position).getAlias());
                    SPUtils.setSharedStringData(mContext, "sp_key_string_altusername", getXhList.getList().get(position).getAltUsername());
                    DataRequestUtil.getInstance(mContext).getEvent("EnterTheGameSuccess");
                    EventBus.getDefault().post("FloatViewImpl");
                    // A null login time from the server is passed on as 0. The sign is passed as
                    // received.
                    LogincallBack logincallBack = new LogincallBack(getXhList.getList().get(position).getAltUsername(), memberInfo.getLoginTime() != null ? memberInfo.getLoginTime() : 0, memberInfo.getSign());
                    loginlistener.loginSuccess(logincallBack);
                }
                // finish() is reached whether or not a listener is set, so the screen closes after
                // any answer that arrives through this callback.
                finish();
            }
        });
        // Posted when the enter request is issued, not from its callback.
        EventBus.getDefault().post("xintiao");
    }

    /**
     * 实名认证弹窗
     */
    private void realName() {
        // Certification dialog. It cannot be cancelled from outside, and it closes on cancel or
        // after a successful certify-and-refresh. The tip texts come from general settings.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, ResourceUtil.getStyleId(mContext, "Dialog"));

        final AlertDialog dialog = builder.create();
        dialog.show();
        View view = View.inflate(mContext, ResourceUtil.getLayoutId(mContext, "pop_certification"), null);
        Window window = dialog.getWindow();
        // The custom layout is set after show(), replacing the content the dialog builds when
        // shown.
        window.setContentView(view);
        dialog.setCancelable(false); //点击外部不可dismiss
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditTexts in this dialog window take keyboard
        // focus, which the forced-visible soft input mode relies on.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        //显示软键盘
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        //为弹框设置大小
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        EditText et_name = view.findViewById(ResourceUtil.getId(mContext, "et_name"));
        EditText et_card = view.findViewById(ResourceUtil.getId(mContext, "et_card"));
        TextView tv_confirm = view.findViewById(ResourceUtil.getId(mContext, "tv_confirm"));
        TextView tv_authTopTips = view.findViewById(ResourceUtil.getId(mContext, "tv_authTopTips"));
        TextView tv_authBottomTips = view.findViewById(ResourceUtil.getId(mContext, "tv_authBottomTips"));
        RelativeLayout rl_cancel = view.findViewById(ResourceUtil.getId(mContext, "rl_cancel"));
        // If the general settings cannot be read, the tip views keep their layout text and the
        // dialog still works.
        try {
            tv_authTopTips.setText(DataUtil.getGeneral(mContext).getAuthTopTips());
            tv_authBottomTips.setText(DataUtil.getGeneral(mContext).getAuthBottomTips());
        } catch (Exception e) {
            e.getStackTrace();
        }
        rl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are trimmed before checking, so input made only of spaces counts as
                // empty.
                String realName = et_name.getText().toString().trim();
                String identifyCard = et_card.getText().toString().trim();
                if (checkInput(realName, identifyCard)) {
                    // After certification answers, member info is fetched again so the saved copy
                    // carries the new authentication state.
                    DataRequestUtil.getInstance(mContext).certification(realName, identifyCard, new MemberInfoCallBack() {
                        @Override
                        public void getCallBack(MemberInfo memberInfo) {
                            DataRequestUtil.getInstance(mContext).getMemberInfo(new MemberInfoCallBack() {
                                @Override
                                public void getCallBack(MemberInfo memberInfo) {
                                    // Only a non-null refresh saves the info, shows 认证完成 and
                                    // closes the dialog. Otherwise the dialog stays open with its
                                    // input.
                                    if (memberInfo != null) {
                                        SPUtils.setSharedObjectData(mContext, "sp_key_member_info", memberInfo);
                                        Toast.makeText(mContext, "认证完成", Toast.LENGTH_SHORT).show();
                                        dialog.dismiss();
                                    }
                                }
                            });
                        }
                    });
                }

            }
        });
    }

    /**
     * 未成年提示
     */
    private void nonage() {
        // Minor notice. The login attempt has already been dropped in onItemClick, so this dialog
        // only informs. Its size is fixed at 300 × 310 dp, and only the confirm button closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, ResourceUtil.getStyleId(mContext, "Dialog"));

        final AlertDialog dialog = builder.create();
        dialog.show();
        View view = View.inflate(mContext, ResourceUtil.getLayoutId(mContext, "pop_juveniles"), null);
        Window window = dialog.getWindow();
        window.setContentView(view);
        dialog.setCancelable(false); //点击外部不可dismiss
        //为弹框设置大小
        dialog.getWindow().setLayout(DisplayUtil.dip2px(mContext, 300), DisplayUtil.dip2px(mContext, 310));
        TextView tv_confirm = view.findViewById(ResourceUtil.getId(mContext, "tv_confirm"));
        TextView tv_adultTips = view.findViewById(ResourceUtil.getId(mContext, "tv_adultTips"));
        try {
            // If the general settings cannot be read, the adult tip keeps its layout text.
            tv_adultTips.setText(DataUtil.getGeneral(mContext).getAdultTips());
        } catch (Exception e) {
            e.getStackTrace();
        }
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
    }

    /**
     * Checks emptiness only, in order: name first, then ID card. The first empty field shows its
     * toast and returns false, so at most one toast appears per press.
     */
    private boolean checkInput(String realName, String identifyCard) {
        if (TextUtils.isEmpty(realName)) {
            Toast.makeText(mContext, "请输入您的真实姓名", Toast.LENGTH_SHORT).show();
            return false;
        }

        if ("".equals(identifyCard) || TextUtils.isEmpty(identifyCard)) {
            Toast.makeText(mContext, "请输入您的身份证号码", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Handles the list reply. First comes the optional server alert, shown at most once per
     * activity instance and never on a cloud phone. Then the list and adapter are refreshed, and
     * the add button is styled from the count.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void TABListSuccess(getXhList getXhList) {
        if (!"云手机".equals(SPUtils.getSharedStringData(mContext, "sp_key_is_yun"))) {
            if (needPlayDialog) {
                // needPlayDialog is cleared only when the alert is actually shown. A reply with
                // isShow false leaves it set, so a later reload can still show the alert.
                if (getXhList.getAlertInfo().isShow()) {
                    needPlayDialog = false;
                    // Jump type "box" goes to DialogUtil.showActivityView with the image and
                    // value. Every other type, including none, uses multifunctionDialog.
                    if ("box".equals(getXhList.getAlertInfo().getJumpType())) {
                        DialogUtil.showActivityView(mContext, getXhList.getAlertInfo().getImg(), getXhList.getAlertInfo().getValue());
                    } else {
                        multifunctionDialog(getXhList);
                    }
                }
            }
        }
        // The old rows are dropped before the new list is stored, and the adapter gets the current
        // mode so rows redraw in login or edit mode as loginMode says.
        getXhListAdapter.clearData();
        this.getXhList = getXhList;
        // Setting the adapter again on newListView before addData makes the list bind to the
        // cleared adapter before the new rows arrive.
        newListView.setAdapter(getXhListAdapter);
        getXhListAdapter.addData(getXhList.getList(), loginMode);
        // Ten is the same cap that onClick enforces. For example, 9 alts keep the yellow style and
        // the add dialog, while 10 switch to the grey style and the limit toast.
        if (getXhList.getList().size() >= 10) {
            tvAddxh.setBackground(getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "botton_yuan_huide")));
        } else {
            tvAddxh.setBackground(getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "botton_yuan_haung")));
        }
    }

    /**
     * Nothing happens on failure: the list, the stored getXhList and the add button keep their
     * previous state.
     */
    @Override
    public void TABListFail() {

    }

    /**
     * 屏蔽返回事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns false before super.onKeyDown, so the base handling for back never
        // runs from this screen. The user leaves by logging in or by switching to main login.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * One handler for all registered views, dispatched by view id, behind the shared 1.5-second
     * throttle.
     */
    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        /* 防止快速点击*/
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            if (v.getId() == tvAddxh.getId()) {
                // Until the first list reply arrives, the add button does nothing. This keeps the
                // 10-alt limit from being checked against an empty list.
                if (getXhList == null || getXhList.getList() == null) {
                    return;
                }
                if (getXhList.getList() != null && getXhList.getList().size() >= 10) {
                    Toast.makeText(mContext, "一个账号最多可以添加10个小号", Toast.LENGTH_SHORT).show();
                } else {
                    showAddDialog();
                }
            } else if (v.getId() == ll_act.getId()) {
                // ll_tanchu is hidden at once. The overlay then depends on a fresh getGameInfo
                // reply, and an empty list shows the 暂无活动 toast instead. A null reply shows
                // nothing.
                ll_tanchu.setVisibility(View.GONE);

                DataRequestUtil.getInstance(mContext).getGameInfo(new GameInfoCallBack() {
                    @Override
                    public void getCallBack(GetGameInfo getGameInfo) {
                        if (getGameInfo != null) {
                            if (getGameInfo.getActivityList() != null && getGameInfo.getActivityList().size() > 0) {
                                showActivityOverlay(getGameInfo);
                            } else {
                                Toast.makeText(mContext, "暂无活动", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            } else if (v.getId() == ll_djj.getId()) {
                // Opens the voucher screen with the argument "1". The gift-bag branch below uses
                // the same value.
                fVoucherActivity.startAction(mContext, "1");
            } else if (v.getId() == tv_zhux.getId()) {
                // 主号登陆
                miluSDKManager.cencel();
                // Runs after miluSDKManager.cencel(). The login screen is started with CLEAR_TOP
                // and CLEAR_TASK, and this activity finishes itself as well.
                Intent intent = new Intent();
                intent.setClass(mContext, LoginViewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            } else if (v.getId() == ll_libao.getId()) {
                GiftBagActivity.startAction(mContext, "1");
            } else if (v.getId() == tv_cs.getId()) {
                showTestEnterDialog();
            } else if (v.getId() == rl_zhaunjin.getId()) {
                if ("云手机".equals(SPUtils.getSharedStringData(this, "sp_key_is_yun"))) {
                    Toast.makeText(this, "请前往游戏盒子对应界面进行操作！", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // The banner acts only when isJump equals 1. Any other value, or a type
                        // other than box, out or inner, does nothing.
                        if (DataUtil.getGeneral(mContext).getXhBanner().getIsJump() == 1) {
                            switch (DataUtil.getGeneral(mContext).getXhBanner().getType()) {
                                case "box":
                                    // Only the text before the first "=" is passed on. For
                                    // example, a jump URL "abc=def" passes "abc". A URL without
                                    // "=" passes the whole string.
                                    String[] parts = DataUtil.getGeneral(mContext).getXhBanner().getJumpUrl().split("=");
                                    FileUtil.intentOtherAppWithBundle(mContext, parts[0], "milusdk", "main_zj", "", "", "", "");
                                    break;
                                case "out":
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    // Hands the URL to whatever app handles ACTION_VIEW for it.
                                    Uri content_url = Uri.parse(DataUtil.getGeneral(mContext).getXhBanner().getJumpUrl());
                                    intent.setData(content_url);
                                    startActivity(intent);
                                    break;
                                case "inner":
                                    AdWebViewsActivity.startAction(mContext, DataUtil.getGeneral(mContext).getXhBanner().getJumpUrl(), "");
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        // Exceptions from missing settings or a failed launch are caught here and
                        // dropped, so the tap just has no effect.
                        e.getStackTrace();
                    }
                }
            } else if (v.getId() == tv_bianji.getId()) {
                // The button switches between login mode and edit mode; the adapter is told first,
                // then loginMode is flipped so the next list tap follows the new mode.
                if (loginMode) {
                    // The label and its colour are the only on-screen sign of the mode: orange 完成
                    // while editing, grey 编辑 in login mode.
                    tv_bianji.setTextColor(getResources().getColor(ResourceUtil.getColorId(this, "milu_light_orange")));
                    tv_bianji.setText("完成");
                    getXhListAdapter.setLoginMode(false);
                    loginMode = false;
                } else {
                    tv_bianji.setTextColor(getResources().getColor(ResourceUtil.getColorId(this, "milu_darkgrey")));
                    tv_bianji.setText("编辑");
                    getXhListAdapter.setLoginMode(true);
                    loginMode = true;
                }
            } else {
                if (v.getId() == tv_tishi.getId()) {
                }
            }
        }
    }

    /**
     * 添加小号弹窗
     */
    private void showAddDialog() {
        // Add-alt dialog using the shared dialog_add layout, which the rename dialog also uses,
        // titled 添加新小号. It is not cancellable from outside and is 310 dp wide.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, ResourceUtil.getStyleId(this, "Dialog"));

        final AlertDialog dialog = builder.create();
        dialog.show();
        View view = View.inflate(this, ResourceUtil.getLayoutId(this, "dialog_add"), null);
        Window window = dialog.getWindow();
        window.setContentView(view);
        dialog.setCancelable(false); //点击外部不可dismiss
        //为弹框设置大小
        dialog.getWindow().setLayout(DisplayUtil.dip2px(mContext, 310), WindowManager.LayoutParams.WRAP_CONTENT);
        // Lets the name field take keyboard focus inside the dialog window so the soft keyboard
        // can show.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE); //显示软键盘

        final EditText ed_xhname = view.findViewById(ResourceUtil.getId(this, "ed_xhname"));
        TextView tv_titles = view.findViewById(ResourceUtil.getId(this, "tv_titles"));
        TextView btnCance = view.findViewById(ResourceUtil.getId(this, "btnCance"));
        TextView btnConfirm = view.findViewById(ResourceUtil.getId(this, "btnConfirm"));
        tv_titles.setText("添加新小号");
        btnCance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only length is checked, on the untrimmed text, while the trimmed text is sent.
                // For example, "  abcdefg " (10 chars) is refused even though the name sent would
                // be 7 characters.
                if (ed_xhname.getText().toString().length() > 8) {
                    Toast.makeText(mContext, "新小号的名称不能超过8个字符", Toast.LENGTH_SHORT).show();
                } else {
                    DataRequestUtil.getInstance(mContext).createAlt(ed_xhname.getText().toString().trim(), new CeateAltCallBack() {
                        @Override
                        public void getCallBack() {
                            // On success the dialog closes and the list is reloaded, so
                            // TABListSuccess redraws the rows and the add button's style.
                            dialog.dismiss();
                            load();
                        }
                    });
                }
            }
        });
    }

    /**
     * 测试入口登陆
     */
    private void showTestEnterDialog() {
        // Test-entry dialog, reachable only when tv_cs was made visible for a test member. It
        // sends the typed account name and, on success, logs in the same way as a normal alt
        // entry.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, ResourceUtil.getStyleId(this, "Dialog"));
        final AlertDialog dialog = builder.create();
        dialog.show();
        View view = View.inflate(this, ResourceUtil.getLayoutId(this, "dialog_ceshi"), null);
        Window window = dialog.getWindow();
        window.setContentView(view);
        dialog.setCancelable(false); //点击外部不可dismiss
        //为弹框设置大小
        dialog.getWindow().setLayout(DisplayUtil.dip2px(mContext, 310), WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE); //显示软键盘

        final EditText ed_xhname = view.findViewById(ResourceUtil.getId(this, "ed_xhname"));
        TextView btnCance = view.findViewById(ResourceUtil.getId(this, "btnCance"));
        TextView btnConfirm = view.findViewById(ResourceUtil.getId(this, "btnConfirm"));
        btnCance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Input made only of spaces counts as empty and shows a toast instead of sending.
                if (TextUtils.isEmpty(ed_xhname.getText().toString().trim())) {
                    Toast.makeText(mContext, "有没有感觉少点什么~~", Toast.LENGTH_SHORT).show();
                } else {
                    DataRequestUtil.getInstance(mContext).testEnter(ed_xhname.getText().toString().trim(), new TestEnterCallBack() {
                        @Override
                        public void getCallBack(TestEnterInfo testEnterInfo) {
                            // The same keys and event as in enterSmallAccount are set from the
                            // test reply. There is no speed-mode request and no
                            // EnterTheGameSuccess event on this path.
                            if (loginlistener != null) {
                                SPUtils.setSharedStringData(mContext, "sp_key_string_alias", testEnterInfo.getAlias());
                                SPUtils.setSharedStringData(mContext, "sp_key_string_altusername", testEnterInfo.getAltUsername());
                                EventBus.getDefault().post("FloatViewImpl");
                                // The login time is passed as the reply gives it, with no null
                                // fallback like the one in enterSmallAccount.
                                LogincallBack logincallBack = new LogincallBack(testEnterInfo.getAltUsername(), testEnterInfo.getLoginTime(), testEnterInfo.getSign());
                                loginlistener.loginSuccess(logincallBack);
                            }
                            // Finishes after any reply that reaches this callback, whether or not
                            // a listener is set.
                            finish();
                        }
                    });
                }

            }
        });
    }


    /**
     * 修改小号名称
     */
    private void showRenameDialog(final String altUsername, final String alias) {
        // Rename dialog. altUsername identifies the alt to the server, and alias only prefills the
        // text box.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, ResourceUtil.getStyleId(this, "Dialog"));
        final AlertDialog dialog = builder.create();
        dialog.show();
        View view = View.inflate(this, ResourceUtil.getLayoutId(this, "dialog_add"), null);
        Window window = dialog.getWindow();
        window.setContentView(view);
        dialog.setCancelable(false); //点击外部不可dismiss
        //为弹框设置大小
        dialog.getWindow().setLayout(DisplayUtil.dip2px(mContext, 310), WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE); //显示软键盘

        final EditText ed_xhname = view.findViewById(ResourceUtil.getId(this, "ed_xhname"));
        TextView tv_titles = view.findViewById(ResourceUtil.getId(this, "tv_titles"));
        TextView btnCance = view.findViewById(ResourceUtil.getId(this, "btnCance"));
        TextView btnConfirm = view.findViewById(ResourceUtil.getId(this, "btnConfirm"));
        tv_titles.setText("修改小号");
        ed_xhname.setText(alias);
        // Puts the cursor after the prefilled alias so typing continues at its end.
        ed_xhname.setSelection(ed_xhname.getText().toString().length());
        btnCance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same untrimmed 8-character limit as the add dialog, with the trimmed text sent.
                if (ed_xhname.getText().toString().length() > 8) {
                    Toast.makeText(mContext, "新小号的名称不能超过8个字符", Toast.LENGTH_SHORT).show();
                } else {
                    // The alias saved below is the new name, even if the alt being renamed is not
                    // the one saved under sp_key_string_alias.
                    DataRequestUtil.getInstance(mContext).renameAlt(altUsername, ed_xhname.getText().toString().trim(), new CeateAltCallBacks() {
                        @Override
                        public void getCallBack() {
                            // The alias saved here is the new name, as it was sent.
                            SPUtils.setSharedStringData(mContext, "sp_key_string_alias", ed_xhname.getText().toString().trim());
                            dialog.dismiss();
                            // After a rename the mode flag goes back to login, and the label to
                            // "编辑" in its login-mode colour.
                            loginMode = true;
                            tv_bianji.setText("编辑");
                            tv_bianji.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext, "milu_darkgrey")));
                            // The reload reaches TABListSuccess, whose addData call passes
                            // loginMode, now true. That is how the rows return to login mode,
                            // since setLoginMode is not called here.
                            load();
                        }
                    });
                }
            }
        });
    }

    /**
     * 最新活动浮层
     */
    private void showActivityOverlay(final GetGameInfo getGameInfo) {
        // The "don't show today" box is unticked on each open, icon included, so it must be
        // ticked again each time to take effect.
        todayShow = false;
        img_cb.setImageResource(ResourceUtil.getMipmapId(mContext, "ic_unselected"));
        // This event is logged on every open, both the automatic one from initView and the one
        // from tapping ll_act.
        DataRequestUtil.getInstance(mContext).getEvent("ClickGameActivitiesOfExternal");
        ll_active.setVisibility(View.VISIBLE);
        // An empty click listener makes ll_active clickable, so taps on the overlay background are
        // consumed and do not reach views beneath it.
        ll_active.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date is saved only if the box is ticked when the overlay is closed. Ticking
                // it and then unticking before closing saves nothing.
                if (todayShow) {
                    String today = TimeUtil.formatDate("yyyy-MM-dd", System.currentTimeMillis());
                    SPUtils.setSharedStringData(mContext, "sp_key_active", today);
                }
                ll_active.setVisibility(View.GONE);

            }
        });
        img_cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The icon is switched from the old value before todayShow is flipped, so the icon
                // always shows the new state.
                if (todayShow) {
                    img_cb.setImageResource(ResourceUtil.getMipmapId(mContext, "ic_unselected"));
                } else {
                    img_cb.setImageResource(ResourceUtil.getMipmapId(mContext, "ic_selected"));
                }
                todayShow = !todayShow;
            }
        });
        // Pages and the indicator are built only on the first open. Later opens reuse them even if
        // getGameInfo now holds a different activity list.
        if (listFragment.size() <= 0) {
            for (int i = 0; i < getGameInfo.getActivityList().size(); i++) {
                // One page per activity entry, each given its entry through setData before it goes
                // to the adapter.
                ActivityFragment01 activityFragment = new ActivityFragment01();
                activityFragment.setData(getGameInfo.getActivityList().get(i));
                listFragment.add(activityFragment);
            }
            FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), listFragment);
            vp.setAdapter(fragmentAdapter);
            // The offscreen limit equals the page count, so every activity page stays built while
            // swiping.
            vp.setOffscreenPageLimit(listFragment.size());
            vp.setCurrentItem(0);
            vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // adapterPoint is assigned below, after the listener is added. Page selection
                    // only happens later, so the indicator exists by the time this runs.
                    adapterPoint.updatePos(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            adapterPoint = new ActivePointAdapter(ChooseTrumpetActivity.this, getGameInfo.getActivityList());
            // Width is n dots of 5 dp plus n−1 gaps of 13 dp, each converted to px. For example, 3
            // activities give 15 dp + 26 dp = 41 dp. A single activity gives just 5 dp.
            int w = getGameInfo.getActivityList().size() * DisplayUtil.dip2px(mContext, 5) + (getGameInfo.getActivityList().size() - 1) * DisplayUtil.dip2px(mContext, 13);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT);
            gv.setLayoutParams(params);
            // One column per activity, so the indicator grid lays all dots in a single row.
            gv.setNumColumns(getGameInfo.getActivityList().size());
            gv.setAdapter(adapterPoint);
        } else {
            // On a reopen, the pager jumps to the first page without animation and the indicator
            // is reset to match.
            vp.setCurrentItem(0, false);
            adapterPoint.updatePos(0);
            ll_active.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 最新活动
     */
    private void showActivityDialog(GetGameInfo getGameInfo) {
        // Activity-detail dialog. It shows the game info title and renders its HTML content in a
        // WebView, with JavaScript, network images and script-opened windows allowed. It is 290 ×
        // 430 dp.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, ResourceUtil.getStyleId(this, "Dialog"));
        final AlertDialog dialog = builder.create();
        dialog.show();
        View view = View.inflate(this, ResourceUtil.getLayoutId(this, "dialog_activity"), null);
        Window window = dialog.getWindow();
        window.setContentView(view);
        dialog.getWindow().setLayout(DisplayUtil.dip2px(mContext, 290), DisplayUtil.dip2px(mContext, 430));
        dialog.setCancelable(false); //点击外部不可dismiss
        TextView tvTitle = view.findViewById(ResourceUtil.getId(this, "tvTitle"));
        TextView tv_guanbi = view.findViewById(ResourceUtil.getId(this, "tv_guanbi"));
        WebView webview = view.findViewById(ResourceUtil.getId(this, "webview"));
        Button btnCancel = view.findViewById(ResourceUtil.getId(this, "btnCancel"));
        EditText text = view.findViewById(ResourceUtil.getId(this, "ed_xhname"));
        tvTitle.setText(getGameInfo.getTitle());
        WebSettings settings = webview.getSettings();

        // The user agent string is "Android--" followed by brand and model, separated by "--".
        String userAgent = "Android--" + DeviceUtil.getPhoneBrand() + "--" + DeviceUtil.getPhoneModel();
        settings.setUserAgentString(userAgent);
        // LOAD_NO_CACHE makes the content's resources load from the network each time rather than
        // from the WebView cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);//支持js
        settings.setBlockNetworkImage(false);//允许加载网络图片

        settings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口

        // The condition is strictly greater than LOLLIPOP, so mixed content is allowed from API 22
        // up, not on API 21.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // The charset is given inside the MIME type string, and the encoding argument is null.
        webview.loadData(getGameInfo.getContent(), "text/html; charset=UTF-8", null);

        // The cancel button and the close text both just dismiss the dialog.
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

    /**
     * Rebate dialog. It shows the given text in tv_neirong and closes from either its cancel
     * button or its close text.
     */
    private void showRebateDialog(String s) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, ResourceUtil.getStyleId(this, "Dialog"));
        final AlertDialog dialog = builder.create();
        dialog.show();
        View view = View.inflate(this, ResourceUtil.getLayoutId(this, "dialog_fanli"), null);
        Window window = dialog.getWindow();
        window.setContentView(view);
        dialog.setCancelable(false); //点击外部不可dismiss
        TextView tv_neirong = view.findViewById(ResourceUtil.getId(this, "tv_neirong"));
        TextView tv_guanbi = view.findViewById(ResourceUtil.getId(this, "tv_guanbi"));
        Button btnCancel = view.findViewById(ResourceUtil.getId(this, "btnCancel"));
        tv_neirong.setText(s);
        // The 290 × 388 dp size is applied after the views are filled. It still takes effect
        // because the dialog is already showing.
        dialog.getWindow().setLayout(DisplayUtil.dip2px(mContext, 290), DisplayUtil.dip2px(mContext, 388));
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


    /**
     * 开服列表弹窗
     */
    private void showOpenServices(GetGameInfo getGameInfo) {
        // Opening-servers dialog. It lists getGameInfo's server entries with an
        // OpenServicesAdapter and closes only from ll_quxiao.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, ResourceUtil.getStyleId(this, "Dialog"));
        final AlertDialog dialog = builder.create();
        dialog.show();
        View view = View.inflate(this, ResourceUtil.getLayoutId(this, "dialog_kf"), null);
        Window window = dialog.getWindow();
        window.setContentView(view);
        dialog.getWindow().setLayout(DisplayUtil.dip2px(mContext, 310), DisplayUtil.dip2px(mContext, 358));
        dialog.setCancelable(false); //点击外部不可dismiss
        LinearLayout ll_quxiao = view.findViewById(ResourceUtil.getId(this, "ll_quxiao"));

        // This newListView is a local view found in the dialog layout, and it hides the activity's
        // list field of the same name.
        ExpandListView newListView = view.findViewById(ResourceUtil.getId(this, "newListView"));
        OpenServicesAdapter openServicesAdapter = new OpenServicesAdapter(this);
        newListView.setAdapter(openServicesAdapter);
        openServicesAdapter.addData(getGameInfo.getList());

        ll_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    /**
     * 多功能dialog
     */
    private void multifunctionDialog(getXhList getXhList) {
        // Server alert dialog. Title, content and button text come from alertInfo. The button
        // either copies text or opens a target chosen by jump type, and then closes the dialog.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, ResourceUtil.getStyleId(this, "Dialog"));

        final AlertDialog dialog = builder.create();
        dialog.show();
        View view = View.inflate(this, ResourceUtil.getLayoutId(this, "dialog_multifunction"), null);
        Window window = dialog.getWindow();
        window.setContentView(view);
        dialog.setCancelable(false); //点击外部不可dismiss
        dialog.getWindow().setLayout(DisplayUtil.dip2px(mContext, 290), WindowManager.LayoutParams.WRAP_CONTENT);
        Button btnCancel = view.findViewById(ResourceUtil.getId(this, "btnCancel"));
        TextView tvTitle = view.findViewById(ResourceUtil.getId(this, "tvTitle"));
        TextView tv_close_user = view.findViewById(ResourceUtil.getId(this, "tv_close_user"));
        TextView tv_neirong = view.findViewById(ResourceUtil.getId(this, "tv_neirong"));
        tvTitle.setText(getXhList.getAlertInfo().getTitle());
        // The ShowPop-upAds event is logged only for the newsId type, when the dialog is shown.
        // The click event is logged separately in the switch below.
        if ("newsId".equals(getXhList.getAlertInfo().getJumpType())) {
            DataRequestUtil.getInstance(mContext).getEvent("ShowPop-upAds");
        }
        tv_neirong.setText(getXhList.getAlertInfo().getContent());
        btnCancel.setText(getXhList.getAlertInfo().getButton());
        tv_close_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copy takes precedence: when isCopy is set, no jump happens even if isJump is
                // also set.
                if (getXhList.getAlertInfo().isCopy()) {
                    StringUtil.copyContent(mContext, getXhList.getAlertInfo().getCopyContent());

                } else if (getXhList.getAlertInfo().isJump()) {
                    // Jump types not listed here do nothing, and the dialog still closes.
                    switch (getXhList.getAlertInfo().getJumpType()) {
                        case "tradeId":
                            // An empty value opens the trade home screen with haveBackImg set to
                            // true. A value opens the trade detail screen with it as tradeId.
                            if (TextUtils.isEmpty(getXhList.getAlertInfo().getValue())) {
                                FileUtil.SubmitWithBundleValueIntS(mContext, "com.gznb.game.ui.main.activity.HomeTradeActivity", "", "", "", "", "haveBackImg", true);
                            } else {
                                FileUtil.intentOtherAppWithBundle(mContext, "com.gznb.game.ui.main.activity.TradeDetailActivity", "tradeId", getXhList.getAlertInfo().getValue(), "gameName", "", "", "");
                            }
                            break;
                        case "gameId":
                            // The value is passed as maiyou_gameid, together with gameName "1" and
                            // type "11".
                            FileUtil.intentOtherAppWithBundle(mContext, "com.gznb.game.ui.manager.activity.GameDetailActivity", "maiyou_gameid", getXhList.getAlertInfo().getValue(), "gameName", "1", "type", "11");
                            break;
                        // newsId and sdk act the same way: both log ClickPop-upAds and open the
                        // value in AdWebViewsActivity.
                        case "newsId":
                            DataRequestUtil.getInstance(mContext).getEvent("ClickPop-upAds");
                            AdWebViewsActivity.startAction(mContext, getXhList.getAlertInfo().getValue(), "");
                            break;
                        case "sdk":
                            DataRequestUtil.getInstance(mContext).getEvent("ClickPop-upAds");
                            AdWebViewsActivity.startAction(mContext, getXhList.getAlertInfo().getValue(), "");
                            break;
                        case "doTask":
                            FileUtil.intentOtherAppWithBundle(mContext, "com.gznb.game.ui.main.activity.MainActivity", "milusdk", "main_zj", "", "", "", "");
                            break;
                        case "browser":
                            // The value is handed to whatever app handles ACTION_VIEW for it.
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri content_url = Uri.parse(getXhList.getAlertInfo().getValue());
                            intent.setData(content_url);
                            mContext.startActivity(intent);
                            break;
                        case "onlineRecharge":
                            FileUtil.intentOtherAppWithBundle(mContext, "com.gznb.game.ui.manager.activity.PayWebActivity", "", "", "", "", "", "");
                            break;
                        case "submitRebate":
                            FileUtil.intentOtherAppWithBundle(mContext, "com.gznb.game.ui.main.activity.FlsqAlreadyActivity", "", "", "", "", "", "");
                            break;
                        case "memberRecharge":
                            // memberRecharge opens the welfare web screen with type 4. monthCard
                            // below opens the same screen with a fixed address and type 2.
                            FileUtil.intentAppWithBundleValueInt(mContext, "com.gznb.game.ui.manager.activity.NewFuliWebViewActivity", "type", 4, "", 0, "", 0);
                            break;
                        case "monthCard":
                            FileUtil.intOtherAppWithBundle(mContext, "com.gznb.game.ui.manager.activity.NewFuliWebViewActivity", "url", "http://sys.gamebox.example/home/monthCard/index_v2103", "type", 2, "", "");
                            break;
                    }
                }
                // Runs after either the copy or the jump branch, so one press always closes the
                // dialog.
                dialog.dismiss();

            }
        });
    }


    /**
     * 弹窗提示
     */
    private void showAboutDialog() {
        // About dialog. It uses the shared dialog_wxts layout with fixed title 关于小号 and fixed body
        // text, and only its button closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, ResourceUtil.getStyleId(this, "Dialog"));
        final AlertDialog dialog = builder.create();
        dialog.show();
        View view = View.inflate(this, ResourceUtil.getLayoutId(this, "dialog_wxts"), null);
        Window window = dialog.getWindow();
        window.setContentView(view);
        dialog.setCancelable(false); //点击外部不可dismiss
        dialog.getWindow().setLayout(DisplayUtil.dip2px(mContext, 310), WindowManager.LayoutParams.WRAP_CONTENT);
        Button btnCancel = view.findViewById(ResourceUtil.getId(this, "btnCancel"));
        TextView tv_title = view.findViewById(ResourceUtil.getId(this, "tv_title"));
        TextView tv_titles = view.findViewById(ResourceUtil.getId(this, "tv_titles"));
        tv_titles.setText("     小号创建后可修改昵称方便记忆；解决同区服玩多个角色需要重复创建账号问题，同时也避免账号过多不易记住的问题。");
        tv_title.setText("关于小号");
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 弹窗提示
     */
    private void showNoticeDialog() {
        // Notice dialog. loadMemberInfo calls it only off cloud phones and only when the general
        // alt notice is non-empty, and that notice is shown under the title 温馨提示.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, ResourceUtil.getStyleId(this, "Dialog"));
        final AlertDialog dialog = builder.create();
        dialog.show();
        View view = View.inflate(this, ResourceUtil.getLayoutId(this, "dialog_wxts"), null);
        Window window = dialog.getWindow();
        window.setContentView(view);
        dialog.setCancelable(false); //点击外部不可dismiss
        dialog.getWindow().setLayout(DisplayUtil.dip2px(mContext, 310), WindowManager.LayoutParams.WRAP_CONTENT);
        Button btnCancel = view.findViewById(ResourceUtil.getId(this, "btnCancel"));
        TextView tv_title = view.findViewById(ResourceUtil.getId(this, "tv_title"));
        TextView tv_titles = view.findViewById(ResourceUtil.getId(this, "tv_titles"));
        tv_titles.setText(DataUtil.getGeneral(mContext).getAltNotice());
        tv_title.setText("温馨提示");
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 实名提示
     */
    private void showRealNameNotice() {
        // Real-name notice using the dialog_wxts layout. Its texts come from the general settings'
        // realNameNotice.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, ResourceUtil.getStyleId(this, "Dialog"));
        final AlertDialog dialog = builder.create();
        dialog.show();
        View view = View.inflate(this, ResourceUtil.getLayoutId(this, "dialog_wxts"), null);
        Window window = dialog.getWindow();
        window.setContentView(view);
        dialog.getWindow().setLayout(DisplayUtil.dip2px(mContext, 310), WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false); //点击外部不可dismiss
        Button btnCancel = view.findViewById(ResourceUtil.getId(this, "btnCancel"));
        TextView tv_title = view.findViewById(ResourceUtil.getId(this, "tv_title"));
        TextView tv_titles = view.findViewById(ResourceUtil.getId(this, "tv_titles"));
        // Each of the content and the title replaces the layout text only when it is non-empty. A
        // missing notice leaves both layout defaults in place.
        if (DataUtil.getGeneral(mContext).getRealNameNotice() != null) {
            if (!TextUtils.isEmpty(DataUtil.getGeneral(mContext).getRealNameNotice().getContent())) {
                tv_titles.setText(DataUtil.getGeneral(mContext).getRealNameNotice().getContent());
            }
            if (!TextUtils.isEmpty(DataUtil.getGeneral(mContext).getRealNameNotice().getTitle())) {
                tv_title.setText(DataUtil.getGeneral(mContext).getRealNameNotice().getTitle());
            }
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
}
