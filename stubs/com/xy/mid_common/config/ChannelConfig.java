package com.xy.mid_common.config;

/** Stand-in for the channel SDK (sign-in, billing and their screens are not rebuilt here). */
public class ChannelConfig {
    public static String appChannel;
    public static String cAppId;
    public static String cAppKey;
    public static String cAppSecret;
    public static String cAppPublKey;
    public static String xyChannelId;
    public static String productUnit;
    public static boolean huawei_fenbao;
    public static boolean isHWNewGame;
    public static boolean isYYBNewKey;
    public static String game_channel;
    public static int screenOrientation;
}
