package com.gallero.xlabel.event;

/**
 * Result of a WeChat sign-in: type 1 carries the auth code, type 0 (no-argument constructor) is a
 * failure or cancel.
 */
public class WeChatLoginEvent {
    private int type = 0;
    /**
     * Null unless type is 1, so check the type first.
     */
    private String code;

    public WeChatLoginEvent() {
    }

    public WeChatLoginEvent(String code) {
        this.type = 1;
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public String getCode() {
        return code;
    }
}
