// A small working replacement for Matisse's CaptureStrategy (Matisse is not served by a registry).
package com.zhihu.matisse.internal.entity;

/**
 * Where a camera picture would be stored: public or app-private, the FileProvider authority and
 * the folder.
 */
public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;
    public final String directory;

    public CaptureStrategy(boolean isPublic, String authority) {
        this(isPublic, authority, null);
    }

    public CaptureStrategy(boolean isPublic, String authority, String directory) {
        this.isPublic = isPublic;
        this.authority = authority;
        this.directory = directory;
    }
}
