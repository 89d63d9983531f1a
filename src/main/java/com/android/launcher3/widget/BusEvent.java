/*
 * Empty payload posted by FolderManager when the recent folder changes.
 */
package com.android.launcher3.widget;

public class BusEvent {
}
