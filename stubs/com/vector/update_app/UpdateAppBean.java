/*
 * Stand-in for UpdateAppManager (com.github.WVector:AppUpdate): the update offer a dialog shows.
 */
package com.vector.update_app;

public class UpdateAppBean {
}
