/*
 * The page a mini program's getLocation opens when the app lacks the location permission: it asks
 * for the permission over a dialog that tells why, answers the parked location callback (the place
 * found on a grant, the empty answer on a denial) and closes when its dialog is dismissed.
 * isLaunched is set by whoever starts it and cleared when it goes, so only one opens at a time.
 */
package com.dravator.uni

import android.Manifest
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.text.selection.LocationResultCallback
import app.callbacks.DismissDispatcher
import com.dravator.basic.dao.location.GetLocation
import net.dravator.miniprogram.PermissionDialog

class UniLocationActivity : AppCompatActivity() {
    private lateinit var dialog: PermissionDialog

    private val request = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        val answer = LocationResultCallback(3, UniManager.getInstance())
        if (result.containsValue(true)) {
            GetLocation.requestLocation(this, "", answer) { answer.invoke(null) }
        } else {
            answer.invoke(null)
        }
        dialog.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialog = PermissionDialog(this, getString(R.string.uni_location_permission))
        dialog.setOnDismissListener(DismissDispatcher(2, this))
        dialog.show()
        request.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
    }

    override fun onDestroy() {
        super.onDestroy()
        isLaunched = false
    }

    companion object {
        @JvmField
        var isLaunched = false
    }
}
