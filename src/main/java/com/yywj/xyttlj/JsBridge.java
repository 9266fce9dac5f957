package com.yywj.xyttlj;

import android.webkit.JavascriptInterface;

/** The page bridge, added to the WebView as window.android. */
public class JsBridge {

    /** Hands the page's call to the CallBack given to Global.gameInit, on the calling thread. */
    @JavascriptInterface
    public void callSDK(String type, String param) {
        Global.getCallBack().callSDK(type, param);
    }

    @JavascriptInterface
    public String getSDKInfo() {
        return Global.getSDKInfo();
    }
}
