package com.yywj.xyttlj.utils;

/** Receives the page's calls of window.android.callSDK(type, param). */
public interface CallBack {
    void callSDK(String type, String param);
}
