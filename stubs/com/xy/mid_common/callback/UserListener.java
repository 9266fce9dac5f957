package com.xy.mid_common.callback;

import com.xy.mid_common.bean.XYUserInfo;

/** Stand-in for the channel SDK (sign-in, billing and their screens are not rebuilt here). */
public interface UserListener {
    void loginSuccess(XYUserInfo data);

    void loginFail(int code, String msg);

    void logout();

    void resume();
}
