package com.xy.mid_common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.xy.mid_common.bean.XYUserInfo;
import com.xy.mid_common.callback.MidCallback;
import com.xy.mid_common.callback.UserListener;
import com.xy.mid_common.config.PayInfo;
import com.xy.mid_common.config.RoleInfo;

import java.lang.reflect.Field;
import java.util.UUID;

/**
 * Stand-in for the channel SDK (sign-in, billing and their screens are not rebuilt here).
 * Lifecycle calls and reports are only logged; login shows a plain dialog that signs in a new
 * guest; recharge always answers unpaid.
 */
public class XYSdk {
    public static final String TAG = "XYSdk";
    public static final int PAY_UNPAID = -1;

    private static final XYSdk instance = new XYSdk();

    private UserListener userListener;

    public static XYSdk getInstance() {
        return instance;
    }

    private static void log(String call, Context context, Object... args) {
        StringBuilder line = new StringBuilder(call).append(' ').append(context.getClass().getSimpleName());
        for (Object arg : args) {
            line.append(' ').append(arg);
        }
        Log.d(TAG, line.toString());
    }

    private static String fields(Object info) {
        StringBuilder out = new StringBuilder();
        for (Field field : info.getClass().getFields()) {
            try {
                out.append(field.getName()).append('=').append(field.get(info)).append(' ');
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return out.toString().trim();
    }

    public void initApplication(Context app) {
        log("initApplication", app);
    }

    public void attachBaseContext(Context owner, Context base) {
        log("attachBaseContext", owner);
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        log("onCreate", activity, savedInstanceState);
    }

    public void onStart(Activity activity) {
        log("onStart", activity);
    }

    public void onResume(Activity activity) {
        log("onResume", activity);
    }

    public void onPause(Activity activity) {
        log("onPause", activity);
    }

    public void onStop(Activity activity) {
        log("onStop", activity);
    }

    public void onRestart(Activity activity) {
        log("onRestart", activity);
    }

    public void onDestroy(Activity activity) {
        log("onDestroy", activity);
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        log("onWindowFocusChanged", activity, hasFocus);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log("onActivityResult", activity, requestCode, resultCode);
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        log("onConfigurationChanged", activity);
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
        log("onSaveInstanceState", activity);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionsResult", activity, requestCode);
    }

    /** Back closes the activity; other keys are left to it. */
    public boolean onKeyDown(Activity activity, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        log("onKeyDown back", activity);
        activity.finish();
        return true;
    }

    public void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public void init(Activity activity, MidCallback callback) {
        log("init", activity);
        callback.onSuccess(new Bundle());
    }

    /** A plain sign-in dialog: Login signs in a new guest, Cancel reports a failed login. */
    public void login(final Activity activity) {
        log("login", activity);
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setTitle("Sign in")
                .setCancelable(false)
                .setPositiveButton("Login", (dialog, which) -> {
                    XYUserInfo user = new XYUserInfo();
                    user.id = UUID.randomUUID().toString();
                    user.nickName = "guest";
                    user.token = UUID.randomUUID().toString();
                    user.sex = "0";
                    userListener.loginSuccess(user);
                })
                .setNegativeButton("Cancel", (dialog, which) -> userListener.loginFail(-1, "cancelled"))
                .show());
    }

    public void logout(Activity activity) {
        log("logout", activity);
        userListener.logout();
    }

    public void createRoleInfo(Activity activity, RoleInfo info) {
        log("createRoleInfo", activity, fields(info));
    }

    public void loadGameInfo(Activity activity, RoleInfo info) {
        log("loadGameInfo", activity, fields(info));
    }

    public void upgradeRoleInfo(Activity activity, RoleInfo info) {
        log("upgradeRoleInfo", activity, fields(info));
    }

    public void recharge(Activity activity, PayInfo info, MidCallback callback) {
        log("recharge", activity, fields(info));
        callback.onFail(PAY_UNPAID, "unpaid: no billing here");
    }

    public void showUserAgrement(Activity activity) {
        log("showUserAgrement", activity);
    }

    public void showHelpService(String uid, String serverId, String roleName, String roleId, Activity activity) {
        log("showHelpService", activity, "uid=" + uid, "serverId=" + serverId, "roleName=" + roleName, "roleId=" + roleId);
    }
}
