/*
 * The owner type LocationResolver is built with: the step of XHLocationManager.resolve.
 */
package net.dravator.location.sys;

public final class XHLocationManager$1 {
}
