package com.gallero.xlabel.event;

/**
 * 打印开始事件
 */
public class PrintStartEvent {
}
