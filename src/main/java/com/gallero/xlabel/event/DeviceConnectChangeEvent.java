package com.gallero.xlabel.event;

/**
 * 打印机连接状态改变监听事件
 */

public class DeviceConnectChangeEvent {
}
