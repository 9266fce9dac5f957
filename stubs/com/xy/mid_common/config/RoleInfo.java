package com.xy.mid_common.config;

/** Stand-in for the channel SDK (sign-in, billing and their screens are not rebuilt here). */
public class RoleInfo {
    public String uid;
    public String serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public String level;
    public String createRoleTime;
}
