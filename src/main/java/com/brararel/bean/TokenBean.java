package com.brararel.bean;

/**
 * A token answer's body: { "token": "…" }.
 */
public class TokenBean {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
