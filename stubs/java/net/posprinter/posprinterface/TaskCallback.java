// Part of a small working replacement for the printer SDK net.posprinter (not served by a registry).
package net.posprinter.posprinterface;

/**
 * Outcome of a port task, called on the main thread.
 */
public interface TaskCallback {
    void OnSucceed();

    void OnFailed();
}
