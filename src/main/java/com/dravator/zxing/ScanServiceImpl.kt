/*
 * The app's QR scanner service (ARouter provider of ScanService): opens ScanActivity for result
 * through a GhostFragment and hands the scanned text to the callback; a scan left without a
 * result calls nothing.
 */
package com.dravator.zxing

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.dravator.basic.common.ghost.Ghost
import com.dravator.basic.common.ghost.GhostFragment
import com.dravator.basic.common.service.ScanService

class ScanServiceImpl : ScanService {
    override fun init(context: Context) {
    }

    override fun scan(activity: Activity, callback: (String) -> Unit) {
        val fragmentManager = (activity as FragmentActivity).supportFragmentManager
        val fragment = GhostFragment()
        Ghost.setRequestCode(Ghost.requestCode + 1)
        fragment.requestCode = Ghost.requestCode
        fragment.launchIntent = Intent(activity, ScanActivity::class.java)
        fragment.resultCallback = { data ->
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
            data?.getStringExtra("KEY_RESULT")?.let(callback)
        }
        fragmentManager.beginTransaction().add(fragment, "GhostFragment").commitAllowingStateLoss()
    }
}
