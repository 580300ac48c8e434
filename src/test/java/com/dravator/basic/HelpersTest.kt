/*
 * Checks small helpers one at a time: text finders, a stream merge function, colour-space and
 * coordinate utilities, a UTF-8 guess on okio buffers, a service lookup, a Retrofit streaming API,
 * a toast and map-app launching. Each test calls a helper with fixed input and compares the result
 * with values worked out by hand. Android-dependent cases run under Robolectric, and the HTTP test
 * brings up its own local server on a free port.
 */
package com.dravator.basic

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.res.Configuration
import android.graphics.ColorSpace
import colorspace.ColorSpaceUtil
import com.dravator.basic.dao.utils.MapUtil
import com.sun.net.httpserver.HttpServer
import functions.FirstMethodPicker
import io.reactivex.schedulers.Schedulers
import kotlin.text.NextCharMatch
import kotlin.text.NextDelimiterMatch
import net.dravator.miniprogram.SaveSuccessToast
import net.dravator.miniprogram.ServiceLocator
import net.dravator.miniprogram.StreamingApi
import okhttp3.logging.isProbablyUtf8
import okio.Buffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.net.InetSocketAddress
import java.util.stream.Collectors
import java.util.stream.Stream

@RunWith(RobolectricTestRunner::class)
class HelpersTest {

    @Test
    fun textFindersReportPositionAndLength() {
        // Finders return (start, length) of the first match from the start index, or null. Here
        // 'c' at 2 comes before 'x' at 3, and its length is 1.
        assertEquals(Pair(2, 1), NextCharMatch(charArrayOf('c', 'x'))("abcx", 0))
        assertNull(NextCharMatch(charArrayOf('z'))("abc", 0))
        // "bc" starts at index 1 of "abcd" and is two characters long.
        assertEquals(Pair(1, 2), NextDelimiterMatch(listOf("bc"), false)("abcd", 0))
        // With ignore-case on, "A" matches the 'a' at 0, and the result has its length 1 rather
        // than the length 2 of "ab". The negative start index still finds the match at 0.
        assertEquals(Pair(0, 1), NextDelimiterMatch(listOf("A", "ab"), true)("ab", -3))
        // Any CharSequence is accepted, not only String; no delimiter occurs, so the result is
        // null.
        assertNull(NextDelimiterMatch(listOf("x", "y"), false)(StringBuilder("abc"), 0))
    }

    @Test
    fun firstMethodPickerKeepsFirstOnDuplicateKeys() {
        @Suppress("UNCHECKED_CAST")
        val map = Stream.of("a1", "a2", "b1").collect(
            Collectors.toMap({ it[0] }, { it }, FirstMethodPicker() as java.util.function.BinaryOperator<String>)
        )
        assertEquals(mapOf('a' to "a1", 'b' to "b1"), map)
    }

    @Test
    fun colorSpaceUtilGivesEnumPositionsAndSetsMode() {
        // The helper's results are checked against the platform enum's own ordinals.
        assertEquals(ColorSpace.Named.SRGB.ordinal, ColorSpaceUtil.getSrgbOrdinal())
        assertEquals(ColorSpace.Named.ADOBE_RGB.ordinal, ColorSpaceUtil.getAdobeRgbOrdinal())
        // Starting from the HDR value shows that the call replaces the whole mode: only the
        // wide-gamut value remains, not a combination of the two.
        val configuration = Configuration().apply { colorMode = Configuration.COLOR_MODE_HDR_YES }
        ColorSpaceUtil.setColorMode(configuration, Configuration.COLOR_MODE_WIDE_COLOR_GAMUT_YES)
        assertEquals(Configuration.COLOR_MODE_WIDE_COLOR_GAMUT_YES, configuration.colorMode)
    }

    @Test
    fun utf8TellsTextFromBinary() {
        // A mix of Chinese, ASCII and a newline counts as text.
        assertTrue(Buffer().writeUtf8("新闻 text\n").isProbablyUtf8())
        // Low control bytes count as binary.
        assertFalse(Buffer().write(byteArrayOf(0, 1, 2, 3)).isProbablyUtf8())
        // A lone multibyte lead byte with no continuation bytes is an incomplete sequence, so the
        // result is false.
        assertFalse(Buffer().write(byteArrayOf(0xE4.toByte())).isProbablyUtf8())
    }

    @Test
    fun serviceLocatorGivesNullWithoutProvider() {
        // With no provider registered for Runnable, the lookup yields null instead of throwing.
        assertNull(ServiceLocator.loadService(Runnable::class.java))
    }

    @Test
    fun streamingApiReadsBodyFromItsUrlWithHeaders() {
        // Port 0 lets the OS pick a free port, which is read back later from server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/file") { exchange ->
            val body = ("got " + exchange.requestHeaders.getFirst("X-Token")).toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            // The base URL has no port; the full URL passed to get is what reaches the test
            // server.
            val api = Retrofit.Builder().baseUrl("http://127.0.0.1/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.trampoline()))
                .build().create(StreamingApi::class.java)
            val body = api.get("http://127.0.0.1:${server.address.port}/file", mapOf("X-Token" to "t1"))
                .map { it.body()!!.string() }.blockingFirst()
            assertEquals("got t1", body)
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0)
        }
    }

    @Test
    fun saveSuccessToastShows() {
        SaveSuccessToast(RuntimeEnvironment.getApplication()).show()
        assertEquals("已成功保存至本地相册", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun mapUtilConvertsCoordinatesBothWays() {
        // The forward conversion must move the latitude, and the reverse must return the input
        // within 1e-5.
        val gcj = MapUtil.gps84_To_Gcj02(39.9, 116.4)
        assertTrue(gcj[0] != 39.9)
        assertArrayEquals(doubleArrayOf(39.9, 116.4), MapUtil.gcj02_To_Gps84(gcj[0], gcj[1]), 1e-5)
        // The same round trip is checked through the other pair of conversions.
        val bd = MapUtil.gcj02_To_Bd09(39.9, 116.4)
        val back = MapUtil.bd09_To_Gcj02(bd.latitude, bd.longitude)
        assertEquals(39.9, back.latitude, 1e-5)
        assertEquals(116.4, back.longitude, 1e-5)
        // For this point the conversion returns the input exactly, with zero tolerance.
        assertArrayEquals(doubleArrayOf(48.8, 2.3), MapUtil.gps84_To_Gcj02(48.8, 2.3), 0.0)
    }

    @Test
    fun mapUtilLaunchesOnlyInstalledMapApps() {
        val app = Robolectric.setupActivity(Activity::class.java)
        // Before the matching package is installed, the launch reports false.
        assertFalse(MapUtil.startAmap(app, "amapuri://poi"))
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = MapUtil.PACKAGE_NAME_GD
            applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = MapUtil.PACKAGE_NAME_GD; enabled = true }
        })
        // Once the package manager reports the package, the helper lists only this map app.
        assertEquals(listOf(MapUtil.NAME_GAODE), MapUtil.getInstallMapApp(app))
        assertTrue(MapUtil.startAmap(app, "amapuri://poi"))
        // The launch is a VIEW intent bound to that package.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(MapUtil.PACKAGE_NAME_GD, intent.`package`)
    }
}
