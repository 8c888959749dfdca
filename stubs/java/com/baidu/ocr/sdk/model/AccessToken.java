// A plain stand-in for the Baidu OCR SDK's access token (the SDK is not served by a registry).
package com.baidu.ocr.sdk.model;

/**
 * The token that OCR.initAccessToken would grant; the stand-in's licence sign-in grants none.
 */
public class AccessToken {
}
