/*
 * Told of the user id for the statistics.
 */
package com.dravator.basic.common.utils;

public interface TmUserIdCallback {
}
