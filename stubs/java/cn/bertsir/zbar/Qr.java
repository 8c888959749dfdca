// A plain stand-in for the zbar scanner library's result types (the scanner is not served by a registry).
package cn.bertsir.zbar;

public final class Qr {
    private Qr() {
    }

    /**
     * The text held by a scanned barcode or QR code.
     */
    public static class ScanResult {
        private final String content;

        public ScanResult(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }
    }
}
