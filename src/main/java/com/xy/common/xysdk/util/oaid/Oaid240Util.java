/*
 * Gets the OAID in two ordered steps, and InitCert must first accept OaidManager.oaidPemKey. On
 * refusal the listener is answered through checkOaidCode with INIT_ERROR_CERT_ERROR, and InitSdk
 * never runs. Otherwise the OAID arrives through the lowercase onSupport callback, and InitSdk's
 * code goes to checkOaidCode.
 */
package com.xy.common.xysdk.util.oaid;

import android.content.Context;

import com.bun.miitmdid.core.InfoCode;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/** MSA OAID 2.4.0: the certificate must be accepted before the SDK starts. */
public class Oaid240Util {
    public static void getOaid(Context context, final OaidListener listener) {
        if (!MdidSdkHelper.InitCert(context, OaidManager.oaidPemKey)) {
            OaidManager.checkOaidCode(InfoCode.INIT_ERROR_CERT_ERROR, listener);
            return;
        }
        int code = MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
            @Override
            public void onSupport(IdSupplier supplier) {
                listener.onGetOaid(supplier.getOAID());
            }
        });
        OaidManager.checkOaidCode(code, listener);
    }
}
