// Part of a small working replacement for the printer SDK net.posprinter (not served by a
// registry): printer setting commands.
package net.posprinter.utils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class PosSetting {

    /**
     * GS ( K 02 00 31 m: print density, m 0 standard, 1-6 darker, 250-255 (-6..-1) lighter. The
     * app's levels 1, 4 and 7 become m -3, 0 and 3.
     */
    public static byte[] printDensity(int n) {
        return new byte[]{0x1D, 0x28, 0x4B, 0x02, 0x00, 0x31, (byte) (n - 4)};
    }

    /**
     * Bluetooth name and PIN as ESC "name=" name NUL then ESC "pwd=" pin NUL (the PIN form of
     * portable printers, and its like for the name; ESC/POS itself has none). The name is GBK so
     * Chinese names fit.
     */
    public static byte[] sendSetBt(String name, String pwd) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        setting(out, "name=", name.getBytes(Charset.forName("GBK")));
        setting(out, "pwd=", pwd.getBytes(StandardCharsets.US_ASCII));
        return out.toByteArray();
    }

    private static void setting(ByteArrayOutputStream out, String key, byte[] value) {
        out.write(0x1B);
        byte[] keyBytes = key.getBytes(StandardCharsets.US_ASCII);
        out.write(keyBytes, 0, keyBytes.length);
        out.write(value, 0, value.length);
        out.write(0x00);
    }
}
