/*
 * Identifies which client a login comes from: APP is 1 and WEB is 2.
 */
package com.tormenix.briviviaClient.Domain.status;

/** 登录端口枚举 */
public enum LoginClient {
	APP(1),
	WEB(2);

	private int client;
	LoginClient(int client) {
		this.client = client;
	}
	public int getClient() {
		return client;
	}
}
