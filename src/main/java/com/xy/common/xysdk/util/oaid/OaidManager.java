/*
 * Chooses an identifier helper by probing, through reflection, which listener and supplier classes
 * can be loaded, and hands the caller's listener to the first helper whose probe succeeds. The
 * probes run in a fixed order, each nested in the previous catch, so a missing class or any
 * Throwable from a helper falls through to the next probe. When every probe fails, the listener
 * receives an empty string. The two code-check methods map a result code onto that same
 * empty-string callback, reading their constants by name so this class does not reference those
 * classes directly.
 */
package com.xy.common.xysdk.util.oaid;

import android.content.Context;

import java.lang.reflect.Field;

public class OaidManager {
    public static String oaidPemKey = "";

    public static void getOaid(final Context context, final OaidListener listener) {
        try {
            // Both classes must resolve before the first helper is tried, because Class.forName
            // throws when either is absent and control jumps to the catch below.
            Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
            Class.forName("com.bun.miitmdid.pojo.IdSupplierImpl");
            Oaid240Util.getOaid(context, listener);
        } catch (Throwable e) {
            e.printStackTrace();
            try {
                // Only the listener interface is required here, so a classpath that has this
                // interface but lacks the supplier class lands in this branch.
                Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
                Oaid1025Util.getOaid(context, listener);
            } catch (Throwable e2) {
                e2.printStackTrace();
                try {
                    Class.forName("com.bun.supplier.IIdentifierListener");
                    Oaid1013Util.getOaid(context, listener);
                } catch (Throwable e3) {
                    e3.printStackTrace();
                    try {
                        Class.forName("com.bun.miitmdid.core.IIdentifierListener");
                        Oaid1010Util.getOaid(context, listener);
                    } catch (Throwable e4) {
                        e4.printStackTrace();
                        // This is reached only after all four probes or helpers have thrown, and
                        // it still gives the caller a callback.
                        listener.onGetOaid("");
                    }
                }
            }
        }
    }

    /**
     * 用于验证返回当前库支持情况
     */
    public static void checkOaidCode(int code, final OaidListener listener) {
        try {
            // If the class or any of the fields is missing, the Throwable is only printed and the
            // listener is never called.
            Class cls = Class.forName("com.bun.miitmdid.core.InfoCode");
            Field declaredField = cls.getDeclaredField("INIT_ERROR_CERT_ERROR");
            int INIT_ERROR_CERT_ERROR = declaredField.getInt(null);
            declaredField = cls.getDeclaredField("INIT_ERROR_DEVICE_NOSUPPORT");
            int INIT_ERROR_DEVICE_NOSUPPORT = declaredField.getInt(null);
            declaredField = cls.getDeclaredField("INIT_ERROR_LOAD_CONFIGFILE");
            int INIT_ERROR_LOAD_CONFIGFILE = declaredField.getInt(null);
            declaredField = cls.getDeclaredField("INIT_ERROR_MANUFACTURER_NOSUPPORT");
            int INIT_ERROR_MANUFACTURER_NOSUPPORT = declaredField.getInt(null);
            declaredField = cls.getDeclaredField("INIT_ERROR_SDK_CALL_ERROR");
            int INIT_ERROR_SDK_CALL_ERROR = declaredField.getInt(null);
            // Only these five codes trigger the callback, and any other code returns silently.
            if (code == INIT_ERROR_CERT_ERROR || code == INIT_ERROR_DEVICE_NOSUPPORT || code == INIT_ERROR_LOAD_CONFIGFILE || code == INIT_ERROR_MANUFACTURER_NOSUPPORT || code == INIT_ERROR_SDK_CALL_ERROR){
                if (listener != null) {
                    listener.onGetOaid("");
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * This performs the same check as checkOaidCode against a different constants class with four
     * names, one of which is not in that method's set.
     */
    public static void checkOldOaidCode(int code, final OaidListener listener) {
        try {
            Class cls = Class.forName("com.bun.miitmdid.core.ErrorCode");
            Field declaredField = cls.getDeclaredField("INIT_ERROR_DEVICE_NOSUPPORT");
            int INIT_ERROR_DEVICE_NOSUPPORT = declaredField.getInt(null);
            declaredField = cls.getDeclaredField("INIT_ERROR_LOAD_CONFIGFILE");
            int INIT_ERROR_LOAD_CONFIGFILE = declaredField.getInt(null);
            declaredField = cls.getDeclaredField("INIT_ERROR_MANUFACTURER_NOSUPPORT");
            int INIT_ERROR_MANUFACTURER_NOSUPPORT = declaredField.getInt(null);
            declaredField = cls.getDeclaredField("INIT_HELPER_CALL_ERROR");
            int INIT_HELPER_CALL_ERROR = declaredField.getInt(null);
            if (code == INIT_ERROR_DEVICE_NOSUPPORT ||
                    code == INIT_ERROR_LOAD_CONFIGFILE ||
                    code == INIT_ERROR_MANUFACTURER_NOSUPPORT ||
                    code == INIT_HELPER_CALL_ERROR) {
                if (listener != null) {
                    listener.onGetOaid("");
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


}
