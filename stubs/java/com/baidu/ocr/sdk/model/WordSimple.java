// A plain stand-in for the Baidu OCR SDK's recognised line (the SDK is not served by a registry).
package com.baidu.ocr.sdk.model;

public class WordSimple {
    private final String words;

    public WordSimple(String words) {
        this.words = words;
    }

    public String getWords() {
        return words;
    }
}
