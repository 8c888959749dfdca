// A plain stand-in for the Baidu OCR SDK's recognition result (the SDK is not served by a registry).
package com.baidu.ocr.sdk.model;

import java.util.List;

/**
 * The recognised lines, top to bottom.
 */
public class GeneralResult {
    private final List<WordSimple> wordList;

    public GeneralResult(List<WordSimple> wordList) {
        this.wordList = wordList;
    }

    public List<? extends WordSimple> getWordList() {
        return wordList;
    }
}
