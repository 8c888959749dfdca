// Part of a small working replacement for the printer SDK net.posprinter (not served by a registry).
package net.posprinter.posprinterface;

import java.util.List;

/**
 * Supplies the commands of a send; called on the port's thread just before they are written.
 */
public interface ProcessData {
    List<byte[]> processDataBeforeSend();
}
