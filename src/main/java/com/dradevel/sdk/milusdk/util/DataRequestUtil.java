/*
 * Talks to the SDK server for every screen. Each public method names an endpoint, packs its form
 * fields as a flat name/value array and gives post a Reply that turns the decoded data into the
 * caller's callback. post reads the request headers on the calling thread and runs send on the
 * thread pool. It then reads the outcome on the main thread, so callbacks may touch views. send
 * does the HTTP exchange and returns the whole reply as a JSON object, and the class itself is a
 * process-wide singleton from getInstance.
 */
package com.dradevel.sdk.milusdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.dradevel.sdk.milusdk.bean.GetGameInfo;
import com.dradevel.sdk.milusdk.bean.LoginInfo;
import com.dradevel.sdk.milusdk.bean.MemberInfo;
import com.dradevel.sdk.milusdk.bean.ReportBean;
import com.dradevel.sdk.milusdk.bean.TestEnterInfo;
import com.dradevel.sdk.milusdk.bean.getXhList;
import com.dradevel.sdk.milusdk.interfaces.FileCallBack;
import com.dradevel.sdk.milusdk.net.Api;
import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.net.ThreadPoolManager;
import com.dradevel.sdk.milusdk.ui.activity.contract.TABListContract;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.CeateAltCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.CeateAltCallBacks;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.GameInfoCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.GeneralCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.LoginCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.MemberInfoCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.ReportBehaviorCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.ReportCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.TestEnterCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.UserInfoCallBack;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * The SDK's requests: each is a form POST to the server (MILU_API_URL + its name), run on
 * ThreadPoolManager and answered on the main thread. Only a reply with code 0 calls back; any
 * other reply, or none, shows the server's message as a toast and calls nothing back.
 */
public class DataRequestUtil {
    /**
     * Created by the first getInstance call and kept for the life of the process.
     */
    private static DataRequestUtil instance;
    /**
     * The first caller's application context, so the static instance never holds on to an
     * Activity. It serves toasts, header values and saved data.
     */
    private final Context context;
    /**
     * Bound to the main looper, so every outcome, and with it every callback, runs on the UI
     * thread whichever pool thread finished the request.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The success hook for post. It gets the decoded data field and the server's msg, which only
     * getReport passes on.
     */
    private interface Reply<T> {
        void on(T data, String msg);
    }

    private DataRequestUtil(Context context) {
        this.context = context;
    }

    /**
     * Api.init runs on every call, even when the instance already exists; a context given after
     * the first call is used only for that.
     */
    public static synchronized DataRequestUtil getInstance(Context context) {
        Api.init(context);
        if (instance == null) {
            // The application context is taken so that an Activity passed first is not kept alive
            // by the static field.
            instance = new DataRequestUtil(context.getApplicationContext());
        }
        return instance;
    }

    public void getGeneral(final GeneralCallBack callBack) {
        post("getGeneral", new String[0], GetGameInfo.class, new Reply<GetGameInfo>() {
            @Override
            public void on(GetGameInfo general, String msg) {
                // The general info is saved through DataUtil before the caller hears of it, here
                // and in getSpeedMode alike.
                DataUtil.saveGeneral(context, general);
                callBack.getCallBack(general);
            }
        }, null);
    }

    /** Hands on the general info's speed-mode flag ("1" = on). */
    public void getSpeedMode(final FileCallBack callBack) {
        // The same endpoint as getGeneral; only the value handed to the callback differs.
        post("getGeneral", new String[0], GetGameInfo.class, new Reply<GetGameInfo>() {
            @Override
            public void on(GetGameInfo general, String msg) {
                DataUtil.saveGeneral(context, general);
                // A missing speed field becomes "", so this callback never gets null from here.
                callBack.getCallBack(general.getSpeed() == null ? "" : general.getSpeed());
            }
        }, null);
    }

    public void getGameInfo(GameInfoCallBack callBack) {
        post("getGameInfo", new String[0], GetGameInfo.class, new Reply<GetGameInfo>() {
            @Override
            public void on(GetGameInfo info, String msg) {
                callBack.getCallBack(info);
            }
        }, null);
    }

    /** The main-account login, by password, or by token when the password is empty. */
    public void login(String username, String password, String token, LoginCallBack callBack) {
        // Password and token both go out on every login, and send turns a null in either into an
        // empty value.
        String[] fields = {"username", username, "password", password, "token", token};
        post("login", fields, LoginInfo.class, new Reply<LoginInfo>() {
            @Override
            public void on(LoginInfo info, String msg) {
                callBack.getCallBack(info);
            }
        }, null);
    }

    public void getMemberInfo(MemberInfoCallBack callBack) {
        post("getMemberInfo", new String[0], MemberInfo.class, new Reply<MemberInfo>() {
            @Override
            public void on(MemberInfo info, String msg) {
                callBack.getCallBack(info);
            }
        }, null);
    }

    public void getAltList(final TABListContract.View view) {
        post("getAltList", new String[0], getXhList.class, new Reply<getXhList>() {
            @Override
            public void on(getXhList list, String msg) {
                view.TABListSuccess(list);
            }
        }, new Runnable() {
            @Override
            public void run() {
                view.TABListFail();
            }
        });
    }

    public void createAlt(String alias, CeateAltCallBack callBack) {
        // The reply's data is decoded but not used; only the success itself reaches the caller.
        post("createAlt", new String[]{"alias", alias}, Object.class, new Reply<Object>() {
            @Override
            public void on(Object data, String msg) {
                callBack.getCallBack();
            }
        }, null);
    }

    public void renameAlt(String altUsername, String alias, CeateAltCallBacks callBack) {
        String[] fields = {"alt_username", altUsername, "alias", alias};
        post("renameAlt", fields, Object.class, new Reply<Object>() {
            @Override
            public void on(Object data, String msg) {
                callBack.getCallBack();
            }
        }, null);
    }

    public void getEnter(String altUsername, MemberInfoCallBack callBack) {
        String[] fields = {"alt_username", altUsername};
        post("enter", fields, MemberInfo.class, new Reply<MemberInfo>() {
            @Override
            public void on(MemberInfo info, String msg) {
                callBack.getCallBack(info);
            }
        }, null);
    }

    public void testEnter(String altUsername, TestEnterCallBack callBack) {
        String[] fields = {"alt_username", altUsername};
        post("testEnter", fields, TestEnterInfo.class, new Reply<TestEnterInfo>() {
            @Override
            public void on(TestEnterInfo info, String msg) {
                callBack.getCallBack(info);
            }
        }, null);
    }

    public void certification(String realName, String idCard, MemberInfoCallBack callBack) {
        String[] fields = {"real_name", realName, "id_card", idCard};
        post("certification", fields, MemberInfo.class, new Reply<MemberInfo>() {
            @Override
            public void on(MemberInfo info, String msg) {
                callBack.getCallBack(info);
            }
        }, null);
    }

    /** The heartbeat report: "1" connected, "0" disconnected. */
    public void getReportBehavior(String bt, ReportBehaviorCallBack callBack) {
        post("reportBehavior", new String[]{"type", bt}, ReportBean.class, new Reply<ReportBean>() {
            @Override
            public void on(ReportBean bean, String msg) {
                callBack.getCallBack(bean);
            }
        }, null);
    }

    /** The role report; the callback gets the server's message. */
    public void getReport(String roleId, String roleName, String roleLevel, String zoneId, String zoneName,
                          ReportCallBack callBack) {
        String[] fields = {"role_id", roleId, "role_name", roleName, "role_level", roleLevel,
                "zone_id", zoneId, "zone_name", zoneName};
        post("report", fields, Object.class, new Reply<Object>() {
            @Override
            public void on(Object data, String msg) {
                // Unlike the other replies, this one ignores the data and passes on msg, which is
                // "" when the reply has none.
                callBack.getCallBack(msg);
            }
        }, null);
    }

    public void getUserInfo(UserInfoCallBack callBack) {
        post("getUserInfo", new String[0], Object.class, new Reply<Object>() {
            @Override
            public void on(Object info, String msg) {
                callBack.getCallBack(info);
            }
        }, null);
    }

    public void getPayStatus(String attach, MemberInfoCallBack callBack) {
        post("getPayStatus", new String[]{"attach", attach}, MemberInfo.class, new Reply<MemberInfo>() {
            @Override
            public void on(MemberInfo info, String msg) {
                callBack.getCallBack(info);
            }
        }, null);
    }

    /** Records a user action on the server; nothing comes back. */
    public void getEvent(String name) {
        // With no Reply, a success does nothing, while a failure still shows the toast.
        post("event", new String[]{"name", name}, Object.class, null, null);
    }

    private <T> void post(final String name, final String[] fields, final Class<T> type, final Reply<T> reply,
                          final Runnable onFail) {
        // The header values are read now, on the calling thread, so the request carries what
        // DataUtil, Util and Constants return at call time, even if they change before the pool
        // runs it.
        final String[] headers = {"token", DataUtil.getToken(context), "xh-username", DataUtil.getAltUsername(context),
                "gameid", Util.getGameId(context), "agent", Util.getChannel(context), "appid", Util.getAppId(context),
                "cloud-name", Constants.cloudName};
        // The network I/O runs on a pool thread because Android forbids network calls on the main
        // thread.
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                JsonObject answer = null;
                // Any failure in send leaves answer null and ends in the toast branch: a timeout,
                // an error status (getInputStream throws), an empty body, or text that is not a
                // JSON object.
                try {
                    answer = send(name, fields, headers);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Copied into a final local so the main-thread Runnable can capture it.
                final JsonObject json = answer;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // msg is "" when the reply is missing, lacks "msg", or has it as JSON
                        // null.
                        String msg = json != null && json.has("msg") && !json.get("msg").isJsonNull()
                                ? json.get("msg").getAsString() : "";
                        // Success needs a code of exactly 0. For example, {"code":0,"data":{...}}
                        // reaches the Reply, {"code":1,"msg":"x"} shows the toast "x", and a reply
                        // with no code counts as a failure.
                        if (json != null && json.has("code") && json.get("code").getAsInt() == 0) {
                            if (reply != null) {
                                // data is decoded into the class the caller named. With
                                // Object.class, Gson yields its generic map, list or primitive,
                                // and a missing data field gives null.
                                reply.on(new Gson().fromJson(json.get("data"), type), msg);
                            }
                        } else {
                            // An empty msg is replaced by the fixed network-error text, so every
                            // failure shows some toast.
                            Toast.makeText(context, TextUtils.isEmpty(msg) ? "网络异常，请稍后重试" : msg, Toast.LENGTH_SHORT).show();
                            if (onFail != null) {
                                // onFail runs after the toast, still on the main thread.
                                onFail.run();
                            }
                        }
                    }
                });
            }
        });
    }

    private JsonObject send(String name, String[] fields, String[] headers) throws Exception {
        StringBuilder body = new StringBuilder();
        // fields holds name/value pairs, so its length must be even. For example,
        // {"alt_username","a b"} becomes alt_username=a+b: only the value is encoded, and a null
        // value is sent as empty.
        for (int i = 0; i < fields.length; i += 2) {
            body.append(i > 0 ? "&" : "").append(fields[i]).append('=')
                    .append(URLEncoder.encode(fields[i + 1] == null ? "" : fields[i + 1], "UTF-8"));
        }
        // The URL is Api.BASE_URL followed directly by the endpoint name, such as "login".
        HttpURLConnection connection = (HttpURLConnection) new URL(Api.BASE_URL + name).openConnection();
        // Connecting and reading each give up after 10 seconds, and either timeout shows up as the
        // failure toast.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        // setDoOutput allows a request body, so with POST the form goes in the body rather than
        // the URL.
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        for (int i = 0; i < headers.length; i += 2) {
            // A null header value, such as an unset Constants.cloudName, is sent as an empty
            // string.
            connection.setRequestProperty(headers[i], headers[i + 1] == null ? "" : headers[i + 1]);
        }
        // The body is written and its stream closed before the reply is read, which completes the
        // request.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The "\A" delimiter matches only at the start of the input, so next() returns the
            // whole body as one token; an empty body throws and ends as a failure.
            return JsonParser.parseString(scanner.useDelimiter("\\A").next()).getAsJsonObject();
        } finally {
            // The connection is released whether parsing succeeded or threw.
            connection.disconnect();
        }
    }
}
