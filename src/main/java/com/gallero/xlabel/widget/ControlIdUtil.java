/*
 * Hands out increasing integer IDs from one static counter; the first after reset() is 1.
 */
package com.gallero.xlabel.widget;

public class ControlIdUtil {
    private static int id = 0;

    /**
     * 重置为0
     */
    public static void reset() {
        id = 0;
    }

    /**
     * 获取ID
     *
     * @return 自增后的ID
     */
    public static int getId() {
        id += 1;
        return id;
    }
}
