package com.gallero.xlabel;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gallero.xlabel.page.IndexActivity;
import com.gallero.xlabel.page.setting.BluetoothConnectionActivity;
import com.gallero.xlabel.page.setting.DeviceConnectionActivity;
import com.gallero.xlabel.page.setting.NetworkSearchActivity;
import com.gallero.xlabel.page.setting.NetworkSettingActivity;
import com.gallero.xlabel.page.setting.PrinterManagementActivity;
import com.gallero.xlabel.page.setting.USBConnectionActivity;
import com.gallero.xlabel.page.setting.WifiConnectionActivity;
import com.gallero.xlabel.util.XlabelPrintUtil;
import com.orhanobut.hawk.Hawk;

import net.posprinter.service.PosprinterService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Connecting printers (JOBS.md 49, 53-58). */
public class ConnectionTest extends PrinterAppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of a list laid out as on screen. */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private Intent nextOf(Activity activity, Class<?> expected) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Settings tab → device connection (not connected) → the three connection kinds. */
    @Test
    public void deviceConnectionRoutesToUsbBluetoothAndNetwork() {
        IndexActivity index = startApp();
        ((ViewGroup) index.findViewById(R.id.btw_index)).getChildAt(2).performClick();
        idle();
        index.findViewById(R.id.btn_device_connection).performClick();
        DeviceConnectionActivity screen = open(DeviceConnectionActivity.class, nextOf(index, DeviceConnectionActivity.class));
        View root = screen.getWindow().getDecorView();

        withText(root, "USB").performClick();
        idle();
        assertEquals(str(R.string.NotUsbDevice), ShadowToast.getTextOfLatestToast());

        withText(root, "Bluetooth").performClick();
        nextOf(screen, BluetoothConnectionActivity.class);
        withText(root, "Wi-Fi").performClick();
        nextOf(screen, WifiConnectionActivity.class);
    }

    @Test
    public void bluetoothListsBondedAndFoundPrintersConnectsAndDisconnects() throws Exception {
        startApp();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice bonded = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(bonded).setName("Bonded printer");
        shadowOf(bonded).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(new HashSet<>(Collections.singletonList(bonded)));

        BluetoothConnectionActivity screen = open(BluetoothConnectionActivity.class, null);
        assertTrue("discovery started", adapter.isDiscovering());
        BluetoothDevice found = adapter.getRemoteDevice("66:77:88:99:AA:BB");
        shadowOf(found).setName("Found printer");
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found));
        idle();
        RecyclerView list = screen.findViewById(R.id.device_list);
        assertEquals(2, list.getAdapter().getItemCount());

        row(list, 1).performClick();
        idleUntil(screen::isFinishing);
        assertEquals(str(R.string.be_connected_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals("Found printer", XlabelPrintUtil.getInstance().getConnectedBleName());
        assertArrayEquals("auto status back on", new byte[]{0x1D, 0x61, 0x1F}, PosprinterService.getDeviceBytes());

        screen = open(BluetoothConnectionActivity.class, null);
        assertEquals("Found printer", ((TextView) screen.findViewById(R.id.tv_current_ble_name)).getText().toString());
        screen.findViewById(R.id.btn_disconnect).performClick();
        idleUntil(screen::isFinishing);
        assertEquals(str(R.string.DisconnectedSuccessfully), ShadowToast.getTextOfLatestToast());
        assertFalse(XlabelPrintUtil.getInstance().isConnected());
    }

    @Test
    public void bluetoothRefusedOrLocationDeniedIsToldAndNothingIsSearched() {
        startApp();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(false);
        BluetoothConnectionActivity screen = open(BluetoothConnectionActivity.class, null);
        ShadowActivity.IntentForResult enable = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.intent.getAction());
        shadowOf(screen).receiveResult(enable.intent, Activity.RESULT_CANCELED, null);
        assertEquals(str(R.string.PleaseOpenBLEToast), ShadowToast.getTextOfLatestToast());

        shadowOf(adapter).setEnabled(true);
        ActivityController<BluetoothConnectionActivity> controller = Robolectric.buildActivity(BluetoothConnectionActivity.class).setup();
        screen = controller.get();
        ShadowActivity.PermissionsRequest ask = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, ask.requestedPermissions);
        screen.onRequestPermissionsResult(ask.requestCode, new String[0], new int[0]); // an interrupted request
        assertEquals(str(R.string.please_enable_bluetooth_location_permissions), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        screen.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(str(R.string.please_enable_bluetooth_location_permissions), ShadowToast.getTextOfLatestToast());
        controller.pause().resume();
        assertFalse("no search, no asking again", adapter.isDiscovering());
        assertEquals(ask, shadowOf(screen).getLastRequestedPermission());
    }

    @Test
    public void networkByIpConnectsKeepsTheIpAndDisconnects() throws Exception {
        startApp();
        WifiConnectionActivity screen = open(WifiConnectionActivity.class, null);
        screen.findViewById(R.id.btn_connect).performClick();
        idle();
        assertEquals("设备的IP地址不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.ip_address)).setText("127.0.0.1");
        screen.findViewById(R.id.btn_connect).performClick();
        idleUntil(screen::isFinishing);
        assertEquals(str(R.string.be_connected_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals(1, printer.connections);
        assertEquals(Collections.singletonList("127.0.0.1"), Hawk.get("wifi_ip_list"));

        screen = open(WifiConnectionActivity.class, null);
        assertEquals("127.0.0.1", ((TextView) screen.findViewById(R.id.tv_current_ip_address)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.ip_list);
        row(list, 0).findViewById(R.id.delete).performClick();
        assertEquals(new ArrayList<>(), Hawk.get("wifi_ip_list"));
        assertEquals(0, list.getAdapter().getItemCount());
        idle();

        screen.findViewById(R.id.btn_disconnect).performClick();
        idleUntil(() -> !XlabelPrintUtil.getInstance().isConnected());
        assertEquals(str(R.string.DisconnectedSuccessfully), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The printer's side of NetworkProtocol on 127.0.0.1:22368: it answers a discover with its IP
     * and MAC, an inform with its settings, and keeps what a setup writes, acknowledging the reset.
     */
    static class UdpPrinter extends Thread implements AutoCloseable {
        final byte[] mac = {0x00, 0x1B, 0x2C, 0x3D, 0x4E, 0x5F};
        final DatagramSocket socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 22368));
        volatile byte[] ip = {127, 0, 0, 1};
        volatile byte[] mask = {(byte) 255, (byte) 255, (byte) 255, 0};
        volatile byte[] gateway = {127, 0, 0, (byte) 254};
        volatile byte dhcp = 0x01;
        volatile boolean reset;

        UdpPrinter() throws Exception {
            setDaemon(true);
            start();
        }

        @Override
        public void run() {
            byte[] buffer = new byte[2048];
            try {
                while (true) {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    socket.receive(packet);
                    ByteBuffer in = ByteBuffer.wrap(packet.getData(), 0, packet.getLength());
                    byte type = in.get(7);
                    short opcode = in.getShort(8);
                    byte[] reply = null;
                    if (type == 0 && opcode == 2) {
                        ByteBuffer data = ByteBuffer.allocate(84);
                        data.position(12);
                        data.put(ip);
                        reply = packet(0, 2, data.array());
                    } else if (type == 2 && opcode == 3) {
                        reply = packet(2, 3, settings(in.getShort(32)));
                    } else if (type == 2 && opcode == 4) {
                        short what = in.getShort(34);
                        if (what == 0x0400) {
                            ip = Arrays.copyOfRange(packet.getData(), 32 + 37, 32 + 41);
                            mask = Arrays.copyOfRange(packet.getData(), 32 + 41, 32 + 45);
                            gateway = Arrays.copyOfRange(packet.getData(), 32 + 45, 32 + 49);
                        } else if (what == 0x0500) {
                            dhcp = packet.getData()[32 + 910];
                        } else if (what == 0x0700) {
                            reset = true;
                            reply = packet(2, 4, new byte[]{0x07, 0x00});
                        }
                    }
                    if (reply != null) {
                        socket.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
                    }
                }
            } catch (Exception closed) {
                // switched off
            }
        }

        private byte[] settings(short what) {
            ByteBuffer data = ByteBuffer.allocate(1032);
            data.putShort(2, what);
            data.position(37);
            data.put(ip).put(mask).put(gateway);
            data.put(910, dhcp);
            return data.array();
        }

        private byte[] packet(int type, int opcode, byte[] data) {
            ByteBuffer out = ByteBuffer.allocate(32 + data.length);
            out.putShort((short) 32).putShort((short) 1).putShort((short) 1).put((byte) 8).put((byte) type)
                    .putShort((short) opcode).putShort((short) data.length).putInt(0x60000)
                    .put(new byte[]{1, 0, 0, 0, 0, 0}).put(mac).putShort((short) 0).putShort((short) 0).put(data);
            return out.array();
        }

        @Override
        public void close() {
            socket.close();
        }
    }

    @Test
    public void searchListsTheNetworkPrinterAndATapConnectsIt() throws Exception {
        startApp();
        try (UdpPrinter udp = new UdpPrinter()) {
            WifiConnectionActivity wifi = open(WifiConnectionActivity.class, null);
            wifi.findViewById(R.id.search).performClick();
            NetworkSearchActivity search = open(NetworkSearchActivity.class, nextOf(wifi, NetworkSearchActivity.class));
            RecyclerView list = search.findViewById(R.id.printerList);
            idleUntil(() -> list.getAdapter().getItemCount() > 0);
            assertEquals(1, list.getAdapter().getItemCount());
            View row = row(list, 0);
            assertEquals("127.0.0.1", ((TextView) row.findViewById(R.id.ip_address)).getText().toString());
            assertEquals("00:1b:2c:3d:4e:5f", ((TextView) row.findViewById(R.id.mac_address)).getText().toString());

            row.performClick();
            idleUntil(search::isFinishing);
            assertEquals(str(R.string.be_connected_successfully), ShadowToast.getTextOfLatestToast());
            assertEquals("127.0.0.1", XlabelPrintUtil.getInstance().getConnectedIpAddress());
            assertEquals(1, printer.connections);
        }
    }

    @Test
    public void networkSettingsOfAFoundPrinterAreReadAndWritten() throws Exception {
        startApp();
        try (UdpPrinter udp = new UdpPrinter()) {
            NetworkSearchActivity search = open(NetworkSearchActivity.class, null);
            RecyclerView list = search.findViewById(R.id.printerList);
            idleUntil(() -> list.getAdapter().getItemCount() > 0);
            row(list, 0).findViewById(R.id.edit).performClick();
            NetworkSettingActivity screen = open(NetworkSettingActivity.class, nextOf(search, NetworkSettingActivity.class));
            EditText ip = screen.findViewById(R.id.ip);
            EditText mask = screen.findViewById(R.id.mask);
            EditText gateway = screen.findViewById(R.id.gateway);
            idleUntil(() -> mask.length() > 0);
            assertEquals("255.255.255.0", mask.getText().toString());
            assertEquals("127.0.0.254", gateway.getText().toString());
            assertEquals("127.0.0.1", ip.getText().toString());

            ip.setText("192.168.1.");
            ip.append("300");
            assertEquals("no octet above 255", "192.168.1.", ip.getText().toString());
            ip.append("20");
            ((android.widget.Checkable) screen.findViewById(R.id.dhcp)).setChecked(false);
            screen.findViewById(R.id.btn_save).performClick();
            idleUntil(() -> ShadowToast.showedToast(str(R.string.successfully_set)));
            assertTrue(ShadowToast.showedToast(str(R.string.successfully_set)));
            assertTrue(udp.reset);
            assertArrayEquals(new byte[]{(byte) 192, (byte) 168, 1, 20}, udp.ip);
            assertEquals("DHCP off", 0x00, udp.dhcp);
        }
    }

    private static UsbDevice usbPrinter(int vendorId) {
        UsbInterface printerClass = new UsbInterface(0, 0, "printer", 7, 1, 2);
        UsbConfiguration configuration = new UsbConfiguration(1, "config", 0, 50);
        configuration.setInterfaces(new UsbInterface[]{printerClass});
        return new UsbDevice.Builder("/dev/bus/usb/001/002", vendorId, 0x5740, 0, 0, 0, "maker", "printer", "1.0",
                new UsbConfiguration[]{configuration}, "1", false, false, false, false, false).build(new android.hardware.usb.IUsbSerialReader.Default());
    }

    @Test
    public void usbConnectsAnAttachedPrinterAfterPermissionAndDisconnects() throws Exception {
        IndexActivity index = startApp();
        UsbManager usb = app.getSystemService(UsbManager.class);
        UsbDevice device = usbPrinter(0x0483);
        shadowOf(usb).addOrUpdateUsbDevice(device, false);
        DeviceConnectionActivity screen = open(DeviceConnectionActivity.class, null);
        withText(screen.getWindow().getDecorView(), "USB").performClick();
        idle();
        assertFalse(XlabelPrintUtil.getInstance().isConnected());

        shadowOf(usb).addOrUpdateUsbDevice(device, true); // the user allows it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        idleUntil(screen::isFinishing);
        assertEquals(str(R.string.be_connected_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals(device.getDeviceName(), XlabelPrintUtil.getInstance().getConnectedUsbAddress());

        USBConnectionActivity usbScreen = open(USBConnectionActivity.class, null);
        assertEquals(device.getDeviceName(), ((TextView) usbScreen.findViewById(R.id.tv_current_usb_address)).getText().toString());
        usbScreen.findViewById(R.id.btn_disconnect).performClick();
        idleUntil(usbScreen::isFinishing);
        assertEquals(str(R.string.DisconnectedSuccessfully), ShadowToast.getTextOfLatestToast());
        nextOf(usbScreen, DeviceConnectionActivity.class);

        // plugged in again: the attach receiver connects it without the user
        index.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED));
        idleUntil(() -> XlabelPrintUtil.getInstance().isUsbConnected());
        assertTrue(XlabelPrintUtil.getInstance().isUsbConnected());
    }

    @Test
    public void printerManagementSendsNameAndTimesAfterItsChecks() throws Exception {
        IndexActivity index = startApp();
        ((ViewGroup) index.findViewById(R.id.btw_index)).getChildAt(2).performClick();
        idle();
        index.findViewById(R.id.btn_printer_management).performClick();
        PrinterManagementActivity screen = open(PrinterManagementActivity.class, nextOf(index, PrinterManagementActivity.class));
        EditText name = screen.findViewById(R.id.et_device_name);
        EditText sleep = screen.findViewById(R.id.et_sleep_time);
        EditText off = screen.findViewById(R.id.et_off_time);
        String[][] refused = {
                {"P1", "", "10", str(R.string.printer_sleep_time_error)},
                {"P1", "10", "", str(R.string.printer_shutdown_time_error)},
                {"", "10", "10", str(R.string.please_enter_a_printer_name)},
                {"Printer-123", "10", "10", str(R.string.PrintDeviceNameLengthError)},
                {"P1", "255", "10", str(R.string.printer_sleep_time_error)},
                {"P1", "10", "0", str(R.string.printer_shutdown_time_error)},
        };
        for (String[] values : refused) {
            name.setText(values[0]);
            sleep.setText(values[1]);
            off.setText(values[2]);
            screen.save(null);
            assertEquals(Arrays.toString(values), values[3], ShadowToast.getTextOfLatestToast());
        }
        name.setText("Shop");
        sleep.setText("30");
        off.setText("120");
        screen.save(null);
        nextOf(screen, DeviceConnectionActivity.class);

        connectNetPrinter();
        withText(screen.getWindow().getDecorView(), "Save").performClick();
        idleUntil(screen::isFinishing);
        assertEquals(str(R.string.successfully_set), ShadowToast.getTextOfLatestToast());
        idleUntil(() -> printer.text().length() >= 29);
        assertEquals("\u001Bname=Shop\u0000\u001Bpwd=0000\u0000\u001D|\u0000\u001E\u001D|\u0001x", printer.text());
    }
}
