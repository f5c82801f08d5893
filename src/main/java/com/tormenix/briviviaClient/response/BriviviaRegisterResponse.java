/*
 * Holds the parsed register reply: the issued token, its expiry as text and the server time,
 * beside whatever fields BriviviaResponse itself carries.
 */
package com.tormenix.briviviaClient.response;

public class BriviviaRegisterResponse extends BriviviaResponse {

    private String exipiry_time;
    private String token;
    private int server_time;

    public int getServer_time() {
        return server_time;
    }

    public void setServer_time(int server_time) {
        this.server_time = server_time;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getExipiry_time() {
        return exipiry_time;
    }

    public void setExipiry_time(String exipiry_time) {
        this.exipiry_time = exipiry_time;
    }
}
