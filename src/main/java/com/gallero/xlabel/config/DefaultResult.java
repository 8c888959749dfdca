package com.gallero.xlabel.config;

/**
 * Envelope of every answer of the app's server: {"code": 200, "msg": "..."} plus the call's own
 * fields next to them. Code 200 means success; any other code is an error whose text is msg.
 */
public class DefaultResult {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Only 200 counts as success. A missing code is read as 0 and fails.
     */
    public boolean isOk() {
        return code == 200;
    }

}
