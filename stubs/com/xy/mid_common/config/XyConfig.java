package com.xy.mid_common.config;

/** Stand-in for the channel SDK (sign-in, billing and their screens are not rebuilt here). */
public class XyConfig {
    public static String gameId;
    public static String gameFlag;
    public static boolean isInit;
    public static boolean isFaInit;
    public static String payPackageName;
}
