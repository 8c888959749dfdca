// A plain stand-in for the QQ SDK's token (the QQ SDK is not served by a registry).
package com.tencent.connect.auth;

/**
 * The signed-in user's open id and access token.
 */
public class QQToken {
    private String openId;
    private String accessToken;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * The stand-in's tokens do not run out, so the lifetime is not kept.
     */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
    }
}
