/*
 * Stand-in for UpdateAppManager (com.github.WVector:AppUpdate), served by no repository reachable
 * here. The app fills the fields and calls checkNewApp: the check goes through the app's
 * HttpManager, a newer version is offered in a dialog, and accepting it downloads the package
 * through the HttpManager and hands it to the system installer.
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
    public Activity mActivity;
    public HttpManager mHttpManager;
    /** The version check's address. */
    public String mUpdateUrl;
    /** The offer's button colour; 0 keeps the dialog's own. */
    public int mThemeColor;
    public String e;
    /** The app key sent with the check. */
    public String mAppKey;
    /** The folder the package is downloaded into. */
    public String mTargetPath;
    public boolean mHideDialog;
    /** Told when the offer is declined. */
    public IUpdateDialogFragmentListener mUpdateDialogFragmentListener;
    private UpdateAppBean mUpdateApp;

    /** Checks for a newer version. */
    public void checkNewApp(final UpdateCallback callback) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(mAppKey)) {
            params.put("appKey", mAppKey);
        }
        try {
            params.put("version", mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        mHttpManager.asyncGet(mUpdateUrl, params, new HttpManager.Callback() {
            @Override
            public void onResponse(UpdateAppBean bean) {
                mUpdateApp = bean;
                if (bean.update) {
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

    /**
     * Offers the checked version: accepting downloads it, declining tells
     * mUpdateDialogFragmentListener; a forced one cannot be declined.
     */
    public void showDialogFragment() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                .setTitle(TextUtils.isEmpty(mUpdateApp.update_def_dialog_title) ? "是否升级到" + mUpdateApp.new_version + "版本？" : mUpdateApp.update_def_dialog_title)
                .setMessage(mUpdateApp.update_log)
                .setCancelable(false)
                .setPositiveButton("升级", (dialog, which) -> download());
        if (!mUpdateApp.constraint) {
            builder.setNegativeButton("取消", (dialog, which) -> {
                if (mUpdateDialogFragmentListener != null) {
                    mUpdateDialogFragmentListener.onUpdateNotifyDialogCancel(mUpdateApp);
                }
            });
        }
        AlertDialog dialog = builder.show();
        if (mThemeColor != 0) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(mThemeColor);
        }
    }

    private void download() {
        String url = mUpdateApp.apk_file_url;
        mHttpManager.download(url, mTargetPath, url.substring(url.lastIndexOf('/') + 1), new HttpManager.FileCallback() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onResponse(File file) {
                Intent install = new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mActivity.getApplicationContext().startActivity(install);
            }

            @Override
            public void onError(String error) {
                Log.w("UpdateAppManager", "download failed: " + error);
            }
        });
    }

    /** The settings the app fills before it builds the manager. */
    public static class Builder {
        public Activity mActivity;
        public HttpManager mHttpManager;
        public String mUpdateUrl;
        public int mThemeColor;
        public String mAppKey;
        public String mTargetPath;
        public boolean mHideDialog;
        public IUpdateDialogFragmentListener mUpdateDialogFragmentListener;
    }
}
