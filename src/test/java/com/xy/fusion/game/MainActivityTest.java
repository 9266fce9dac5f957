/*
 * Tests MainActivity under Robolectric from the page's side. start builds the activity with
 * setup(), takes the WebView as child 0 of the content root's first view, and fetches the JsBridge
 * registered as "android" to play the page. Each check reads two outputs: the last script run in
 * the WebView, and the SDK calls logged under XYSdk.TAG, which sdk() picks out by call name.
 * call() idles the main looper after each bridge call, so posted work has run before any
 * assertion. start clears Global.refIndexTag so that a login call signs in instead of re-entering.
 */
package com.xy.fusion.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.xy.mid_common.XYSdk;
import com.xy.mid_common.callback.UserListener;
import com.yywj.xyttlj.Global;
import com.yywj.xyttlj.JsBridge;
import com.yywj.xyttlj.managers.RecorderManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** MainActivity started as the app starts; the page calls it through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * This is what the activity loads at start and after logout: Global.getResIP() followed by
     * Global.indexName.
     */
    private static final String GAME_URL = "https://res-static.example/,game/appandroid.html";

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ViewGroup root;
    private WebView webView;
    private JsBridge page;

    @Before
    public void start() {
        Global.refIndexTag = false;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The first content child is the FrameLayout from ViewManager.InitView, with the WebView
        // at index 0 and the wait view at index 1 until it is removed.
        root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        webView = (WebView) root.getChildAt(0);
        page = (JsBridge) shadowOf(webView).getJavascriptInterface("android");
    }

    /** What reached the channel SDK, as its stand-in logs it. */
    private static List<String> sdk(String call) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(XYSdk.TAG)) {
            // A space is added to both sides so the call name matches as a whole word: "login"
            // matches "login" and "login x" but not "loginOut".
            if ((item.msg + " ").startsWith(call + " ")) {
                lines.add(item.msg);
            }
        }
        return lines;
    }

    private void call(String type, String param) {
        page.callSDK(type, param);
        // Bridge calls can post work, and idling runs it before the caller reads scripts, logs or
        // dialogs.
        ShadowLooper.idleMainLooper();
    }

    private String script() {
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    /** Signs in through the page and the SDK's dialog; returns what checkLogin was given. */
    private JSONObject login() throws Exception {
        call("login", "");
        // The positive button of the SDK's sign-in dialog completes login, which runs checkLogin
        // in the page.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        String prefix = "javascript:checkLogin(";
        assertTrue(script(), script().startsWith(prefix) && script().endsWith(")"));
        // The argument is a quoted JavaScript string holding JSON. Wrapped in brackets it parses
        // as a one-element JSONArray, and getString(0) gives the JSON text to parse again.
        String arg = script().substring(prefix.length(), script().length() - 1);
        return new JSONObject(new JSONArray("[" + arg + "]").getString(0));
    }

    @Test
    public void startLoadsGamePageWithSdkInfoAndDropsWaitViewAfterOneSecond() {
        // The SDK's initApplication was called exactly once, for GameApp.
        assertEquals(1, sdk("initApplication GameApp").size());
        assertEquals(GAME_URL, shadowOf(webView).getLastLoadedUrl());
        assertEquals("{\"gid\":\"1204\",\"channelid\":\"10001\"}", page.getSDKInfo());
        // At 900 ms the wait view still covers the WebView; 100 ms later, at one second, only the
        // WebView is left.
        ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);
        assertEquals(2, root.getChildCount());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(1, root.getChildCount());
        assertEquals(webView, root.getChildAt(0));
    }

    @Test
    public void loginSendsAccountToPageThenEntersGame() throws Exception {
        JSONObject account = login();
        assertEquals("1", account.getString("success"));
        assertEquals("1204", account.getString("gid"));
        assertEquals("guest", account.getString("username"));
        assertEquals("0", account.getString("sex"));
        // The token varies, so only non-emptiness is checked.
        assertFalse(account.getString("token").isEmpty());
        String uid = account.getString("uid");
        // The same enter script is expected from checkLoginSuc and from the re-entry below; 10001
        // is the channelid that getSDKInfo reports.
        String enter = "javascript:androidEnterGame('" + uid + "','10001','0')";

        // canCallJs is cleared first, so the assertion after checkLoginSuc shows that call sets
        // it.
        Global.canCallJs = false;
        call("checkLoginSuc", "");
        assertEquals(enter, script());
        assertTrue(Global.canCallJs);

        // With refIndexTag the kept uid enters at once, with no second sign-in.
        Global.refIndexTag = true;
        ShadowLog.clear();
        call("login", "");
        assertFalse(Global.refIndexTag);
        assertTrue(sdk("login").isEmpty());
        assertEquals(enter, script());
        // Logs were cleared before this login, so the count covers only the re-entry, whose enter
        // script is logged once under Global.TAG.
        assertEquals(1, ShadowLog.getLogsForTag(Global.TAG).stream().filter(i -> i.msg.equals(enter)).count());
    }

    @Test
    public void cancelledLoginTellsPageAndGivesFocusBackTwice() {
        call("login", "");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Logs are cleared after the dialog opens, so the counts below cover only what the cancel
        // causes.
        ShadowLog.clear();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:window.GDGlobal.AppCommonCall('loginCancel','')", script());
        assertEquals(1, sdk("onResume").size());
        assertEquals(2, sdk("onWindowFocusChanged MainActivity true").size());
    }

    @Test
    public void logoutReloadsGamePage() {
        // Loading about:blank first means the GAME_URL check can only pass if logout loaded the
        // game page again.
        webView.loadUrl("about:blank");
        call("loginOut", "");
        assertEquals(1, sdk("logout").size());
        assertEquals(GAME_URL, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void roleReportsFollowTheTag() {
        String role = "\"serverid\":\"s1\",\"servername\":\"East\",\"roleid\":\"r1\",\"rolename\":\"Zhang\","
                + "\"rolelv\":\"12\",\"createroletime\":1700000000";
        // Tag 3 reports role creation, tag 4 reports entering the game plus a level-up, and tag 5
        // reports only a level-up. So loadGameInfo stays at 1 while upgradeRoleInfo reaches 2.
        call("sendRoleInfo", "{\"tag\":3," + role + "}");
        assertEquals(1, sdk("createRoleInfo").size());
        // uid=null appears because this test never logs in.
        assertTrue(sdk("createRoleInfo").get(0).endsWith("uid=null serverId=s1 serverName=East roleId=r1 "
                + "roleName=Zhang level=12 createRoleTime=1700000000"));
        call("sendRoleInfo", "{\"tag\":4," + role + "}");
        assertEquals(1, sdk("loadGameInfo").size());
        assertEquals(1, sdk("upgradeRoleInfo").size());
        call("sendRoleInfo", "{\"tag\":5," + role + "}");
        assertEquals(1, sdk("loadGameInfo").size());
        assertEquals(2, sdk("upgradeRoleInfo").size());

        ShadowLog.clear();
        // Tags 1, 2 and 6, a missing tag, and truncated JSON must all leave the SDK log empty.
        for (String silent : new String[]{"{\"tag\":1," + role + "}", "{\"tag\":2," + role + "}",
                "{\"tag\":6," + role + "}", "{" + role + "}", "{\"tag\":3,"}) {
            call("sendRoleInfo", silent);
        }
        assertTrue(ShadowLog.getLogsForTag(XYSdk.TAG).isEmpty());
    }

    @Test
    public void roleTimesInMillisecondsReachSdkInSeconds() {
        // 11000000000 is read as milliseconds and arrives divided by 1000, as 11000000, while the
        // 1700000000 in the test above arrives unchanged.
        call("sendRoleInfo", "{\"tag\":3,\"createroletime\":11000000000}");
        assertTrue(sdk("createRoleInfo").get(0).endsWith("createRoleTime=11000000"));
    }

    @Test
    public void payAsksSdkWithOrderAndIsLeftUnpaid() throws Exception {
        // Logging in first puts the signed-in uid into the recharge line as gameUid.
        String uid = login().getString("uid");
        call("pay", "{\"orderid\":\"o1\",\"money\":\"6\",\"productid\":\"p1\",\"productname\":\"Gold\","
                + "\"serverid\":\"s1\",\"servername\":\"East\",\"roleid\":\"r1\",\"rolename\":\"Zhang\","
                + "\"rolelv\":\"12\",\"notifyurl\":\"https://pay.example/n\",\"purchasetype\":\"1\"}");
        assertEquals("recharge MainActivity money=6 productId=p1 productName=Gold gameUid=" + uid
                + " orderId=o1 serverId=s1 serverName=East roleId=r1 roleName=Zhang roleLevel=12"
                + " callbackUrl=https://pay.example/n purchaseType=1 extra1= extra2=", sdk("recharge").get(0));
        // The SDK reports the payment as failed, and the activity logs "pay onFail" once under
        // Global.TAG.
        assertEquals(1, ShadowLog.getLogsForTag(Global.TAG).stream().filter(i -> i.msg.equals("pay onFail")).count());

        // Unparsable params still send a recharge, with every order field empty but the uid kept.
        call("pay", "not json");
        assertEquals("recharge MainActivity money= productId= productName= gameUid=" + uid
                + " orderId= serverId= serverName= roleId= roleName= roleLevel= callbackUrl= purchaseType="
                + " extra1= extra2=", sdk("recharge").get(1));
    }

    @Test
    public void agreementAndHelpReachSdk() throws Exception {
        // The agreement reaches the SDK even before any login.
        call("showUserAgrement", "");
        assertEquals(1, sdk("showUserAgrement").size());
        String uid = login().getString("uid");
        call("helpService", "{\"serverid\":\"s1\",\"roleid\":\"r1\",\"rolename\":\"Zhang\"}");
        // Broken JSON still opens help, with empty server and role fields.
        call("helpService", "{oops");
        assertEquals("showHelpService MainActivity uid=" + uid + " serverId=s1 roleName=Zhang roleId=r1",
                sdk("showHelpService").get(0));
        assertEquals("showHelpService MainActivity uid=" + uid + " serverId= roleName= roleId=",
                sdk("showHelpService").get(1));
    }

    @Test
    public void praiseCancelAccountAndUnknownCallsReachNeitherSdkNorPage() {
        ShadowLog.clear();
        // The known praise and account types and an unknown type all do nothing: no SDK log, no
        // page script and no dialog.
        for (String type : new String[]{"getPraiseStatus", "getPraiseLinkUrl", "submitPraiseImage",
                "getPraiseGift", "huaWeiCancelAccount", "noSuchCall"}) {
            call(type, "{\"serverid\":\"s1\"}");
        }
        assertTrue(ShadowLog.getLogsForTag(XYSdk.TAG).isEmpty());
        assertNull(script());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void lifecycleReachesSdkAndWebView() throws Exception {
        // Right after setup() no focus change has reached the SDK; the first comes with the resume
        // below.
        assertTrue(sdk("onWindowFocusChanged").isEmpty());
        controller.pause();
        assertTrue(shadowOf(webView).wasOnPauseCalled());
        controller.resume();
        assertTrue(shadowOf(webView).wasOnResumeCalled());
        // After pause and resume, exactly one focus-gained notice has reached the SDK.
        assertEquals(1, sdk("onWindowFocusChanged MainActivity true").size());

        Global.navigat_tag = 0;
        controller.windowFocusChanged(false);
        // Losing focus sets Global.navigat_tag to 2 and is passed on to the SDK.
        assertEquals(2, Global.navigat_tag);
        assertEquals(1, sdk("onWindowFocusChanged MainActivity false").size());

        // Reflection reaches the UserListener held in XYSdk's private userListener field. Its
        // resume() makes the third onResume, after those from setup() and controller.resume().
        Field field = XYSdk.class.getDeclaredField("userListener");
        field.setAccessible(true);
        ((UserListener) field.get(XYSdk.getInstance())).resume();
        assertEquals(3, sdk("onResume MainActivity").size());

        Intent intent = new Intent("pick");
        // receiveResult delivers request code 7 with RESULT_OK, which is -1, as the expected
        // onActivityResult line shows.
        activity.startActivityForResult(intent, 7);
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
        controller.configurationChange(new Configuration());
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        controller.pause().stop().restart();
        for (String call : new String[]{"onStart", "onActivityResult MainActivity 7 -1",
                "onConfigurationChanged", "onSaveInstanceState", "onPause", "onStop", "onRestart"}) {
            assertFalse(call, sdk(call).isEmpty());
        }

        // The level does not matter, because ViewManager.onTrimMemory always clears only the
        // in-memory cache.
        activity.onTrimMemory(80);
        assertTrue(shadowOf(webView).wasClearCacheCalled());
        assertFalse(shadowOf(webView).didClearCacheIncludeDiskFiles());

        controller.stop().destroy();
        assertTrue(shadowOf(webView).wasDestroyCalled());
        // The WebView is detached from its parent before it is destroyed.
        assertNull(webView.getParent());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(XYSdk.TAG);
        assertEquals("onDestroy MainActivity", logs.get(logs.size() - 1).msg);

        // A new activity created from the saved Bundle logs the second onCreate line, which
        // carries the Bundle's toString.
        Robolectric.buildActivity(MainActivity.class).create(saved);
        assertEquals("onCreate MainActivity " + saved, sdk("onCreate MainActivity").get(1));
    }

    @Test
    public void onlyBackKeyGoesToSdkWhichCloses() {
        // Neither onBackPressed nor a volume key reaches the SDK or closes the activity; a
        // KEYCODE_BACK key event does both, exactly once.
        activity.onBackPressed();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(activity.isFinishing());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertEquals(1, sdk("onKeyDown back").size());
    }

    @Test
    public void permissionResultsReachRecorderAndSdk() {
        String[] audio = {Manifest.permission.RECORD_AUDIO};
        activity.onRequestPermissionsResult(1, audio, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(RecorderManager.getInstance().isAudioGranted());
        // A CAMERA-only result leaves the stored audio answer as it was.
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(RecorderManager.getInstance().isAudioGranted());
        activity.onRequestPermissionsResult(3, audio, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(RecorderManager.getInstance().isAudioGranted());
        // All three results reach the SDK, whatever the request code or permission.
        assertEquals(3, sdk("onRequestPermissionsResult MainActivity").size());
    }

    @Test
    public void updateScreenHandsItsEventsToSdk() {
        ActivityController<ApkUpdateActivity> update = Robolectric.buildActivity(ApkUpdateActivity.class).create();
        // An empty permission result still reaches the SDK.
        update.get().onRequestPermissionsResult(4, new String[0], new int[0]);
        update.destroy();
        for (String call : new String[]{"onCreate", "onRequestPermissionsResult", "onDestroy"}) {
            assertEquals(call, 1, sdk(call + " ApkUpdateActivity").size());
        }
    }
}
