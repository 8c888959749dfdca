// A plain stand-in for the zbar scanner library's QrManager (the scanner is not served by a
// registry): the camera is a device, so a scan reads the barcode or QR code in a picture handed to
// setPicture, decoded with zxing.
package cn.bertsir.zbar;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

public class QrManager {
    private static final QrManager INSTANCE = new QrManager();
    private static String picturePath;

    public static QrManager getInstance() {
        return INSTANCE;
    }

    /**
     * The picture the camera sees during the next scans.
     */
    public static void setPicture(String path) {
        picturePath = path;
    }

    public QrManager init(QrConfig config) {
        return this;
    }

    /**
     * Decodes the picture; a found code is reported through the callback on the main thread, as
     * after the scanner screen closes. With no picture or no code in it the callback is not
     * called, as when the user leaves the scanner.
     */
    public void startScan(Activity activity, final OnScanResultCallback callback) {
        Bitmap bitmap = null;
        // Read through a stream: decodeFile's descriptor handling fails under Robolectric on Java 17.
        if (picturePath != null) {
            try (InputStream in = new FileInputStream(picturePath)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                return;
            }
        }
        if (bitmap == null) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        final Result result;
        try {
            result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))),
                    Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE));
        } catch (NotFoundException e) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onScanSuccess(new Qr.ScanResult(result.getText())));
    }

    public interface OnScanResultCallback {
        void onScanSuccess(Qr.ScanResult result);
    }
}
