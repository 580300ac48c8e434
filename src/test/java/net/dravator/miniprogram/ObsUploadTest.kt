package net.dravator.miniprogram

import com.dravator.basic.dao.model.response.subscribe.OSSConfigBean
import com.dravator.basic.dao.oss.hw.ObsManager
import com.dravator.basic.dao.wrapper.OnUploadListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ObsUploadTest {
    private fun upload(path: String, endPoint: String, bucket: String): String? {
        val results = LinkedBlockingQueue<String>()
        val config = OSSConfigBean().apply {
            accessKeyId = "ak"; accessKeySecret = "sk"; securityToken = "token"
            this.endPoint = endPoint; bucketName = bucket
        }
        ObsManager().upload(RuntimeEnvironment.getApplication(), config, "pics/a.txt", path, object : OnUploadListener {
            override fun onSuccess(path: String?) { results.add("ok:$path") }
            override fun onFailure() { results.add("failed") }
            override fun onProgress(transferred: Long, total: Long) {}
        })
        return results.poll(20, TimeUnit.SECONDS)
    }

    @Test
    fun localFileBecomesOneStoredObjectAndAMissingOneFails() {
        // Path-style addressing: bucket "obs" on the back-end replacement.
        val file = File.createTempFile("upload", ".txt").apply { writeText("hello store") }
        assertEquals("ok:${file.path}", upload(file.path, "http://127.0.0.1:18080", "obs"))
        val c = URL("http://127.0.0.1:18080/obs/pics/a.txt").openConnection() as HttpURLConnection
        assertEquals("hello store", c.inputStream.bufferedReader().readText())
        assertEquals("failed", upload(file.path + ".gone", "http://127.0.0.1:18080", "obs"))
    }
}
