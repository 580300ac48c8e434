/*
 * Uploads one local file to an OBS bucket as a single public-read object, off the main thread.
 * upload first stores the config, object name, file path and listener on the instance and builds
 * an ObsClient from the config's credentials and endpoint. It then starts an AsyncTask that copies
 * those fields when it is created, so a later upload call on the same manager changes neither its
 * file nor its client. The task reports to the listener through onSuccess or onFailure and closes
 * its client afterwards, so every upload call builds its own client.
 */
package com.dravator.basic.dao.oss.hw

import android.content.Context
import android.os.AsyncTask
import com.obs.services.ObsClient
import com.obs.services.exception.ObsException
import com.obs.services.model.AccessControlList
import com.obs.services.model.PutObjectRequest
import com.dravator.basic.dao.model.response.subscribe.OSSConfigBean
import com.dravator.basic.dao.wrapper.OnUploadListener
import net.dravator.miniprogram.CallbackAdapter
import java.io.File

class ObsManager {
    @JvmField
    var obsClient: ObsClient? = null

    @JvmField
    var objectName: String? = null
    @JvmField
    var uploadFilePath: String? = null
    @JvmField
    var config: OSSConfigBean? = null

    @JvmField
    var listener: OnUploadListener? = null

    fun upload(context: Context,config:OSSConfigBean,objectName:String,uploadFilePath:String,listener:OnUploadListener?){
        this.config = config
        this.objectName = objectName
        this.uploadFilePath = uploadFilePath
        this.listener = listener

        // A new client is built on every call because the task's finally block closes it after one
        // request.
        obsClient = ObsClient(config.accessKeyId, config.accessKeySecret, config.securityToken, config.endPoint)

        SimpleMultipartUploadTask().execute()
    }

    inner class SimpleMultipartUploadTask : AsyncTask<Void?,Void?,Void?>(){
        // The fields as this task's upload call set them, read by the task and its progress
        // adapter.
        private val manager = ObsManager().also {
            it.config = config; it.objectName = objectName; it.uploadFilePath = uploadFilePath
            it.listener = listener; it.obsClient = obsClient
        }

        override fun doInBackground(vararg params: Void?): Void? {
            val request = PutObjectRequest(manager.config?.bucketName, manager.objectName)
            // A null path falls back to an empty path, so the put then fails and is reported
            // through onFailure.
            request.file = File(manager.uploadFilePath?:"")
            request.acl = AccessControlList.REST_CANNED_PUBLIC_READ
            request.progressListener = CallbackAdapter(manager)
            try {
                val putObjectResult = manager.obsClient?.putObject(request)
                // Success is reported only when a listener is set, and it receives the local file
                // path rather than anything from the put result.
                if (manager.listener!=null){
                    putObjectResult?.objectUrl
                    manager.listener?.onSuccess(manager.uploadFilePath)
                }
            }catch (e: ObsException){
                manager.listener?.onFailure()
                e.printStackTrace()
            }catch (e:Exception){
                manager.listener?.onFailure()
                e.printStackTrace()
            }finally {
                // This runs after success and after either failure branch, so the client is never
                // reused.
                manager.obsClient?.close()
            }
            return null
        }
    }
}
