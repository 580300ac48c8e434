/*
 * Stand-in for UpdateAppManager (com.github.WVector:AppUpdate), served by no repository reachable
 * here. The app fills the fields as its build names them and calls a (checkNewApp): the check goes
 * through the app's HttpManager, a newer version is offered in a dialog, and accepting it downloads
 * the package through the HttpManager and hands it to the system installer.
 */
package com.vector.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.vector.update_app.listener.IUpdateDialogFragmentListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UpdateAppManager {
    public Activity a;
    public HttpManager b;
    /** The version check's address. */
    public String c;
    /** The offer's button colour; 0 keeps the dialog's own. */
    public int d;
    public String e;
    /** The app key sent with the check. */
    public String f;
    /** The folder the package is downloaded into. */
    public String h;
    public boolean i;
    /** Told when the offer is declined. */
    public IUpdateDialogFragmentListener j;
    private UpdateAppBean updateApp;

    /** Checks for a newer version (checkNewApp). */
    public void a(final UpdateCallback callback) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(f)) {
            params.put("appKey", f);
        }
        try {
            params.put("version", a.getPackageManager().getPackageInfo(a.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        b.asyncGet(c, params, new HttpManager.Callback() {
            @Override
            public void a(UpdateAppBean bean) {
                updateApp = bean;
                if (bean.b) {
                    callback.hasNewApp(bean, UpdateAppManager.this);
                } else {
                    callback.noNewApp("没有新版本");
                }
            }

            @Override
            public void onError() {
                callback.noNewApp(null);
            }

            @Override
            public void onError(String error) {
                callback.noNewApp(error);
            }
        });
    }

    /** Offers the checked version: accepting downloads it, declining tells j; a forced one cannot be declined. */
    public void showDialogFragment() {
        AlertDialog.Builder builder = new AlertDialog.Builder(a)
                .setTitle(TextUtils.isEmpty(updateApp.e) ? "是否升级到" + updateApp.c + "版本？" : updateApp.e)
                .setMessage(updateApp.f)
                .setCancelable(false)
                .setPositiveButton("升级", (dialog, which) -> download());
        if (!updateApp.g) {
            builder.setNegativeButton("取消", (dialog, which) -> {
                if (j != null) {
                    j.onUpdateNotifyDialogCancel(updateApp);
                }
            });
        }
        AlertDialog dialog = builder.show();
        if (d != 0) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(d);
        }
    }

    private void download() {
        String url = updateApp.d;
        b.download(url, h, url.substring(url.lastIndexOf('/') + 1), new HttpManager.FileCallback() {
            @Override
            public void b() {
            }

            @Override
            public void a(File file) {
                Intent install = new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                a.getApplicationContext().startActivity(install);
            }

            @Override
            public void onError(String error) {
                Log.w("UpdateAppManager", "download failed: " + error);
            }
        });
    }

    /** The settings the app fills before it builds the manager. */
    public static class Builder {
        public Activity a;
        public HttpManager b;
        public String c;
        public int d;
        public String e;
        public String f;
        public boolean g;
        public IUpdateDialogFragmentListener h;
    }
}
