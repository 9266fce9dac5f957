package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.bun.miitmdid.pojo.IdSupplierImpl;

/**
 * Stand-in for the MSA OAID library (a device identifier service, not rebuilt here). The device
 * it plays reports its ANDROID_ID as the OAID, or answers INIT_ERROR_DEVICE_NOSUPPORT when it has
 * none. No certificate is ever accepted.
 */
public class MdidSdkHelper {

    public static boolean InitCert(Context context, String cert) {
        return false;
    }

    /** 1.0.10 */
    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        String oaid = androidId(context);
        if (oaid == null) {
            return ErrorCode.INIT_ERROR_DEVICE_NOSUPPORT;
        }
        listener.OnSupport(true, () -> oaid);
        return 0;
    }

    /** 1.0.13 */
    public static int InitSdk(Context context, boolean isGetOAID, com.bun.supplier.IIdentifierListener listener) {
        String oaid = androidId(context);
        if (oaid == null) {
            return ErrorCode.INIT_ERROR_DEVICE_NOSUPPORT;
        }
        listener.OnSupport(true, () -> oaid);
        return 0;
    }

    /** 1.0.25 and 2.4.0 */
    public static int InitSdk(Context context, boolean isGetOAID, com.bun.miitmdid.interfaces.IIdentifierListener listener) {
        String oaid = androidId(context);
        if (oaid == null) {
            return ErrorCode.INIT_ERROR_DEVICE_NOSUPPORT;
        }
        IdSupplierImpl supplier = new IdSupplierImpl(oaid);
        listener.OnSupport(true, supplier);
        listener.onSupport(supplier);
        return 0;
    }

    private static String androidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? null : id;
    }
}
