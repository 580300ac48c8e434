/*
 * Stand-in for DCloud's UniMP SDK (io.dcloud.feature.sdk.Interface), which cannot be had here: the
 * handle of one opened mini program.
 */
package io.dcloud.feature.sdk.Interface;

public interface IUniMP {
    void closeUniMP();
}
