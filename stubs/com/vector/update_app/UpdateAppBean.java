/*
 * Stand-in for UpdateAppManager (com.github.WVector:AppUpdate): the update offer a dialog shows.
 */
package com.vector.update_app;

public class UpdateAppBean {
    /** A newer version is offered. */
    public boolean update;
    /** The offered version. */
    public String new_version;
    /** Where the new version is downloaded from. */
    public String apk_file_url;
    /** The offer's title. */
    public String update_def_dialog_title;
    /** What the new version brings. */
    public String update_log;
    /** The update is forced: the offer cannot be declined. */
    public boolean constraint;
}
