// A plain stand-in for the Baidu OCR SDK's access token (the SDK is not served by a registry).
package com.baidu.ocr.sdk.model;

/**
 * The token granted by OCR.initAccessToken: here the text of the app's licence file.
 */
public class AccessToken {
    private final String accessToken;

    public AccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
