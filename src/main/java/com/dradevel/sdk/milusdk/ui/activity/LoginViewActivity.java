/*
 * Logs the main account in and then opens the small-account chooser. initView offers three paths:
 * a cloud handover when Constants.username is set, which logs in by token with an empty password;
 * a stored session, when both auto-login and login state hold; or the button, which logs in with
 * the typed password and an empty token. Each path ends in loggedIn. That method fetches the
 * member info, stores it under "sp_key_member_info", opens ChooseTrumpetActivity and finishes this
 * screen. Nothing moves on until the server answers with code 0.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dradevel.sdk.milusdk.bean.LoginInfo;
import com.dradevel.sdk.milusdk.bean.MemberInfo;
import com.dradevel.sdk.milusdk.net.BaseActivity;
import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.net.SPUtils;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.LoginCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.MemberInfoCallBack;
import com.dradevel.sdk.milusdk.util.Constants;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

/** The main-account login; on success the small-account chooser opens. */
public class LoginViewActivity extends BaseActivity {
    private EditText et_username;
    private EditText et_password;

    public static void startAction(Context mContext) {
        Intent intent = new Intent(mContext, LoginViewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(ResourceUtil.getLayoutId(this, "activity_login_view"));
    }

    @Override
    public void initView() {
        et_username = (EditText) findViewById(ResourceUtil.getId(this, "et_username"));
        et_password = (EditText) findViewById(ResourceUtil.getId(this, "et_password"));
        Button btn_login = (Button) findViewById(ResourceUtil.getId(this, "btn_login"));
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Input is trimmed, so a field holding only spaces counts as empty: the toast
                // shows and no request is sent.
                String username = et_username.getText().toString().trim();
                String password = et_password.getText().toString().trim();
                if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                    Toast.makeText(mContext, "请输入账号和密码", Toast.LENGTH_SHORT).show();
                } else {
                    // The empty token tells DataRequestUtil.login this is a password login.
                    login(username, password, "");
                }
            }
        });
        // The handover is checked first, so it wins over a stored session, and it logs in without
        // waiting for the button.
        if (!TextUtils.isEmpty(Constants.username)) {
            // the cloud platform handed over the login
            login(Constants.username, "", Constants.token);
        } else if (DataUtil.isAutoLogin(this) && DataUtil.isLogin(this)) {
            loggedIn();
        }
    }

    private void login(String username, String password, String token) {
        DataRequestUtil.getInstance(mContext).login(username, password, token, new LoginCallBack() {
            @Override
            public void getCallBack(LoginInfo loginInfo) {
                // The login is saved before loggedIn runs. The member-info request reads its
                // headers through DataUtil when it is made, so it is built after the login is
                // stored.
                DataUtil.saveLogin(mContext, loginInfo);
                loggedIn();
            }
        });
    }

    /** The chooser and the heartbeat read the member info, so it is stored before the chooser opens. */
    private void loggedIn() {
        DataRequestUtil.getInstance(mContext).getMemberInfo(new MemberInfoCallBack() {
            @Override
            public void getCallBack(MemberInfo memberInfo) {
                SPUtils.setSharedObjectData(mContext, "sp_key_member_info", memberInfo);
                ChooseTrumpetActivity.startAction(mContext);
                // The screen closes only after success. On a failed login or member-info request,
                // DataRequestUtil shows a toast and calls nothing back, so the user stays here to
                // try again.
                finish();
            }
        });
    }
}
