/*
 * Identifies a printer on the network by its IP and MAC address strings, both set at construction
 * and never changed afterwards. Two printers are equal only when both strings match.
 */
package com.gallero.xlabel.bean;

import java.io.Serializable;

public class NetworkPrinter implements Serializable {

    private String mIPAddress = "";
    private String mMACAddress = "";

    public NetworkPrinter(String ipAddress, String macAddress) {
        mIPAddress = ipAddress;
        mMACAddress = macAddress;
    }

    public String getIPAddress() {
        return mIPAddress;
    }

    public String getMACAddress() {
        return mMACAddress;
    }

    /**
     * Splits the MAC on colons and parses each part as hex, so a part "1A" becomes the byte 0x1A.
     * If the split does not give exactly six parts, six zero bytes are returned. A part that is
     * not hex, or is outside short range, throws NumberFormatException.
     */
    public byte[] getMACAddressByteArray() {
        byte[] array = new byte[6];
        String[] octArray = mMACAddress.split(":");
        if (octArray.length == 6) {
            for (int i = 0; i < 6; i++) {
                array[i] = (byte) (Short.parseShort(octArray[i], 16) & 0xff);
            }
        }
        return array;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NetworkPrinter)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        return (mMACAddress.equals(((NetworkPrinter) obj).mMACAddress) && mIPAddress.equals(((NetworkPrinter) obj).mIPAddress));
    }
}
