package com.yayawan.main;

import android.app.Activity;

/** Stand-in for the channel SDK's role reports: prints the role data it receives. */
public class YaYaWan {

	private static final YaYaWan instance = new YaYaWan();

	public static YaYaWan getInstance() {
		return instance;
	}

	public void setData(Activity activity, String roleId, String roleName, String roleLevel,
			String serverId, String serverName, String roleCTime, String type) {
		System.out.println("channel setData: role " + roleId + " " + roleName + " level " + roleLevel
				+ " server " + serverId + " " + serverName + " created " + roleCTime + " type " + type);
	}

	public void setRoleData(Activity activity, String roleId, String roleName, String roleLevel,
			String serverId, String serverName) {
		System.out.println("channel setRoleData: role " + roleId + " " + roleName + " level " + roleLevel
				+ " server " + serverId + " " + serverName);
	}
}
