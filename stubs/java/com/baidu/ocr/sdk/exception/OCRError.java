// A plain stand-in for the Baidu OCR SDK's error (the SDK is not served by a registry).
package com.baidu.ocr.sdk.exception;

public class OCRError extends RuntimeException {
    public OCRError(String message, Throwable cause) {
        super(message, cause);
    }
}
