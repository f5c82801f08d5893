/*
 * Maps the two authorization identities to the strings returned by getIdentity: administrator and
 * unauthorized_user.
 */
package com.tormenix.briviviaClient.Domain.status;

/** 授权身份状态 */
public enum AuthorizedIdentityStatus {
	ADMIN("administrator"),
	USER("unauthorized_user");

	private String identity;
	AuthorizedIdentityStatus(String identity) {
		this.identity = identity;
	}
	public String getIdentity() {
		return identity;
	}
}
