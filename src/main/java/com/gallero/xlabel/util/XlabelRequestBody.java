package com.gallero.xlabel.util;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Request bodies for the upload calls of CommonApi.
 */
public class XlabelRequestBody {

    /**
     * The image file at path as the body of the multipart part "file" (sent as cover.png).
     */
    public RequestBody createPicture(String path) {
        // The file is read when the request is written, not here, so a missing file fails at that
        // point.
        return RequestBody.create(MediaType.parse("image/png"), new File(path));
    }
}
