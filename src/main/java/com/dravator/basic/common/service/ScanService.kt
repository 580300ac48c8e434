/*
 * The QR scanner service, looked up through ARouter by its type: scan opens the scanner over an
 * activity and hands each scanned text to the callback.
 */
package com.dravator.basic.common.service

import android.app.Activity
import com.alibaba.android.arouter.facade.template.IProvider

interface ScanService : IProvider {
    fun scan(activity: Activity, callback: (String) -> Unit)
}
