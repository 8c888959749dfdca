package com.gallero.xlabel.event;

/**
 * Font download state from DownloadService. eventType is one of the CommonEventType DOWNLOAD_*
 * keys; progress is a percentage of allSize bytes.
 */
public class DownloadEvent {
    private String eventType;
    private int fontId;
    /**
     * A percentage from 0 to 100, not a byte count. For bytes, use allSize * progress / 100: 40 of
     * 2,000,000 is 800,000.
     */
    private int progress;
    private long allSize;

    public DownloadEvent(String eventType, int fontId, int progress, long allSize) {
        this.eventType = eventType;
        this.fontId = fontId;
        this.progress = progress;
        this.allSize = allSize;
    }

    public String getEventType() {
        return eventType;
    }

    public int getFontId() {
        return fontId;
    }

    public int getProgress() {
        return progress;
    }

    public long getAllSize() {
        return allSize;
    }
}
