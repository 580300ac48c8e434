/*
 * The owner type LocationResolver is built with (XHLocationManager holds no anonymous class, so
 * this binary name is free).
 */
package net.dravator.location.sys;

public final class XHLocationManager$1 {
}
