/*
 * The news app's base fragment. A page's camera capture goes through takePictureLauncher, whose
 * result is handed to the takePictureBack set just before the launch.
 */
package com.dravator.basic.core.base

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.dravator.basic.core.utils.TakePictureCallback

open class BaseFragmentKt : Fragment() {
    @JvmField
    var takePictureBack: TakePictureCallback? = null

    val takePictureLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            takePictureBack?.invoke(result)
            takePictureBack = null
        }
}
