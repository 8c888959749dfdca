/*
 * An empty marker; receivers react to its type alone.
 */
package com.gallero.xlabel.event;

public class EditTemplateConfigEvent {
}
