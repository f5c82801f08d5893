/*
 * Codes the login role: repair shop user is 1 and accessory shop user is 2.
 */
package com.tormenix.briviviaClient.Domain.status;

/** 登录角色枚举 */
public enum LoginRole {
	REPAIR_SHOP_USER(1),
	ACCESSORY_SHOP_USER(2);
	private int role;

	LoginRole(int role) {
		this.role = role;
	}

	public int getRole() {
		return role;
	}
}
