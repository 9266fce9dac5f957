/*
 * Follows the same flow as the 1.0.10 helper. The listener and supplier types come from
 * com.bun.supplier, which selects InitSdk's 1.0.13 overload, and OaidManager.checkOldOaidCode
 * checks the returned code.
 */
package com.xy.common.xysdk.util.oaid;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

/** MSA OAID 1.0.13. */
public class Oaid1013Util {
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
