/*
 * Exposes the SDK's public calls to a game (setup, login, user and payment queries, role reports,
 * the floating window and logout) behind a singleton built by init. init picks a cloud backend
 * from Util.getCloudType ("sqy", "ysy", "ytcw" or none), and that backend may mark cloud mode
 * under sp_key_is_yun. showLogin then takes login parameters from the same backend, or goes
 * straight to a normal login; both paths open LoginViewActivity after the general info request.
 * State is shared through static fields: the first activity and context, the ytcw payload and the
 * heartbeat counter. A posted "xintiao" EventBus event can show offline dialogs and start a
 * periodic connect report, which recycle or cencel stop. init must run first, because getInstance
 * and every other method rely on the static fields it sets.
 */
package com.dradevel.sdk.milusdk.Manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.cloudgame.lpmessage.LPMessageHandler;
import com.cloudgame.lpmessage.LPMessageInfo;
import com.cloudgame.lpmessage.LPMessageSDK;
import com.cloudgame.lpmessage.LPSendListener;
import com.dradevel.sdk.milusdk.DataBase.DBHelper;
import com.dradevel.sdk.milusdk.bean.GetGameInfo;
import com.dradevel.sdk.milusdk.bean.MemberInfo;
import com.dradevel.sdk.milusdk.bean.ObjectBean;
import com.dradevel.sdk.milusdk.bean.ReportBean;
import com.dradevel.sdk.milusdk.interfaces.OnLoginListener;
import com.dradevel.sdk.milusdk.interfaces.OnPaymentListener;
import com.dradevel.sdk.milusdk.interfaces.OnReportedDataListener;
import com.dradevel.sdk.milusdk.interfaces.OnUserInfoListener;
import com.dradevel.sdk.milusdk.interfaces.PayStatusErrorMsg;
import com.dradevel.sdk.milusdk.interfaces.PayStatusListener;
import com.dradevel.sdk.milusdk.interfaces.ReportedDataCallback;
import com.dradevel.sdk.milusdk.interfaces.UserInfoErrorMsg;
import com.dradevel.sdk.milusdk.net.Api;
import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.net.DisplayUtil;
import com.dradevel.sdk.milusdk.net.SPUtils;
import com.dradevel.sdk.milusdk.ui.activity.ChooseTrumpetActivity;
import com.dradevel.sdk.milusdk.ui.activity.LoginViewActivity;
import com.dradevel.sdk.milusdk.ui.activity.PayWebActivity;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.GeneralCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.MemberInfoCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.ReportBehaviorCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.ReportCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.UserInfoCallBack;
import com.dradevel.sdk.milusdk.util.Constants;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;
import com.dradevel.sdk.milusdk.util.FileUtil;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.util.Util;
import com.dradevel.sdk.milusdk.widget.HelperControl;
import com.dradevel.sdk.milusdk.widget.SpUtil;
import com.ssy185.sdk.gamehelper.GameHelper;
import com.ssy185.sdk.gamehelper.InitCallback;
import com.xcloudplay.messagesdk.CallbackListener;
import com.xcloudplay.messagesdk.MessageHandler;
import com.xcloudplay.messagesdk.MessageSdkHelper;
import com.xcloudplay.messagesdk.entity.MessageInfo;

import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class MaiySDKManager {
	/**
	 * Set once by init and never cleared; getInstance only returns it, so it is null until init
	 * has run.
	 */
	private static MaiySDKManager instance;
	TextView tv_test;
	/**
	 * The context handed to the constructor, which is the activity passed to init; most methods
	 * use it for toasts, login checks and requests even when the caller passes another context.
	 */
	private static Context acontext;
	private UserInfoErrorMsg userInfoErrorMsg;
	private static DBHelper mHelper;
	private static SQLiteDatabase mDatabase;
	/**
	 * The activity first given to init; dialogs, UI-thread posts, cloud SDK setup and request
	 * helpers all use it.
	 */
	static Activity activity;
	private static LPMessageSDK lpMessageSDK;
	/**
	 * Login text delivered by the ytcw cloud handler and read by queryCloudLogin; it stays null
	 * until a message arrives.
	 */
	private static String payload;
	/**
	 * Set only by setApplication and returned by GetAcontext; no other method here reads it.
	 */
	Context getAcontext;

	/**
	 * Starts MaiyAppService and registers for EventBus so onEventMainThread receives posted
	 * strings such as "xintiao"; an exception while registering is swallowed.
	 */
	private MaiySDKManager(Context context){
		acontext = context;
		MaiyAppService.startService(context);
        try{
			EventBus.getDefault().register(this);//注册信息，方便用eventbus传信息
        }catch(Exception e){
        }
	}
	/**
	 * Only the first call builds the manager, opens the database and starts the cloud SDK chosen
	 * by Util.getCloudType. Later calls only re-run SpUtil.initSharedPreferences. The activity
	 * passed first is kept in static fields for the life of the process.
	 */
	public static void init(Activity ctx) {
	     if (instance == null) {
	         instance = new MaiySDKManager(ctx);
	         mHelper = new DBHelper(ctx);
		     mDatabase = mHelper.getWritableDatabase();
		     Api.init(ctx);
		     activity = ctx;
			 // The cloud type decides which backend is set up; an unrecognised type sets none up,
			 // and queryCloudLogin then falls back to a normal login.
			 switch (Util.getCloudType(ctx)) {
				 case "sqy":
					 initQisuyun();
					 break;
				 case "ysy":
					 initMessageSDK();
					 break;
				 case "ytcw":
					 initLightPlay();
					 break;
				 default:
					 break;
			 }
	     }
		SpUtil.initSharedPreferences(ctx);
	}
    /**
     * The ysy message handler ignores incoming messages; only the init result matters, and it is
     * passed to messageSDKInitialized.
     */
    private static void initMessageSDK() {
	    MessageSdkHelper.init(activity, new MessageHandler() {
			@Override
			public void onReceiveMessage(MessageInfo messageInfo) {
			}
		    }, new CallbackListener() {
			    @Override
			    public void onSuccess(String msg) {
				    messageSDKInitialized(true);
			    }

			    @Override
			    public void onError(String msg) {
				    messageSDKInitialized(false);
			    }
		    });
    }

	/**
	 * Builds a log line with the init result. Cloud mode is written to sp_key_is_yun only after a
	 * successful init that reports running on the cloud; any other outcome leaves the stored value
	 * unchanged.
	 */
	private static void messageSDKInitialized(boolean isInitOk) {
	    StringBuilder sb = new StringBuilder();
	    sb.append("\n初化成功：").append(isInitOk);
	    if (isInitOk){
		    sb.append("\n云端运行：").append(MessageSdkHelper.isRunningOnCloud());
		    if (MessageSdkHelper.isRunningOnCloud()){
			    SPUtils.setSharedStringData(activity,"sp_key_is_yun","云手机");
			    sb.append("\nJS传递过来的初始消息：\n").append(MessageSdkHelper.getInitMessage());
			    if (TextUtils.isEmpty(MessageSdkHelper.getInitMessage())) sb.append("\n(空)");
		    }
	    }
	    Log.e("milusdk",sb.toString());
    }

	//判断是不是启用云手机模式
	private static void initQisuyun(){
		// For sqy, cloud mode depends only on this config file existing in the disk cache
		// directory; without it the key is left alone.
		if (FileUtil.fileExists(DisplayUtil.getDiskCacheDirs(activity, "base_params_config_sq.json"))) {
			SPUtils.setSharedStringData(activity,"sp_key_is_yun","云手机");
		}
	}
	private static void initLightPlay() {
		// Gets the LP SDK instance for this app's package name, with SDK logging turned on.
		LPMessageSDK lpMessageSDK = LPMessageSDK.getInstance(activity, Util.getPackageName(activity));
		lpMessageSDK.lpSetLogEnable(true);
		// Off the cloud, only a toast is shown and no message handler is registered, so payload
		// stays null.
		if (lpMessageSDK.lpIsRunningCloud()) {
			SPUtils.setSharedStringData(activity,"sp_key_is_yun","云手机");
			try {
				// Sends a {type: message, value: gamemsgready} notice to the cloud side; the send
				// result is ignored.
				JSONObject result= new JSONObject();
				result.put("type","message");
				result.put("value","gamemsgready");
				lpMessageSDK.lpSendMessage(result.toString(), new LPSendListener() {
					@Override
					public void onResult(boolean b, String s) {

					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}
			lpMessageSDK.lpSetMessageHandler(new LPMessageHandler() {
				@Override
				public void onReceiveMessage(LPMessageInfo lpMessageInfo) {
					//用户名、token 等数据
					payload = lpMessageInfo.getPayload();
					// A null payload only shows a toast. queryCloudLogin later passes it on as
					// empty text, which loginWithCloudParams refuses with its toast.
					if (payload==null){
						Toast.makeText(acontext,"云游戏登陆异常，请退出后重试~",Toast.LENGTH_SHORT).show();
					}
				}
			});
		} else {
			Toast.makeText(activity, "云游戏初始化异常", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Starts the GameHelper with acontext cast to Activity. The cast holds because acontext is the
	 * activity given to init. Exceptions thrown by init are caught here, and the helper's own
	 * success or failure is only logged.
	 */
	public void SpeedGame(){
		Log.e("asdasd","走？");
		try {
			GameHelper.getInstance().init((Activity)acontext, true, "0", new InitCallback() {
				@Override
				public void onSuccess() {
					//初始化成功
					Log.e("asdasd","加载成功");
				}
				@Override
				public void onFailed() {
					//初始化失败
					Log.e("asdasd","加载失败");
				}
			});
		} catch (Exception e) {
			e.getStackTrace();
		}
	}
	/**
	 * The context argument is ignored; this returns null until init has been called.
	 */
	public static MaiySDKManager getInstance(Context context){
		return instance;
    }
	//----is  下线的弹窗--------------------------------------------------------------
	private void showOfflineDialog(final String tips,final String offlineType) {
		final AlertDialog dialog;
		AlertDialog.Builder builder = new AlertDialog.Builder(activity, ResourceUtil.getStyleId(activity, "Dialog"));
		 dialog = builder.create();
		dialog.show();
		View view = View.inflate(activity, ResourceUtil.getLayoutId(activity,"dialog_offline"), null);
		Window window = dialog.getWindow();
		window.setContentView(view);
		dialog.setCancelable(false);
		dialog.getWindow().setLayout(DisplayUtil.dip2px(activity,310), WindowManager.LayoutParams.WRAP_CONTENT);
		final TextView tv_titles = (TextView)view.findViewById(ResourceUtil.getId(activity,"tv_titles"));
		final TextView btnConfirm = (TextView)view.findViewById(ResourceUtil.getId(activity,"btnConfirm"));
		tv_titles.setText(tips);
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (offlineType.equals("0")){
                    activity.finishAffinity();
					System.exit(0);
				}else {
					dialog.cancel();
				}
			}
		});
	}
	//----心跳检测--------------------------------------------------------------
	 static int count = 0;
	 private TimerTask task;
	 private Timer timer;
	/**
	 * The timer is created once per login (recycle and cencel stop it). Later calls, including
	 * ones with a different type, are ignored while the task exists.
	 */
	private void startHeartbeat(final String type){//参数1代表链接，0代表断开
		if (task==null){
			task = new TimerTask() {
				public void run() {
					count++;
					Log.e("MainActivity", count + "");
					// The TimerTask runs on the timer's own thread, so the report request is
					// started on the UI thread instead.
					activity.runOnUiThread(new Runnable() {
						public void run() {
							getReportBehavior(type);//测试链接
						}
					});
				}
			};
			timer = new Timer();
			// The first tick comes after 100 ms, then one every uploadActiveTime seconds; with 30
			// stored, ticks come at about 0.1 s, 30.1 s and 60.1 s. Timer.schedule throws
			// IllegalArgumentException if the period is zero or less.
			timer.schedule(task, 100, Constants.uploadActiveTime*1000);
		}
	}


	/**
	 * Stops the heartbeat at logout. The next login's "xintiao" event starts a new one.
	 */
	private void stopHeartbeat(){
		if (task!=null){
			// Timer.cancel stops future ticks and ends the timer thread; clearing task lets the
			// next startHeartbeat build a new timer.
			timer.cancel();
			task = null;
		}
	}

	//----接收到链接信号--------------------------------------
	public void onEventMainThread(String event){
		// EventBus calls this on the main thread for each posted String; only "xintiao" is
		// handled, using member info from DataUtil. An immediate offline takes priority: when
		// getIsOfflineNow is 1, neither the reminder nor the heartbeat is checked.
		if ("xintiao".equals(event)) {
			//判断能不能直接下线
			if (DataUtil.getMemberInfo(activity).getIsOfflineNow()==1){
				//是否立即下线,1弹提示 下线
				Log.e("asasdasda","立即下线");
				showOfflineDialog(DataUtil.getMemberInfo(activity).getOfflineTips(),"0");//0 判断
			}else {
				Log.e("asasdasda","不立即下线");
				//是否提醒下线
				if (DataUtil.getMemberInfo(activity).getIsRemindOffline()==1){
					Log.e("asasdasda","提醒下线===="+DataUtil.getMemberInfo(activity).getOfflineTips());
					 showOfflineDialog(DataUtil.getMemberInfo(activity).getOfflineTips(),"1");
				}else {
					Log.e("asasdasda","不提醒下线");
				}

				// The interval is stored before startHeartbeat() runs, because it is read when the
				// timer is scheduled.
				if(DataUtil.getMemberInfo(activity).getIsStartHb() ==1){//开始启动心跳监测
					int time = DataUtil.getMemberInfo(activity).getUploadActiveTime();
					// 赋值时间 ms与s 5000=5s
					Constants.uploadActiveTime = time;
					startHeartbeat("1");
					Log.e("asasdasda","开启心跳检测");
				}else {
					Log.e("asasdasda","不开启心跳检测");
				}
			}
		}
	}
	/**
	 *
	 * @Description: 调报道接口得到相应消息  0 断开 1 链接
	 * @param bt
	 */
	private void getReportBehavior(final  String bt) {
		// Sends a report with bt ("1" from the heartbeat) and acts only on a reply with status
		// "0". isOfflineNow is compared as the string "1", while isRemindOffline is compared as
		// the int 1. An immediate offline wins over a reminder.
		DataRequestUtil.getInstance(activity).getReportBehavior(bt,new ReportBehaviorCallBack() {
			@Override
			public void getCallBack(ReportBean reportBean) {
				Log.e("asasdasda","会提醒下线吗？"+reportBean.getIsRemindOffline());
				try {
					if ("0".equals(reportBean.getStatus())){//成功
						if ("1".equals(reportBean.getIsOfflineNow())){//是否立即下线 0否 ，1下线
							Log.e("asasdasda","1111立即下线");
							showOfflineDialog(reportBean.getOfflineTips(),"0");//0 判断
						}else {
							if (1==reportBean.getIsRemindOffline()){//是否提醒下线  1下线 0 保持链接
								Log.e("asasdasda","1111提醒下线"+reportBean.getIsRemindOffline());
								showOfflineDialog(reportBean.getOfflineTips(),"1");//1不判断
							}else {
								Log.e("asasdasda","1111不提醒下线");//0 判断
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 *
	 * @Description: 收到的监听，可以直接拿到登陆广播，判断是否登陆成功
	 * @param loginlist
	 */
	public void showLogin(Context context,OnLoginListener loginlist){
		// Both static listeners are set before any login starts, so they are in place before the
		// login screen opens; a later call replaces them.
		MaiyAppService.loginlistener = loginlist;
		ChooseTrumpetActivity.loginlistener = loginlist;
		queryCloudLogin();
	}

	private void queryCloudLogin() {
		// Uses the same cloud type that init used. When a cloud type has no parameters (no sqy
		// file, or ysy not on the cloud), no login starts at all.
		switch (Util.getCloudType(activity)) {
			case "sqy":
				if (FileUtil.fileExists(DisplayUtil.getDiskCacheDirs(activity, "base_params_config_sq.json"))) {
					// The file is read from the app's external files directory; readFileData hands
					// back its last line as the JSON text.
					String path = activity.getExternalFilesDir(null) + "/base_params_config_sq.json";
					loginWithCloudParams(readFileData(path));
				}
				break;
			case "ysy":
				if (MessageSdkHelper.isRunningOnCloud())
					loginWithCloudParams(MessageSdkHelper.getInitMessage());
				break;
			case "ytcw":
				// payload is filled asynchronously by the handler registered in initLightPlay. It
				// holds whatever has arrived by the time showLogin is called; none yet is passed
				// on as empty text.
				loginWithCloudParams(payload == null ? "" : payload);
				break;
			default:
				//正常登陆
				SPUtils.setSharedStringData(activity,"sp_key_is_yun","正常登录");
				logingame();
				break;
		}
	}

	/**
	 * Expects JSON such as {"username":"u1","token":"t"}. Each missing field becomes null in
	 * Constants, overwriting any earlier value. Only username decides what happens next: "u1"
	 * starts logingame, while a missing or empty username shows a toast.
	 */
	private void loginWithCloudParams(String param) {
		try {
			JSONObject jsonObject = new JSONObject(param);
			Constants.username = jsonObject.optString("username", null);
			Constants.token = jsonObject.optString("token",null);
			Constants.agent = jsonObject.optString("agent",null);
			Constants.cloudName = jsonObject.optString("cloudName",null);
			if (!TextUtils.isEmpty(Constants.username)) {
				logingame();
			} else {
				Toast.makeText(acontext, "异常,退出重试", Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			// Malformed text lands here, including the "" that readFileData returns when the file
			// cannot be read, or that stands for a ytcw payload not yet come. The user sees a
			// toast and no login starts.
			Toast.makeText(acontext, "异常"+e, Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}

	}

	/**
	 * The login screen opens only when the general game info request calls back. If starting the
	 * activity throws, the error is only logged.
	 */
	private void logingame() {
		DataRequestUtil.getInstance(activity).getGeneral(new GeneralCallBack() {

			@Override
			public void getCallBack(GetGameInfo getGameinfo) {
				//通用接口成功返回
				try {
					LoginViewActivity.startAction(acontext);//跳轉Loginview
				} catch (Exception e) {
					Log.e("plm", "showLogin: " + e);
				}
			}
		});
	}

	//返回json
	public String readFileData(String fileName){
		String result = "";
		try{
			FileInputStream fis = new FileInputStream(fileName);
			DataInputStream in = new DataInputStream(fis);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String strLine;
			while((strLine = br.readLine())!= null){
				result = strLine;
			}
			in.close();
		} catch (IOException e){
			e.printStackTrace();
		}
		return result;
	}
	/**
	 *
	 * @Description: 获取用户信息
	 */

	public void getUserinfo(Context context,OnUserInfoListener onuserinfolistener) {
		// Login is checked with acontext, while the request is made with the context passed in.
		if (DataUtil.isLogin(acontext)) {
			DataRequestUtil.getInstance(context).getUserInfo(new UserInfoCallBack() {
				@Override
				public void getCallBack(Object data) {
					try {
					    // This parses the result of the object's toString, not JSON. For example,
					    // "{name=a, age=18.0, isVip=true}" splits on commas into key=value pairs.
					    // A value that itself holds ',' or '=' is cut short; an empty one ("mobile=")
					    // comes through as "". An entry with no '=' throws, and that is reported as
					    // error 1003.
					    String[] pairs = data.toString().trim().replace("{","").replace("}","").split(",");//得到的字段
					    List<ObjectBean> list = new ArrayList<ObjectBean>();

						for (int i = 0; i < pairs.length; i++) {
							ObjectBean bean = new ObjectBean();
							String key = pairs[i].split("=")[0];
							bean.setKey(key.trim());
							String value = pairs[i].split("=", -1)[1];
							// Any key containing "is" anywhere gets a Boolean value. parseBoolean
							// is true only for "true" in any case, so "isVip=yes" gives false.
							// Keys containing "age" lose ".0", so "18.0" becomes "18".
							if (key.contains("is")) {
								bean.setValue(Boolean.parseBoolean(value));
							}else {
								if (key.contains("age")){
									bean.setValue(value.replace(".0",""));
								}else {
									bean.setValue(value);
								}
							}
							list.add(bean);
						}
						if (onuserinfolistener==null){
							// With no listener to tell, the error shows as a toast.
							UserInfoErrorMsg userInfoErrorMsg = new UserInfoErrorMsg(1004,"OnUserInfoListener不能为空");
							Toast.makeText(acontext, userInfoErrorMsg.msg, Toast.LENGTH_SHORT).show();
							return;
						}
						if (list!=null){
							onuserinfolistener.getUserinfoSuccess(list);
							return;
						}else {
							  userInfoErrorMsg = new UserInfoErrorMsg(1002,"用户信息返回有误，请联系客服反馈");
							onuserinfolistener.getUserInfoError(userInfoErrorMsg);
							return;
						}
					} catch (Exception e) {
					    e.printStackTrace();
						  userInfoErrorMsg = new UserInfoErrorMsg(1003,"数据错误，请联系客服反馈");
						onuserinfolistener.getUserInfoError(userInfoErrorMsg);
					}
				}
			});
		} else {
			// Not logged in: error 1001 is reported and no request is sent; with a null listener
			// nothing is reported at all.
			userInfoErrorMsg = new UserInfoErrorMsg(1001, "请先登录");
			if (onuserinfolistener != null) onuserinfolistener.getUserInfoError(userInfoErrorMsg);
		}
	}


	/**
	 *
	 * @Description: 判读下单状态
	 *
	 * @param context
	 * @param attach
	 */

	public void getPayStatus(Context context,String attach,final PayStatusListener payStatusListener) {
	    // Checks run in order: login (1001), listener (1005, toast only), then order number attach
	    // (1004). Only after these does the request go out. Reply errors are 1003 when no member
	    // info comes back and 1002 when handling the reply throws.
	    if (DataUtil.isLogin(acontext)) {
			if (payStatusListener==null){
				// With no listener to tell, the error shows as a toast.
				PayStatusErrorMsg payStatusErrorMsg = new PayStatusErrorMsg(1005,"payStatusListener不能为空");
				Toast.makeText(acontext, payStatusErrorMsg.msg, Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(attach)){
				PayStatusErrorMsg payStatusErrorMsg = new PayStatusErrorMsg(1004,"cp订单号不能为空");
				payStatusListener.getPayStatusError(payStatusErrorMsg);
				return;
			}
			DataRequestUtil.getInstance(context).getPayStatus(attach, new MemberInfoCallBack() {
				@Override
				public void getCallBack(MemberInfo memberInfo) {
					try {
						if (memberInfo!=null){
							payStatusListener.getPayStatusSuccess(memberInfo.getPayStstus());
						}else {
						    PayStatusErrorMsg payStatusErrorMsg = new PayStatusErrorMsg(1003,"数据返回有误，请联系客服反馈");
							payStatusListener.getPayStatusError(payStatusErrorMsg);
							return;
						}
					} catch (Exception e) {
						e.printStackTrace();
						PayStatusErrorMsg payStatusErrorMsg = new PayStatusErrorMsg(1002,"数据返回错误，请联系客服反馈");
						payStatusListener.getPayStatusError(payStatusErrorMsg);
						return;
					}
				}
			});
		}else {
			PayStatusErrorMsg payStatusErrorMsg = new PayStatusErrorMsg(1001,"请先登录");
			if (payStatusListener != null) payStatusListener.getPayStatusError(payStatusErrorMsg);
		}
	}


	/**
	 *
	 * @Description: 上传数据
	 * @param roleId
	 * @param roleName
	 * @param roleLevel
	 * @param zoneId
	 * @param zoneName
	 */

	public void setRoleDate(final String roleId, final String roleName, final String roleLevel, final String zoneId, final String zoneName) {
		// The role report's reply is only logged. When the user is not logged in, a toast is shown
		// and nothing is sent.
		if (DataUtil.isLogin(acontext)) {
			DataRequestUtil.getInstance(acontext).getReport(roleId, roleName, roleLevel, zoneId, zoneName, new ReportCallBack() {
                
                @Override
                public void getCallBack(String logincallBack) {
                    Log.d("milusdk", "setRoleDate message: "+logincallBack);
                }

            });
		}else {
			Toast.makeText(acontext, "请先登录！", Toast.LENGTH_SHORT).show();
		}
	}


	/**
	 *
	 * @Description: 上传数据
	 * @param roleId   {@code} 角色id
	 * @param roleName	 {@code} 角色名
	 * @param roleLevel	 {@code} 角色等级
	 * @param zoneId	 {@code} 服务器id
	 * @param zoneName	 {@code} 服务器名称
	 */

	public void setRoleDates(final String roleId, final String roleName, final String roleLevel, final String zoneId, final String zoneName,final OnReportedDataListener onReportedDataListener) {
		// Sends the same report as setRoleDate, but wraps the reply text in ReportedDataCallback
		// for the listener. The listener is stored in MaiyAppService.reportedDataListener only
		// once the reply arrives.
		if (DataUtil.isLogin(acontext)) {
			DataRequestUtil.getInstance(acontext).getReport(roleId, roleName, roleLevel, zoneId, zoneName, new ReportCallBack() {
                
                @Override
                public void getCallBack(String logincallBack) {
                	MaiyAppService.reportedDataListener = onReportedDataListener;
                    if (onReportedDataListener!=null){
						ReportedDataCallback reportedDataCallback = new ReportedDataCallback(logincallBack);
						onReportedDataListener.reporteSuccess(reportedDataCallback);
					}
                }

            });
		}else {
			Toast.makeText(acontext, "请先登录！", Toast.LENGTH_SHORT).show();
		}
	}


	/**
	 *
	 * @Description: 跳转充值界面
	 * @param context
	 * @param roleid
	 * @param money
	 * @param serverid
	 * @param productname
	 * @param productdesc
	 * @param attach
	 */
	public void showPay(Context context,
	                               String roleid,
	                               String money,
	                               String serverid,
	                               String productname,
	                               String productdesc,
	                               String attach,
									OnPaymentListener paymentListener) {
		// Only null or empty money is refused here; the text is not checked for being a number.
		if (!DataUtil.isLogin(acontext)) {
			Toast.makeText(acontext, "请先登录！", Toast.LENGTH_SHORT).show();
			return;
		}
		if(money!=null&&!"".equals(money)) {
			Intent pay_int = new Intent(context, PayWebActivity.class);
			pay_int.putExtra("isPay", true);
			pay_int.putExtra("roleid", roleid);
			pay_int.putExtra("money", money);
			pay_int.putExtra("serverid", serverid);
			pay_int.putExtra("productname", productname);
			pay_int.putExtra("productdesc", productdesc);
			pay_int.putExtra("attach", attach);
			pay_int.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The listener goes into a static field of PayWebActivity before the activity starts.
			// FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
			PayWebActivity.paymentListener = paymentListener;
			context.startActivity(pay_int);
		}else {
			Toast.makeText(acontext, "请输入金额,金额为数字", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 *
	 * @Description: 展示悬浮框，需要传递Activtiy
	 * @param activity
	 */
	public void showFloatView(Activity activity){
		// The float window is shown for the activity passed in, not the one kept by init.
		if(!DataUtil.isLogin(acontext)){
			Toast.makeText(acontext, "请登录成功后再调用显示悬浮窗的方法", Toast.LENGTH_LONG).show();
			return;
		}
		HelperControl.getInstance().showWindow(activity);
		HelperControl.getInstance().showFloat(activity);
	}
	/**
	 *
	 * @Description: 退出登录
	 */
	public void recycle(){
		// Local login data is cleared, the service and the heartbeat stopped first. A disconnect
		// report ("0") is then sent, and its reply is ignored.
		DataUtil.clearData(acontext);
		Intent intent=new Intent(acontext, MaiyAppService.class);
		acontext.stopService(intent);
		stopHeartbeat();
		// MessageSdkHelper.disconnect is called whatever cloud type init chose.
		MessageSdkHelper.disconnect();
		DataRequestUtil.getInstance(acontext).getReportBehavior("0",new ReportBehaviorCallBack() {
			@Override
			public void getCallBack(ReportBean reportbean) {

			}
		});
	}
	// 获取Application Context 用来做全局应用
	public void setApplication(Context applicationContext){
		getAcontext=applicationContext;
	}
	public Context GetAcontext(){
		return getAcontext;
	}


	/**
	 * Does the same local cleanup as recycle, but neither disconnects the ysy SDK nor sends the
	 * "0" disconnect report.
	 */
	public void cencel(){

		DataUtil.clearData(acontext);
		Intent intent=new Intent(acontext, MaiyAppService.class);
		acontext.stopService(intent);
		stopHeartbeat();
	}
}
