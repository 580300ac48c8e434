/*
 * Picks the video a scrolled list plays on its own; the filter tells which rows may auto-play.
 */
package com.dravator.basic.core.utils;

public class ScrollCalculatorHelper {
    public interface AutoPlayFilter {
    }
}
