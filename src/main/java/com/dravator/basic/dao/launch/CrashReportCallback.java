/*
 * Bugly's crash callback, built on the application: it adds nothing to a report.
 */
package com.dravator.basic.dao.launch;

import android.app.Application;

import com.tencent.bugly.crashreport.CrashReport;

public class CrashReportCallback extends CrashReport.CrashHandleCallback {
    private final Application application;

    public CrashReportCallback(Application application) {
        this.application = application;
    }
}
