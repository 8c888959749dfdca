/*
 * Callback signalling that uploading all pictures has completed.
 */
package com.gallero.xlabel.listener;

public interface UploadAllPictureListener {

    void complete();

}
