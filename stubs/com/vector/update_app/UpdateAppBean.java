/*
 * Stand-in for UpdateAppManager (com.github.WVector:AppUpdate): the update offer a dialog shows,
 * with the fields named as the app's build sets them.
 */
package com.vector.update_app;

public class UpdateAppBean {
    /** A newer version is offered. */
    public boolean b;
    /** The offered version. */
    public String c;
    /** Where the new version is downloaded from. */
    public String d;
    /** The offer's title. */
    public String e;
    /** What the new version brings. */
    public String f;
    /** The update is forced: the offer cannot be declined. */
    public boolean g;
}
