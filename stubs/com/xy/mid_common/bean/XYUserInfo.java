package com.xy.mid_common.bean;

/** Stand-in for the channel SDK (sign-in, billing and their screens are not rebuilt here). */
public class XYUserInfo {
    public String id;
    public String nickName;
    public String token;
    public String sex;
}
