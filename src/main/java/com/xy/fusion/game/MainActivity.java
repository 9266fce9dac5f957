/*
 * Hosts the web game page and connects it to the XYSdk channel SDK. onCreate runs the setup in
 * order: global init, view creation, game info, SDK init with its user listener, the SDK's own
 * onCreate, then page load. The page calls callSDK with a type and a parameter string, and callSDK
 * dispatches to login, pay, role reporting, help and logout handlers. Results go back to the page
 * as javascript: strings run through ViewManager on the UI thread. The login uid kept in this
 * Activity is shared by the enter-game, pay, help and role-report handlers, and every lifecycle
 * event is also forwarded to XYSdk.
 */
package com.xy.fusion.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.xy.mid_common.XYSdk;
import com.xy.mid_common.bean.XYUserInfo;
import com.xy.mid_common.callback.MidCallback;
import com.xy.mid_common.callback.UserListener;
import com.xy.mid_common.config.PayInfo;
import com.xy.mid_common.config.RoleInfo;
import com.xy.mid_common.utils.LogUtil;
import com.ys.soul.Soul;
import com.yywj.xyttlj.Global;
import com.yywj.xyttlj.managers.RecorderManager;
import com.yywj.xyttlj.managers.ViewManager;
import com.yywj.xyttlj.utils.CallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing CallBack is what lets Global route page requests into callSDK, since this instance
 * is passed to Global.gameInit in onCreate.
 */
public class MainActivity extends Activity implements CallBack {

    /**
     * The first onResume clears this flag, so only later resumes re-send the focus notification
     * from onResume.
     */
    private boolean isInit = true;            //是否首次启动

    private Bundle mSavedInstanceState;

    /**
     * Set only by onLoginSuccess. Until then it is null, so string concatenation in checkLoginSuc
     * produces the text 'null', and SDKPay and helpService pass null to the SDK.
     */
    private String uid;

    private boolean isAppLogout = false;

    /**********修改的时候需要修改的变量******************/


    private String gameUrl = "https://res-static.example/,game/"; //游戏url

    /**
     * Both this and xyUserName are filled from the login result in onLoginSuccess.
     */
    private String token = "";
    private String xyUserName = "";

    /**
     * Sent as "gid" both in setGameInfo and in the login payload handed to the page.
     */
    private String gameId = "1204";   //游戏ID
    private String channelFlag = "xy";

    /***************初始化******************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so that XYSdk.onCreate further down receives the same saved state the Activity was
        // created with.
        mSavedInstanceState = savedInstanceState;

        Log.d(Global.TAG, "onCreate 0");
        //初始化
        Global.gameInit(this, this);
        // Set before the view is created and before LoadGameUrl loads the page.
        Global.indexName = "appandroid.html";

        //创建View
        ViewManager.getInstance().InitView(this);

        //初始化游戏相关信息
        setGameInfo();

        //渠道SDK初始化
        SDKInit();

        // Runs after SDKInit, so the user listener is already registered and init has been
        // requested when the SDK sees onCreate.
        XYSdk.getInstance().onCreate(this, mSavedInstanceState);

        //拼接URL
        LoadGameUrl();
        Log.d(Global.TAG, "onCreate 1");

    }

    //设置打包渠道与游戏信息
    private void setGameInfo() {
        try {
            // Builds one JSON string, for example {"gid":"1204","channelid":"10001"}, and hands it
            // to Global. A JSONException is only printed, and startup continues.
            JSONObject info = new JSONObject();
            info.put("gid", gameId);
            info.put("channelid", SDKChannelId());
            Global.setSDKInfo(info.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //拼接游戏URL地址
    private void LoadGameUrl() {
        //拼接URL
        Global.saveResIP(gameUrl);
        //加载游戏资源
        ViewManager.getInstance().LoadUrl();

        //1SEC后移除Web启动界面
        new Handler().postDelayed(new Runnable() {
            // The no-argument Handler binds to the looper of the thread running onCreate, so after
            // 1000 ms this removes the wait screen on the main thread.
            public void run() {
                ViewManager.getInstance().deleteWait();
            }
        }, 1000);
    }

    /**********内存不足时被调用******************/
    @Override
    public void onTrimMemory(int level) {
        // The level is passed unchanged, and the view manager is the only receiver.
        ViewManager.getInstance().onTrimMemory(level);
    }

    /***************权限回调******************/
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Every permission result goes first to the recorder manager and then to the SDK, with the
        // same request code and arrays.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //录音权限回调
        RecorderManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        XYSdk.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /***************Activity生命周期******************/
    @Override
    protected void onStart() {
        super.onStart();
        Log.e(Global.TAG, "onStart");
        XYSdk.getInstance().onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ViewManager.getInstance().onResume();
        Log.e(Global.TAG, "onResume");
        //首次启动不回调，
        if (isInit) {
            isInit = false;
        } else {
            onWindowFocusChanged(true);
        }
        XYSdk.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ViewManager.getInstance().onPause();
        Log.e(Global.TAG, "onPause");

        XYSdk.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e(Global.TAG, "onStop");
        XYSdk.getInstance().onStop(this);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e(Global.TAG, "onRestart");
        XYSdk.getInstance().onRestart(this);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Set to 2 on every call, whether focus was gained or lost.
        Global.navigat_tag = 2;
        Log.e(Global.TAG, "onWindowFocusChanged");
        XYSdk.getInstance().onWindowFocusChanged(this, hasFocus);
    }


    @Override
    protected void onDestroy() {
        Log.d(Global.TAG, "MainActivity 销毁");
        // The view manager is torn down before super.onDestroy, and the SDK is told last.
        ViewManager.getInstance().onDestroy();
        super.onDestroy();
        XYSdk.getInstance().onDestroy(this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        XYSdk.getInstance().onActivityResult(this, requestCode, resultCode, intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        XYSdk.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The SDK receives the new base context before super attaches it to this Activity.
        XYSdk.getInstance().attachBaseContext(this, newBase);
        super.attachBaseContext(newBase);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        XYSdk.getInstance().onSaveInstanceState(this, outState);
    }

    /**
     * Left empty so the default back behaviour never finishes the Activity. Back is handled in
     * onKeyDown instead.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back-key press reaches the SDK, whose return value decides whether the event is
        // consumed. Every other key returns false without calling super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {//按下的如果是BACK
            return XYSdk.getInstance().onKeyDown(this, keyCode, event);
        }
        return false;
    }

    /***************************JS调用渠道方法***************************************/

    public String SDKChannelId() {
        // Fixed channel id, used both in setGameInfo and in the androidEnterGame call.
        return "10001";
    }

    //接口回调
    @Override
    public void callSDK(String type, String param) {
        // Matches type by exact string comparison, so a null type throws NullPointerException and
        // an unknown type is ignored. The "huaWeiCancelAccount" type only logs.
        Log.d(Global.TAG, "MainActivity " + type);
        if (type.equals("login")) {        //登录	登录SDKBack
            SDKLogin();
        } else if (type.equals("pay")) {       //支付   支付SDK参数，回调
            SDKPay(param);
        } else if (type.equals("sendRoleInfo")) {    //玩家数据 传递玩家信息
            SendRoleInfo(param);
        } else if (type.equals("checkLoginSuc")) {      //验证登录
            checkLoginSuc(param);
        } else if (type.equals("showUserAgrement")) {
            showUserAgrement(param);
        } else if (type.equals("helpService")) {
            helpService(param);
        } else if (type.equals("getPraiseStatus")) {
            getPraiseStatus();
        } else if (type.equals("getPraiseLinkUrl")) {
            getPraiseLinkUrl();
        } else if (type.equals("submitPraiseImage")) {
            submitPraiseImage(param);
        } else if (type.equals("getPraiseGift")) {
            getPraiseGift(param);
        } else if (type.equals("loginOut")) {      //退出登录  退出登录
            SDKLogout();
        } else if (type.equals("huaWeiCancelAccount")) {
            Log.d(Global.TAG, "xysdk   SDKShowCancelAccount");
        }
    }


    public void SDKInit() {
        Log.d(Global.TAG, "SDKInit");
        // The listener is registered before init, so login, logout and resume events from the SDK
        // reach this Activity through mUserListener.
        XYSdk.getInstance().setUserListener(mUserListener);
        Soul.getUserAgent(getApplication());

        // Neither the success nor the failure of init is acted on. Login is still requested later
        // from the page.
        XYSdk.getInstance().init(this, new MidCallback() {
            @Override
            public void onSuccess(Bundle data) {
            }

            @Override
            public void onFail(int code, String msg) {
            }

        });
    }

    public void SDKLogin() {
        Log.d(Global.TAG, "SDKLogin");
        // When Global.refIndexTag is set, the SDK login is skipped once and the page is told to
        // enter the game with the uid already held. Clearing the flag makes the next login go
        // through the SDK.
        if (Global.refIndexTag) {
            Global.refIndexTag = false;
            checkLoginSuc("");
        } else {
            XYSdk.getInstance().login(this);
        }
    }

    //登录验证回调
    public void onLoginSuccess(XYUserInfo info) {
        // The user fields are stored first, so later pay, help and role calls use this uid. The
        // payload is then serialized and quoted, so the page receives one string argument such as
        // "{\"success\":\"1\",\"gid\":\"1204\",...}" that it must parse.
        uid = info.id;
        xyUserName = info.nickName;
        token = info.token;
        JSONObject data = new JSONObject();
        try {
            data.put("success", "1");
            data.put("gid", gameId);
            data.put("uid", uid);
            data.put("username", info.nickName);
            data.put("sex", info.sex);
            data.put("token", info.token);

            // 以转义后的字符串字面量传入，防止昵称中的引号破坏脚本
            String sc = "javascript:checkLogin(" + JSONObject.quote(data.toString()) + ")";
            Log.e(Global.TAG, sc);

            // The script is posted to the UI thread through Global.getMain(), the same way
            // checkLoginSuc and praiseCallback do it.
            Global.getMain().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ViewManager.getInstance().evaluateJavascript(sc);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    //验证登录
    public void checkLoginSuc(String param) {
        // Global.canCallJs is set before the script is queued. The param argument is not read.
        Global.canCallJs = true;
        // Builds three single-quoted arguments, for example uid 123 becomes
        // '123','10001','<mobileLow>'. The values are inserted as they are, without escaping.
        String jsString = "'" + uid + "','" + SDKChannelId() + "','" + Global.mobileLow + "'";
        String sc = "javascript:androidEnterGame(" + jsString + ")";
        Log.e(Global.TAG, sc);
        Global.getMain().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewManager.getInstance().evaluateJavascript(sc);
            }
        });
    }

    public void onLoginCancel() {
        // Calls onResume directly. Because isInit is already cleared by then, that also calls
        // onWindowFocusChanged(true), and the next line calls it again before the view manager
        // handles the cancel.
        onResume();
        onWindowFocusChanged(true);
        ViewManager.getInstance().loginCancel();
    }

    public void onLogout() {
        // Reloads the page only. Unlike LoadGameUrl, it neither saves the resource address nor
        // schedules deleteWait.
        ViewManager.getInstance().LoadUrl();
    }

    //登出
    public void SDKLogout() {
        Log.d(Global.TAG, "SDKLogout");
        // The flag is set before the SDK logout. The SDK's confirmation then arrives through
        // mUserListener.logout, which calls onLogout.
        isAppLogout = true;
        XYSdk.getInstance().logout(this);
    }


    //上报角色
    public void SendRoleInfo(String param) {
        Log.d(Global.TAG, "上报玩家数据==》" + param);
        try {
            JSONObject data = new JSONObject(param);
            // A missing or non-numeric tag gives 0. Tags 0 and 1 report nothing, and tag 2 reads
            // the server fields but also reports nothing.
            int roletype = data.optInt("tag");  //tag：角色类型，1-游戏启动，2-选择服务器，3-创建角色，4-进入游戏，5-角色升级
            if (roletype > 1) {
                String serverid = data.optString("serverid");	//区服ID
                String servername = data.optString("servername");  //区服名称
                String account = data.optString("account");		//平台账号
                if (roletype > 2) {
                    String roleid = data.optString("roleid");		//玩家角色ID
                    String rolename = data.optString("rolename");	//玩家角色名
                    String rolelv = data.optString("rolelv");		//玩家等级
                    String roleviplevel = data.optString("roleviplevel");	//玩家VIP等级
                    long createroletime = data.optLong("createroletime");	//游戏内创角时间戳
                    long timestamp = data.optLong("timestamp");	//当前时间戳
                    String rolebalance = data.optString("rolebalance");	//玩家角色现有金额
                    String armyname = data.optString("armyname");  //兵团
                    boolean isPowerFun = true;
                    if (armyname == null ||  armyname.length() == 0 || armyname.equals("null")) {
                        isPowerFun = false;
                    }

                    // Values of 11,000,000,000 or more are treated as milliseconds. For example,
                    // 1700000000000 / 1e9 = 1700 > 10, so it becomes 1700000000, while 1700000000
                    // / 1e9 = 1 stays as it is.
                    if (createroletime / 1000000000 > 10) {
                        createroletime = createroletime / 1000;
                    }
                    if (timestamp / 1000000000 > 10) {
                        timestamp = timestamp / 1000;
                    }

                    // Sent as decimal seconds text, for example "1700000000".
                    String roleCTime = (int) createroletime + "";

                    RoleInfo info = new RoleInfo();
                    info.uid = uid;
                    info.serverId = serverid;
                    info.serverName = servername;
                    info.roleId = roleid;
                    info.roleName = rolename;
                    info.level = rolelv;
                    info.createRoleTime = roleCTime;

                    // Tag 3 reports role creation. Tag 4 reports entering the game and then an
                    // upgrade. Tag 5 reports only the upgrade. Other tags above 2 build the
                    // RoleInfo but send nothing.
                    if (roletype == 3) {
                        //创建角色
                        XYSdk.getInstance().createRoleInfo(this, info);
                    } else if (roletype == 4 || roletype == 5) {
                        //进入游戏
                        if (roletype == 4) {
                            XYSdk.getInstance().loadGameInfo(this, info);
                        }

                        //升级
                        XYSdk.getInstance().upgradeRoleInfo(this, info);
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void SDKPay(String param) {
        Log.d(Global.TAG, param);

        String orderId = "";
        // The game uid always comes from the login result, never from param.
        String gameUid = uid;
        String serverId = "";
        String serverName = "";  //区服名称
        String roleId = "";	  //玩家角色ID
        String roleName = "";		//玩家角色名
        String roleLevel = "";		//玩家等级
        String money = "";		//金额
        String productId = "";  //商品id
        String productName = "";   //商品名
        String callbackUrl = "";    //收货地址
        String purchaseType = "";


        try {
            // If param is not valid JSON, every field stays empty and the recharge is still
            // requested with only gameUid set. Missing keys become "" through optString.
            JSONObject json = new JSONObject(param);
            serverId = json.optString("serverid");	//区服ID
            serverName = json.optString("servername");  //区服名称
            roleId = json.optString("roleid");		//玩家角色ID
            roleName = json.optString("rolename");	//玩家角色名
            orderId = json.optString("orderid");    //订单号
            roleLevel = json.optString("rolelv");		//玩家等级
            money = json.optString("money");//金额
            productId = json.optString("productid");  //商品id
            productName = json.optString("productname");   //商品名
            callbackUrl = json.optString("notifyurl");    //收货地址
            purchaseType = json.optString("purchasetype");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String extra = "";
        String extra2 = "";

        PayInfo info = new PayInfo();
        info.money = money;
        info.productId = productId;
        info.productName = productName;
        info.gameUid = gameUid;
        info.orderId = orderId;
        info.serverId = serverId;
        info.serverName = serverName;
        info.roleId = roleId;
        info.roleName = roleName;
        info.roleLevel = roleLevel;
        info.callbackUrl = callbackUrl;
        info.purchaseType = purchaseType;

        // extra is the empty literal, so extra1 always ends up "", and extra2 is "" as well.
        if (!TextUtils.isEmpty(extra)) {
            info.extra1 = extra;
        } else {
            info.extra1 = "";
        }
        info.extra2 = extra2;


        // Both callbacks only log, so the page is never told the outcome of the recharge.
        XYSdk.getInstance().recharge(this, info, new MidCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                Log.d(Global.TAG, "pay onSuccess");
            }

            @Override
            public void onFail(int i, String s) {
                Log.d(Global.TAG, "pay onFail");
            }
        });
    }

    //展示账号协议
    public void showUserAgrement(String msg) {
        XYSdk.getInstance().showUserAgrement(this);
    }

    //帮助与服务
    public void helpService(String msg) {
        String serverId = "";
        String roleId = "";	  //玩家角色ID
        String roleName = "";		//玩家角色名

        try {
            // Invalid JSON leaves all three fields empty, and the help screen is still opened.
            JSONObject json = new JSONObject(msg);
            serverId = json.optString("serverid");	//区服ID
            roleId = json.optString("roleid");		//玩家角色ID
            roleName = json.optString("rolename");	//玩家角色名
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Combines the login uid with the server and role values from msg. servername is not read
        // here.
        XYSdk.getInstance().showHelpService(uid, serverId, roleName, roleId, this);
    }

    public void getPraiseStatus() {
        Log.d(Global.TAG, "android getPraiseStatus");
    }

    public void getPraiseLinkUrl() {
        Log.d(Global.TAG, "android getPraiseLinkUrl");
    }

    public void submitPraiseImage(String msg) {
        Log.d(Global.TAG, "android submitPraiseImage");
        String serverId = "";
        String serverName = "";  //区服名称
        String roleId = "";	  //玩家角色ID
        String roleName = "";		//玩家角色名
        try {
            // The four values are parsed into locals only, and nothing else happens after the try
            // block.
            JSONObject json = new JSONObject(msg);
            serverId = json.optString("serverid");	//区服ID
            serverName = json.optString("servername");  //区服名称
            roleId = json.optString("roleid");		//玩家角色ID
            roleName = json.optString("rolename");	//玩家角色名
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void getPraiseGift(String msg) {
        Log.d(Global.TAG, "android submitPraiseImage");
        String serverId = "";
        String serverName = "";  //区服名称
        String roleId = "";	  //玩家角色ID
        String roleName = "";		//玩家角色名
        try {
            // The same parsing as submitPraiseImage, with the values held only in locals.
            JSONObject json = new JSONObject(msg);
            serverId = json.optString("serverid");	//区服ID
            serverName = json.optString("servername");  //区服名称
            roleId = json.optString("roleid");		//玩家角色ID
            roleName = json.optString("rolename");	//玩家角色名
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the praise-flow state to the page through GDGlobal.AppCommonCall under the
     * 'HaoPingCallBack' name.
     */
    private void praiseCallback(String praiseFunc, boolean isSubmitImage, boolean isGetGift, boolean onfail) {
        JSONObject json = new JSONObject();
        try {
            json.put("praiseFunc", praiseFunc);
            json.put("isSubmitImage", isSubmitImage);
            json.put("isGetGift", isGetGift);
            json.put("onFail", onfail);
            // The JSON is placed between single quotes without escaping, giving for example
            // AppCommonCall('HaoPingCallBack','{"praiseFunc":"x","isSubmitImage":true,"isGetGift":false,"onFail":false}').
            // The flags are written as JSON booleans.
            String sc = "javascript:window.GDGlobal.AppCommonCall('HaoPingCallBack','" + json.toString() + "')";
            Log.d(Global.TAG, sc);
            Global.getMain().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ViewManager.getInstance().evaluateJavascript(sc);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Built when the instance is constructed, before onCreate runs, so it already exists when
     * SDKInit registers it.
     */
    private UserListener mUserListener = new UserListener() {
        @Override
        public void loginSuccess(XYUserInfo data) {
            LogUtil.e("loginSuccess = " + data.toString());
            onLoginSuccess(data);
        }

        @Override
        public void loginFail(int code, String msg) {
            // Every login failure, whatever its code, is handled like a cancel.
            onLoginCancel();
        }

        @Override
        public void logout() {
            LogUtil.e("logout = ");
            onLogout();
        }

        @Override
        public void resume() {
            // The SDK's resume request replays this Activity's onResume, including the focus
            // re-notification described there.
            onResume();
        }
    };
}
