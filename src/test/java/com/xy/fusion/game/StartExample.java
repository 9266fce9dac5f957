/*
 * Lets a person drive the game screen by hand through a single test method that runs a console
 * loop with no assertions. The PrintingWebView shadow, installed through @Config, prints each load
 * and script and then calls super, so ShadowWebView still records them. Each input line is first
 * matched against the labels of the showing dialog's buttons and otherwise becomes a bridge call.
 * After either, the main looper is idled and the newest showing dialog is printed once. The loop
 * ends when standard input closes.
 */
package com.xy.fusion.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Button;

import com.yywj.xyttlj.JsBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

/**
 * The start: plays the host's part. Starts MainActivity under Robolectric, lets the wait view's
 * second pass, then reads standard input: a line "TYPE [PARAM]" is the page's call of
 * window.android.callSDK(TYPE, PARAM); while a dialog shows, a line naming one of its buttons
 * presses it. Prints the log, each URL the WebView loads, each script run in the page and each
 * dialog's title and buttons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartExample.PrintingWebView.class)
public class StartExample {

    @Implements(WebView.class)
    public static class PrintingWebView extends ShadowWebView {
        @Implementation
        protected void loadUrl(String url) {
            System.out.println("page url: " + url);
            super.loadUrl(url);
        }

        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            System.out.println("page script: " + script);
            super.evaluateJavascript(script, callback);
        }
    }

    private static final int[] BUTTONS = {
            DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL};

    @Test
    public void run() throws IOException {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One second of idle time lets the wait view's delayed removal run before any input is
        // read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        JsBridge page = (JsBridge) Shadows.shadowOf((WebView) root.getChildAt(0)).getJavascriptInterface("android");

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        AlertDialog printed = null;
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            Button pressed = null;
            // Only the most recent dialog is considered, and only while it shows; a label typed
            // when no dialog shows is sent as a call instead.
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog.isShowing()) {
                for (int which : BUTTONS) {
                    Button button = dialog.getButton(which);
                    // The loop has no break, so if two buttons share a label, the later one in
                    // BUTTONS is pressed.
                    if (button != null && line.contentEquals(button.getText())) {
                        pressed = button;
                    }
                }
            }
            if (pressed != null) {
                pressed.performClick();
            } else {
                // The line is split at the first space only: "pay {"a": 1}" gives type pay and
                // param {"a": 1} with its spaces intact, and "login" alone gives an empty param.
                String[] call = line.split(" ", 2);
                page.callSDK(call[0], call.length > 1 ? call[1] : "");
            }
            // Idling runs what the call or click posted, such as showing a dialog, before the
            // dialog check below.
            ShadowLooper.idleMainLooper();

            dialog = ShadowAlertDialog.getLatestAlertDialog();
            // printed remembers the last dialog shown, so one still open after later lines is not
            // printed again.
            if (dialog != null && dialog.isShowing() && dialog != printed) {
                printed = dialog;
                StringBuilder out = new StringBuilder("dialog: ").append(Shadows.shadowOf(dialog).getTitle());
                for (int which : BUTTONS) {
                    Button button = dialog.getButton(which);
                    // Buttons with empty labels are left out of the printed line.
                    if (button != null && button.getText().length() > 0) {
                        out.append(" [").append(button.getText()).append(']');
                    }
                }
                System.out.println(out);
            }
        }
    }
}
