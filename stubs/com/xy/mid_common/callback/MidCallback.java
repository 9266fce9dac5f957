package com.xy.mid_common.callback;

import android.os.Bundle;

/** Stand-in for the channel SDK (sign-in, billing and their screens are not rebuilt here). */
public interface MidCallback {
    void onSuccess(Bundle data);

    void onFail(int code, String msg);
}
