/*
 * Uploads real temporary files through ObsManager to an object-store endpoint on a local port and
 * reads the stored objects back over plain HTTP to compare their contents. Upload results arrive
 * through the listener, so each upload gathers them in a blocking queue that the test polls for up
 * to 20 seconds. The second test holds up AsyncTask's serial executor with a latch, so that both
 * uploads are queued on one manager before either runs.
 */
package net.dravator.miniprogram

import android.os.AsyncTask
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
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ObsUploadTest {
    /**
     * Sends a config with fixed test credentials, the given endpoint and the given bucket, and
     * returns the queue at once, without waiting for the upload; progress is ignored.
     */
    private fun start(manager: ObsManager, name: String, path: String, endPoint: String, bucket: String): LinkedBlockingQueue<String> {
        val results = LinkedBlockingQueue<String>()
        val config = OSSConfigBean().apply {
            accessKeyId = "ak"; accessKeySecret = "sk"; securityToken = "token"
            this.endPoint = endPoint; bucketName = bucket
        }
        manager.upload(RuntimeEnvironment.getApplication(), config, name, path, object : OnUploadListener {
            override fun onSuccess(path: String?) { results.add("ok:$path") }
            override fun onFailure() { results.add("failed") }
            override fun onProgress(transferred: Long, total: Long) {}
        })
        return results
    }

    /**
     * A new manager for each upload; poll returns null after 20 seconds without a result, so a
     * hang shows up as an assertion against null.
     */
    private fun upload(path: String, endPoint: String, bucket: String): String? =
        start(ObsManager(), "pics/a.txt", path, endPoint, bucket).poll(20, TimeUnit.SECONDS)

    /**
     * Reads the object path-style, with the bucket first; the read throws if the object cannot be
     * fetched.
     */
    private fun stored(name: String) =
        (URL("http://127.0.0.1:18080/obs/$name").openConnection() as HttpURLConnection).inputStream.bufferedReader().readText()

    @Test
    fun localFileBecomesOneStoredObjectAndAMissingOneFails() {
        // Path-style addressing: bucket "obs" on the back-end replacement.
        val file = File.createTempFile("upload", ".txt").apply { writeText("hello store") }
        // Success reports the local file path, not the object name.
        assertEquals("ok:${file.path}", upload(file.path, "http://127.0.0.1:18080", "obs"))
        val c = URL("http://127.0.0.1:18080/obs/pics/a.txt").openConnection() as HttpURLConnection
        assertEquals("hello store", c.inputStream.bufferedReader().readText())
        // A local path that does not exist gives a failure result, not an exception.
        assertEquals("failed", upload(file.path + ".gone", "http://127.0.0.1:18080", "obs"))
    }

    @Test
    fun twoUploadsQueuedOnOneManagerEachStoreTheirOwnFile() {
        // A task holding AsyncTask's serial executor queues both uploads before either runs.
        val gate = CountDownLatch(1)
        object : AsyncTask<Void?, Void?, Void?>() {
            override fun doInBackground(vararg params: Void?): Void? { gate.await(); return null }
        }.execute()
        val manager = ObsManager()
        val first = File.createTempFile("first", ".txt").apply { writeText("first file") }
        val second = File.createTempFile("second", ".txt").apply { writeText("second file") }
        val firstResults = start(manager, "pics/first.txt", first.path, "http://127.0.0.1:18080", "obs")
        val secondResults = start(manager, "pics/second.txt", second.path, "http://127.0.0.1:18080", "obs")
        // Opening the gate lets the two queued uploads run; each must store its own file, so the
        // manager keeps them separate.
        gate.countDown()
        assertEquals("ok:${first.path}", firstResults.poll(20, TimeUnit.SECONDS))
        assertEquals("ok:${second.path}", secondResults.poll(20, TimeUnit.SECONDS))
        assertEquals("first file", stored("pics/first.txt"))
        assertEquals("second file", stored("pics/second.txt"))
    }
}
