/*
 * Carries no data; its type alone is the signal.
 */
package com.gallero.xlabel.event;

public class CurrentEditViewEvent {
}
