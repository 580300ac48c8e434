/*
 * Zero-argument function with two behaviours, selected by the constructor that built it and
 * recorded in type. Built with a file callback and a Task, it gets a File for the task through
 * RxDownloadKt and passes it to the file callback. Built with a VersionUpdateResponse and an
 * update callback, it turns the android part of the response into an UpdateAppBean and passes that
 * to the callback, or calls onError when that part is missing. input and target are untyped and
 * are cast inside invoke according to type.
 */
package com.dravator.basic.main.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.vector.update_app.HttpManager;
import com.vector.update_app.UpdateAppBean;
import com.dravator.basic.common.utils.Utils;
import com.dravator.basic.dao.model.response.main.VersionUpdateResponse;
import com.dravator.basic.dao.model.response.main.VersionUpdateResult;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import zlc.season.rxdownload4.RxDownloadKt;
import zlc.season.rxdownload4.task.Task;

public final class UpdateAppCheckInvoker implements Function0 {
    public final int type;
    public final Object input;
    public final Object target;

    /**
     * Selects the version-check path: the response goes into input and the callback into target.
     */
    public UpdateAppCheckInvoker(VersionUpdateResponse versionUpdateResponse, UpdateAppUtil updateAppUtil, HttpManager.Callback callback) {
        this.type = 1;
        this.input = versionUpdateResponse;
        this.target = callback;
    }

    @Override
    public final Object invoke() {
        // Type 0 returns early. Any other value falls through the empty default into the version
        // check below.
        switch (this.type) {
            case 0: {
                File file = RxDownloadKt.file((Task)this.target);
                ((HttpManager.FileCallback)this.input).onResponse(file);
                return Unit.INSTANCE;
            }
            default:
        }
        VersionUpdateResponse versionUpdateResponse = (VersionUpdateResponse)this.input;
        VersionUpdateResponse.DataDTO dataDTO = versionUpdateResponse.getData();
        HttpManager.Callback callback = (HttpManager.Callback)this.target;
        VersionUpdateResult androidResult;
        // A missing data object or a missing android result sends the flow to onError, and no bean
        // is built.
        if (dataDTO != null && (androidResult = dataDTO.getAndroid()) != null) {
            UpdateAppBean updateAppBean = new UpdateAppBean();
            String version = androidResult.getVersion();
            Utils.getContext();
            boolean sameVersion = AppUtils.getAppVersionName().equals(version);
            // An update is offered only if the server version differs from the AppUtils string, is
            // non-empty, compares as newer, and getIsUpdate is above 1. The empty check runs
            // before isNewerVersion, so a null version never reaches split. For example, 2.3
            // installed and 2.4 served with isUpdate 2 gives true.
            boolean flag = !sameVersion && !TextUtils.isEmpty(version)
                    && isNewerVersion(version) && androidResult.getIsUpdate() > 1;
            updateAppBean.update = flag;
            // This second flag depends only on getIsUpdate being exactly 3 and ignores the version
            // checks above.
            flag = androidResult.getIsUpdate() == 3;
            updateAppBean.constraint = flag;
            updateAppBean.new_version = androidResult.getVersion();
            updateAppBean.update_def_dialog_title = androidResult.getTitle();
            updateAppBean.update_log = androidResult.getContent();
            updateAppBean.apk_file_url = androidResult.getDownUrl();
            callback.onResponse(updateAppBean);
        } else {
            callback.onError();
        }
        return Unit.INSTANCE;
    }

    // Compares dot-separated version parts; true when the given version is higher than the installed one
    private static boolean isNewerVersion(String version) {
        // Both strings are split on dots and each part must be an integer, otherwise
        // Integer.parseInt throws NumberFormatException.
        Utils.getContext();
        String[] currentParts = AppUtils.getAppVersionName().split("\\.");
        String[] targetParts = version.split("\\.");
        // Shared parts are compared pairwise and the first difference decides. For example,
        // current "1.10" against target "1.9" gives 10 - 9 = 1, so the result is false.
        int min = Math.min(currentParts.length, targetParts.length);
        int index = 0;
        int diff = 0;
        for (; index < min; index++) {
            diff = Integer.parseInt(currentParts[index]) - Integer.parseInt(targetParts[index]);
            if (diff != 0) {
                break;
            }
        }
        if (diff != 0) {
            return diff < 0;
        }
        // When all shared parts are equal, index equals the shorter length. A non-zero extra part
        // on the current side makes it the higher version: "1.2.1" against "1.2" gives false.
        for (int i = index; i < currentParts.length; i++) {
            if (Integer.parseInt(currentParts[i]) > 0) {
                return false;
            }
        }
        for (int i = index; i < targetParts.length; i++) {
            if (Integer.parseInt(targetParts[i]) > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Selects the download path: the file callback goes into input and the task into target.
     */
    public UpdateAppCheckInvoker(HttpManager.FileCallback fileCallback, Task task) {
        this.type = 0;
        this.input = fileCallback;
        this.target = task;
    }
}
