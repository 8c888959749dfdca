/*
 * Runs general text recognition on an image file through the OCR SDK and passes the outcome to a
 * ServiceListener as plain strings. On success it sends the recognized lines joined by newlines;
 * on failure it sends the error's message.
 */
package com.gallero.xlabel.util;

import android.content.Context;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.WordSimple;

import java.io.File;

// 通用文字识别，结果按行拼接
public class RecognizeService {

    public static void recGeneralBasic(final Context context, String filePath, final ServiceListener listener) {
        GeneralBasicParams param = new GeneralBasicParams();
        param.setDetectDirection(true);
        param.setImageFile(new File(filePath));

        // The outcome arrives only through these callbacks, and recGeneralBasic itself returns
        // nothing.
        OCR.getInstance(context).recognizeGeneralBasic(param, new OnResultListener<GeneralResult>() {
            @Override
            public void onResult(GeneralResult result) {
                StringBuilder sb = new StringBuilder();
                // A newline goes between entries but not after the last one. For example, entries
                // A, B and C give "A\nB\nC", and an empty word list gives an empty string.
                for (int i = 0; i<=result.getWordList().size()-1;i++){
                    WordSimple wordSimple =result.getWordList().get(i);
                    sb.append(wordSimple.getWords());
                    if (i!= result.getWordList().size()-1){
                        sb.append("\n");
                    }
                }
                listener.onResult(sb.toString());
            }

            @Override
            public void onError(OCRError error) {
                listener.onError(error.getMessage());
            }
        });
    }

    /**
     * Receives either the joined recognition text or the SDK error's message.
     */
    public  interface ServiceListener{
        void onResult(String result);
        void onError(String error);
    }
}
