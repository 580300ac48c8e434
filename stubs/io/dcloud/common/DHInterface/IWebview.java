/*
 * Stand-in for DCloud's web view interface (io.dcloud.common.DHInterface.IWebview, HTML5+ SDK),
 * which cannot be had here: the type only.
 */
package io.dcloud.common.DHInterface;

public interface IWebview {
}
