// A plain stand-in for the Baidu OCR UI module's camera screen (not served by a registry): the camera
// is a device, so "taking a picture" copies the picture handed to setPicture to the output path.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Started with the extra "outputFilePath"; finishes at once with RESULT_OK and the picture written
 * there, or RESULT_CANCELED when no picture was handed over or it cannot be copied.
 */
public class CameraActivity extends Activity {
    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    private static String picturePath;

    /**
     * The picture the camera takes next.
     */
    public static void setPicture(String path) {
        picturePath = path;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String output = getIntent().getStringExtra(KEY_OUTPUT_FILE_PATH);
        if (picturePath != null && output != null) {
            try (InputStream in = new FileInputStream(picturePath); OutputStream out = new FileOutputStream(new File(output))) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                setResult(RESULT_OK);
            } catch (IOException e) {
                Log.w("CameraActivity", "cannot copy the picture", e);
            }
        }
        finish();
    }
}
