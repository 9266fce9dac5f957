/*
 * Follows the same flow again, with the com.bun.miitmdid.interfaces listener and its
 * OnSupport(boolean, IdSupplier) overridden. The OAID reaches the listener from that callback, and
 * InitSdk's code goes to OaidManager.checkOldOaidCode.
 */
package com.xy.common.xysdk.util.oaid;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/** MSA OAID 1.0.25. */
public class Oaid1025Util {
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
