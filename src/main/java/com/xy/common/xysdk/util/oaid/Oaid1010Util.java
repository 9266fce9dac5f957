/*
 * Asks MdidSdkHelper's 1.0.10 InitSdk for the OAID. Its OnSupport callback hands
 * supplier.getOAID() to the listener, and OaidManager.checkOldOaidCode gets the code InitSdk
 * returns and answers empty for listed failures.
 */
package com.xy.common.xysdk.util.oaid;

import android.content.Context;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

/** MSA OAID 1.0.10. */
public class Oaid1010Util {
    public static void getOaid(Context context, final OaidListener listener) {
        int code = MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean isSupport, IdSupplier supplier) {
                listener.onGetOaid(supplier.getOAID());
            }
        });
        OaidManager.checkOldOaidCode(code, listener);
    }
}
