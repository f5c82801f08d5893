/*
 * Request body with one user id, keyed by its field name user_id.
 */
package com.tormenix.briviviaClient.param;

public class AddContactParam {

    public int user_id;
}
