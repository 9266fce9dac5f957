/*
 * Builds and drives the game's WebView as a singleton. InitView must run before the others, since
 * every method but deleteWait uses webView without a check. It stacks the WebView and a solid wait
 * view in a FrameLayout set as the activity's content, and registers JsBridge as window.android.
 * The lifecycle methods forward to the WebView, and evaluateJavascript runs a script without
 * reading its result.
 */
package com.yywj.xyttlj.managers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.yywj.xyttlj.Global;
import com.yywj.xyttlj.JsBridge;

public class ViewManager {
    private static final ViewManager instance = new ViewManager();

    private WebView webView;
    private View waitView;

    public static ViewManager getInstance() {
        return instance;
    }

    /** The game's WebView, with the wait view over it until deleteWait. */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void InitView(Activity activity) {
        webView = new WebView(activity);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps page navigation inside this WebView instead of handing links
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new JsBridge(), "android");

        waitView = new View(activity);
        waitView.setBackgroundColor(Color.rgb(20, 40, 90));

        FrameLayout root = new FrameLayout(activity);
        root.addView(webView);
        // The wait view is added last, so it draws over the WebView until deleteWait detaches it.
        root.addView(waitView);
        activity.setContentView(root);
    }

    public void LoadUrl() {
        // This is plain concatenation with no separator added, so resIP must end exactly where
        // indexName begins.
        webView.loadUrl(Global.getResIP() + Global.indexName);
    }

    public void deleteWait() {
        // waitView is nulled after removal, so later calls do nothing.
        if (waitView != null) {
            ((ViewGroup) waitView.getParent()).removeView(waitView);
            waitView = null;
        }
    }

    public void evaluateJavascript(String script) {
        webView.evaluateJavascript(script, null);
    }

    public void loginCancel() {
        evaluateJavascript("javascript:window.GDGlobal.AppCommonCall('loginCancel','')");
    }

    public void onResume() {
        webView.onResume();
    }

    public void onPause() {
        webView.onPause();
    }

    public void onDestroy() {
        ((ViewGroup) webView.getParent()).removeView(webView);
        webView.destroy();
    }

    public void onTrimMemory(int level) {
        // Passing false clears only the in-memory cache and keeps disk files; the trim level is
        // never read.
        webView.clearCache(false);
    }
}
