/*
 * Tests the OAID helpers and OaidManager under Robolectric, using the Settings.Secure ANDROID_ID
 * as the identifier MdidSdkHelper reports. The listener appends each answer to got, so a test
 * compares the answers in call order.
 */
package com.xy.fusion.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import com.bun.miitmdid.core.ErrorCode;
import com.bun.miitmdid.core.InfoCode;
import com.xy.common.xysdk.util.oaid.Oaid1010Util;
import com.xy.common.xysdk.util.oaid.Oaid1013Util;
import com.xy.common.xysdk.util.oaid.Oaid1025Util;
import com.xy.common.xysdk.util.oaid.OaidListener;
import com.xy.common.xysdk.util.oaid.OaidManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OaidManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> got = new ArrayList<>();
    private final OaidListener listener = got::add;

    private void androidId(String id) {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    @Test
    public void getOaidAnswersEmptyWhenCertificateIsRefused() {
        // OaidManager.getOaid answers one empty string even though an ANDROID_ID exists, because
        // MdidSdkHelper.InitCert returns false.
        androidId("9774d56d682e549c");
        OaidManager.getOaid(context, listener);
        assertEquals(Collections.singletonList(""), got);
    }

    @Test
    public void olderHelpersReportAndroidIdOrEmpty() {
        androidId("9774d56d682e549c");
        Oaid1025Util.getOaid(context, listener);
        Oaid1013Util.getOaid(context, listener);
        Oaid1010Util.getOaid(context, listener);
        // Each older helper skips the certificate step and reports the ANDROID_ID itself.
        assertEquals(Collections.nCopies(3, "9774d56d682e549c"), got);

        got.clear();
        // With no ANDROID_ID, InitSdk returns ErrorCode.INIT_ERROR_DEVICE_NOSUPPORT, and
        // checkOldOaidCode turns each of these into an empty answer.
        androidId(null);
        Oaid1025Util.getOaid(context, listener);
        Oaid1013Util.getOaid(context, listener);
        Oaid1010Util.getOaid(context, listener);
        assertEquals(Collections.nCopies(3, ""), got);
    }

    @Test
    public void onlyListedInitErrorsAnswerEmpty() {
        // Five codes go through checkOaidCode and four through checkOldOaidCode; each answers
        // empty, nine answers in all.
        for (int code : new int[]{InfoCode.INIT_ERROR_CERT_ERROR, InfoCode.INIT_ERROR_DEVICE_NOSUPPORT,
                InfoCode.INIT_ERROR_LOAD_CONFIGFILE, InfoCode.INIT_ERROR_MANUFACTURER_NOSUPPORT,
                InfoCode.INIT_ERROR_SDK_CALL_ERROR}) {
            OaidManager.checkOaidCode(code, listener);
        }
        for (int code : new int[]{ErrorCode.INIT_ERROR_DEVICE_NOSUPPORT, ErrorCode.INIT_ERROR_LOAD_CONFIGFILE,
                ErrorCode.INIT_ERROR_MANUFACTURER_NOSUPPORT, ErrorCode.INIT_HELPER_CALL_ERROR}) {
            OaidManager.checkOldOaidCode(code, listener);
        }
        assertEquals(Collections.nCopies(9, ""), got);

        got.clear();
        // The success code 0, and the certificate code given to checkOldOaidCode (which does not
        // treat it as a failure), produce no answer.
        OaidManager.checkOaidCode(0, listener);
        OaidManager.checkOldOaidCode(InfoCode.INIT_ERROR_CERT_ERROR, listener);
        assertTrue(got.isEmpty());
    }
}
