// Part of a small working replacement for the printer SDK net.posprinter (not served by a
// registry): ESC/POS commands.
package net.posprinter.utils;

public class DataForSendToPrinterPos80 {

    /**
     * ESC @: resets the printer's settings and clears its buffer.
     */
    public static byte[] initializePrinter() {
        return new byte[]{0x1B, 0x40};
    }

    /**
     * GS a n: automatic status back; each set bit of n enables one kind of status report, 0
     * disables them all.
     */
    public static byte[] openOrCloseAutoReturnPrintState(int n) {
        return new byte[]{0x1D, 0x61, (byte) n};
    }

    /**
     * GS V m n: with m 65 (full) or 66 (partial), feeds n dots past the cutter and cuts.
     */
    public static byte[] selectCutPagerModerAndCutPager(int m, int n) {
        return new byte[]{0x1D, 0x56, (byte) m, (byte) n};
    }
}
