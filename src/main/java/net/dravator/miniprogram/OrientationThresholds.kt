/*
 * Held by OrientationController beside its sensor listener; the bands themselves live in
 * AutoRotateListener.
 */
package net.dravator.miniprogram

class OrientationThresholds
