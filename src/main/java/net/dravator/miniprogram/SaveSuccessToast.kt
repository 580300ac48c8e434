/*
 * Shows a short toast confirming the image was saved to the local album; the caller runs it on the
 * main thread.
 */
package net.dravator.miniprogram

import android.content.Context
import android.widget.Toast

internal class SaveSuccessToast(private val context: Context) {
    fun show() {
        Toast.makeText(context, "已成功保存至本地相册", Toast.LENGTH_SHORT).show()
    }
}
