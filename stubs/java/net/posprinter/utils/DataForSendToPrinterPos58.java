// Part of a small working replacement for the printer SDK net.posprinter (not served by a
// registry): ESC/POS commands of small (58 mm) printers.
package net.posprinter.utils;

public class DataForSendToPrinterPos58 {

    /**
     * ESC J n: prints the buffer and feeds n dots.
     */
    public static byte[] printAndFeed(int n) {
        return new byte[]{0x1B, 0x4A, (byte) n};
    }

    /**
     * LF: prints the buffer and feeds one line.
     */
    public static byte[] printAndFeedLine() {
        return new byte[]{0x0A};
    }

    /**
     * GS | 0 n: idle minutes before the printer sleeps (a portable printers' command; ESC/POS
     * itself has none).
     */
    public static byte[] setDormancyTime(int n) {
        return new byte[]{0x1D, 0x7C, 0x00, (byte) n};
    }

    /**
     * GS | 1 n: idle minutes before the printer powers off (a portable printers' command).
     */
    public static byte[] setOffTime(int n) {
        return new byte[]{0x1D, 0x7C, 0x01, (byte) n};
    }
}
