/*
 * Completes the steps of a web page's file chooser for one fragment, chosen by actionType. Type 0
 * hands a scan result to ScanUtils, and types 1 and 2 react to a permission result by launching
 * image or video capture. Other types turn the capture or picker ActivityResult into URIs. Each
 * path ends in WebViewUtil.deliverResult, with null for a denial, a cancel or an empty result,
 * unless an audio read permission has to be requested first. The capture types store a
 * TakePictureCallback on the fragment before launching through its takePictureLauncher.
 */
package com.dravator.basic.core.utils

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.activity.result.ActivityResult
import androidx.core.content.ContextCompat
import com.hjq.permissions.permission.PermissionLists
import com.dravator.basic.core.base.BaseFragmentKt
import com.dravator.basic.core.base.MultiActionFunction
import com.dravator.basic.core.base.BaseActivityKt
import com.dravator.basic.core.base.requestPermissions

public class WebChooserCallback internal constructor(
    public val fragment: BaseFragmentKt,
    public val actionType: Int
) : (Any) -> Any? {

    public override fun invoke(input: Any): Any? {
        when (actionType) {
            0 -> {
                val result = input as String
                // The fragment's activity must be a BaseActivityKt, or the cast throws.
                ScanUtils.handleScanResult(fragment.requireActivity() as BaseActivityKt, result)
            }
            1 -> {
                val grantResults = input as Boolean
                if (grantResults) {
                    val currentTimeMillis = System.currentTimeMillis()
                    // The name arguments are built from the current time in milliseconds with the
                    // img_ prefix and .png suffix. The directory arguments are built from the
                    // pictures directory and a WebViewFilePicker folder.
                    val imageUri: Uri? = WebViewUtil.createMediaUri(
                        fragment.requireContext(),
                        androidx.compose.animation.NumberHelpers.numberedName(currentTimeMillis, "img_", ".png"),
                        "image/png",
                        androidx.camera.camera2.adapter.MapAndStringHelpers.concat(Environment.DIRECTORY_PICTURES, "/WebViewFilePicker"),
                        true
                    )
                    val imageIntent = Intent("android.media.action.IMAGE_CAPTURE")
                    // The output extra is added only when a URI could be created.
                    imageUri?.let {
                        imageIntent.putExtra("output", it)
                    }
                    imageIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    // This is set before launch so the result handling can find the target URI.
                    // This path passes 1 and the video path passes 0.
                    fragment.takePictureBack = TakePictureCallback(imageUri, 1)
                    fragment.takePictureLauncher.launch(imageIntent, null)
                } else {
                    // A denial still gives the chooser an answer, in this case null.
                    WebViewUtil.deliverResult(null)
                }
            }
            2 -> {
                val videoGranted = input as Boolean
                if (videoGranted) {
                    val currentTimeMillisV = System.currentTimeMillis()
                    val videoUri: Uri? = WebViewUtil.createMediaUri(
                        fragment.requireContext(),
                        androidx.compose.animation.NumberHelpers.numberedName(currentTimeMillisV, "video_", ".mp4"),
                        "video/mp4",
                        androidx.camera.camera2.adapter.MapAndStringHelpers.concat(Environment.DIRECTORY_MOVIES, "/WebViewFilePicker"),
                        false
                    )
                    val videoIntent = Intent("android.media.action.VIDEO_CAPTURE")
                    videoIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    // Unlike the image path, this extra is set even when videoUri is null.
                    videoIntent.putExtra("output", videoUri)
                    fragment.takePictureBack = TakePictureCallback(videoUri, 0)
                    fragment.takePictureLauncher.launch(videoIntent, null)
                } else {
                    WebViewUtil.deliverResult(null)
                }
            }
            else -> {
                val activityResult = input as ActivityResult
                val resultCode: Int = activityResult.resultCode
                // A cancel, or a result that carries no data, is delivered as null.
                if (resultCode != Activity.RESULT_OK || activityResult.data == null) {
                    WebViewUtil.deliverResult(null)
                } else {
                    val intent: Intent = activityResult.data ?: return null
                    val finalUris: Array<Uri>?
                    val dataString: String? = intent.dataString
                    // A single pick arrives as the data string, and multiple picks come through
                    // ClipData. For example, three selected files give an array of three URIs.
                    if (dataString != null) {
                        finalUris = arrayOf(Uri.parse(dataString))
                    } else {
                        val clipData: ClipData? = intent.clipData
                        if (clipData != null) {
                            finalUris = Array(clipData.itemCount) { index ->
                                clipData.getItemAt(index).uri
                            }
                        } else {
                            finalUris = null
                        }
                    }
                    if (finalUris != null && finalUris.isNotEmpty()) {
                        // Audio picked from the media store needs a read permission unless one was granted with the result
                        if ((intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION) == 0) {
                            // This matches content URIs with the media authority whose path
                            // segments include audio.
                            val hasAudioUri = finalUris.any { uri: Uri ->
                                uri.scheme == "content" && uri.authority == "media" && uri.pathSegments.contains("audio")
                            }
                            if (hasAudioUri) {
                                // API 33 and later check READ_MEDIA_AUDIO, and older versions
                                // check READ_EXTERNAL_STORAGE.
                                val audioPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) "android.permission.READ_MEDIA_AUDIO" else "android.permission.READ_EXTERNAL_STORAGE"
                                val hasPermission = ContextCompat.checkSelfPermission(fragment.requireContext(), audioPermission) == PackageManager.PERMISSION_GRANTED
                                if (hasPermission) {
                                    WebViewUtil.deliverResult(finalUris)
                                    return Unit
                                }
                                // Without the permission, the URIs go to MultiActionFunction with
                                // action 5, and this method returns without delivering them
                                // itself.
                                requestPermissions(
                                    fragment.requireContext(),
                                    listOf(PermissionLists.getReadMediaAudioPermission()),
                                    MultiActionFunction(5, finalUris)
                                )
                                return Unit
                            }
                        }
                        WebViewUtil.deliverResult(finalUris)
                    } else {
                        // A missing or empty URI list is reported as null.
                        WebViewUtil.deliverResult(null)
                    }
                }
            }
        }
        return Unit
    }
}
