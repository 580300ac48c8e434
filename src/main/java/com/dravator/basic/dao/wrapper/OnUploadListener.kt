/*
 * Told how an upload to the object store went: its progress, then success with the uploaded
 * file's path or failure.
 */
package com.dravator.basic.dao.wrapper

interface OnUploadListener {
    fun onSuccess(path: String?)
    fun onFailure()
    fun onProgress(transferred: Long, total: Long)
}
