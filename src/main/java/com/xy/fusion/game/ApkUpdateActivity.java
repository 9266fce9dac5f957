/*
 * Forwards this activity's creation, permission-result and destruction callbacks to the XYSdk
 * singleton, passing the activity itself so the SDK can act on this screen.
 */
package com.xy.fusion.game;

import android.app.Activity;
import android.os.Bundle;

import com.xy.mid_common.XYSdk;

public class ApkUpdateActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate runs first, so the activity is set up before the SDK receives it.
        XYSdk.getInstance().onCreate(this, savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        XYSdk.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        XYSdk.getInstance().onDestroy(this);
    }
}
