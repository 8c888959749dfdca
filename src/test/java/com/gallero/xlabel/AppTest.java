package com.gallero.xlabel;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallero.stubserver.StubServer;
import com.library.base.util.http.Http;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: the backend replacement on 127.0.0.1, the app's address pointed at it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 lets the OS choose a free port; server.url() reports the address actually bound.
        // The one server is shared by all tests of the class.
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAppAtServer() {
        // Http.HOST is static and read by the app for its own requests, so it is pointed at this
        // class's server before every test.
        Http.HOST = server.url();
    }

    /** Lets posted work run, among it ButterKnife's re-enabling of clicks, which is static. */
    @After
    public void settle() {
        idle();
    }

    /** Runs the main looper until it is idle. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits up to 10 s for background work (network, threads) that posts back to the main looper. */
    protected static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 50 ms give the 10 s limit. On timeout it returns without failing, so
        // callers assert the condition afterwards.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    /** The texts of the shown text views under root, in order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        // A hidden view is skipped together with everything under it, and so are empty texts.
        if (root.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    /** Writes what the activity shows to target/&lt;name&gt;.png. */
    protected static File screenshot(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // The decor view must already be laid out; a width or height of 0 makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Relative to the working directory; the target directory must already exist.
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
