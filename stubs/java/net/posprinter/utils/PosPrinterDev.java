// Part of a small working replacement for the printer SDK net.posprinter (not served by a registry).
package net.posprinter.utils;

public class PosPrinterDev {
    /**
     * The kinds of printer port; Unknown means none is connected.
     */
    public enum PortType {
        Bluetooth,
        Ethernet,
        USB,
        Unknown
    }
}
