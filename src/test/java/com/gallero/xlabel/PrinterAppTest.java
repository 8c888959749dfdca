package com.gallero.xlabel;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.gallero.xlabel.page.IndexActivity;
import com.gallero.xlabel.util.NetworkProtocol;
import com.gallero.xlabel.util.XlabelPrintUtil;

import net.posprinter.service.PosprinterService;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the printer tests: the printer service bound as Android would bind it (Robolectric hands
 * out the binder the test gives it), and a printer on 127.0.0.1:9100 that keeps every byte it
 * receives.
 */
public abstract class PrinterAppTest extends AppTest {

    protected NetPrinter printer;

    @Before
    public void printerService() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        PosprinterService service = Robolectric.setupService(PosprinterService.class);
        // bindService on this component now hands back the real service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PosprinterService.class), service.onBind(new Intent()));
        // The print helper is a process-wide singleton: a connection of an earlier test is gone.
        XlabelPrintUtil.getInstance().resetStatus();
        // Network printer search and setting packets go to this machine, never to the LAN.
        NetworkProtocol.BROADCAST_IP = "127.0.0.1";
        // A new printer is made per test. Port 9100 is free again because @After closes the
        // server.
        printer = new NetPrinter();
    }

    @After
    public void stopPrinter() throws IOException {
        printer.close();
    }

    /** The app's main screen, which binds the printer service. */
    protected static IndexActivity startApp() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        idle();
        return index;
    }

    /** Connects to the network printer the way the connection screens do. */
    protected static void connectNetPrinter() throws InterruptedException {
        XlabelPrintUtil.getInstance().connectByNet("127.0.0.1", null);
        // The connection is made off the main thread, so the test waits for it.
        idleUntil(() -> XlabelPrintUtil.getInstance().isIpAddressConnected());
    }

    /** A printer listening on TCP 127.0.0.1:9100, the app's raw print port. */
    protected static class NetPrinter implements AutoCloseable {
        private final ServerSocket server = new ServerSocket();
        private final ByteArrayOutputStream received = new ByteArrayOutputStream();
        private final List<Socket> clients = new CopyOnWriteArrayList<>();
        int connections;

        NetPrinter() throws IOException {
            // Reuse must be set before bind, so a port closed by the previous test can be bound at
            // once.
            server.setReuseAddress(true);
            server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 9100));
            // The loop ends only when close() makes accept() throw.
            Thread accept = new Thread(() -> {
                try {
                    while (true) {
                        Socket client = server.accept();
                        clients.add(client);
                        connections++;
                        new Thread(() -> read(client)).start();
                    }
                } catch (IOException closed) {
                    // the printer is switched off
                }
            });
            // A daemon thread cannot keep the test JVM alive.
            accept.setDaemon(true);
            accept.start();
        }

        private void read(Socket client) {
            byte[] buffer = new byte[8192];
            try (InputStream in = client.getInputStream()) {
                // read returns -1 at end of stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    // Reader threads and the test thread share this buffer.
                    synchronized (received) {
                        received.write(buffer, 0, n);
                    }
                }
            } catch (IOException closed) {
                // the app closed the connection
            }
        }

        /** What the printer received, one char per byte. */
        String text() {
            synchronized (received) {
                // ISO-8859-1 maps every byte to one char from 0 to 255, so binary bitmap data
                // survives and string indexes equal byte offsets.
                return new String(received.toByteArray(), StandardCharsets.ISO_8859_1);
            }
        }

        void clear() {
            synchronized (received) {
                received.reset();
            }
        }

        @Override
        public void close() throws IOException {
            // Closing the server ends the accept loop, and closing the clients ends their reader
            // threads.
            server.close();
            for (Socket client : clients) {
                client.close();
            }
        }
    }

    /** How often part occurs in text. */
    protected static int count(String text, String part) {
        int n = 0;
        // Searching again from i + 1 counts overlapping matches: "aa" occurs twice in "aaa".
        for (int i = text.indexOf(part); i >= 0; i = text.indexOf(part, i + 1)) {
            n++;
        }
        return n;
    }
}
