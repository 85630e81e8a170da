// Plain stand-in for the Weibo SDK (com.sina.weibo.sdk, not served): the token of an authorization.
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {
    private final String uid;
    private final String accessToken;

    public Oauth2AccessToken(String uid, String accessToken) {
        this.uid = uid;
        this.accessToken = accessToken;
    }

    public String getUid() {
        return uid;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
