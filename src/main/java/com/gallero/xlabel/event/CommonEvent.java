package com.gallero.xlabel.event;

/**
 * App-wide event carrying one of the CommonEventType keys, such as LOGIN_SUCCESS.
 */
public class CommonEvent {
    /**
     * One of the CommonEventType string keys. Subscribers tell events apart only by this value.
     */
    private String eventType;

    public CommonEvent(String eventType) {
        this.eventType = eventType;
    }

    public String getEventType() {
        return eventType;
    }
}
