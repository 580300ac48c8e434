/*
 * Checks ThirdPartySdkInitializer, whose mode selects which outside SDKs to set up: mode 1
 * configures sharing from the manifest's meta-data, and mode 2 starts push. Both tests assert on
 * global SDK state, so the sharing test empties PlatformConfig.configs before running.
 */
package com.dravator.basic.main.launch.task.flows

import android.os.Bundle
import com.dravator.basic.common.utils.IWXAPIUtils
import com.dravator.basic.common.utils.SPUtils
import com.dravator.basic.common.utils.WxMiniProgram
import com.igexin.sdk.PushManager
import com.umeng.socialize.PlatformConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ThirdPartySdkInitializerTest {

    @Test
    fun sharingSetsUpOnlyThePlatformsWhoseKeysTheManifestHolds() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData = Bundle().apply {
            putString("QQ_APPID", "qq-id")
            putString("WECHAT_APPID", "wx-id")
            putString("WEIBO_APPKEY", "wb-key")
            putString("WEIBO_APPSECRET", "wb-secret")
        }
        PlatformConfig.configs.clear()
        ThirdPartySdkInitializer(app, 1).invoke()
        // Although the meta-data also holds QQ and WeChat ids, only the SINA entry is configured,
        // with key, secret and a null third value.
        assertEquals(setOf("SINA"), PlatformConfig.configs.keys)
        assertEquals(listOf("wb-key", "wb-secret", null), PlatformConfig.configs["SINA"])
        assertNotNull(IWXAPIUtils.api)
        assertNotNull(WxMiniProgram.handler)
        // The QQ file provider is still registered, as the package name plus .fileProvider.
        assertEquals(app.packageName + ".fileProvider", PlatformConfig.fileProviders["QQ"])
    }

    @Test
    fun pushStartsWithCollectionOffAndTheStoredSwitchTurnsItOff() {
        val app = RuntimeEnvironment.getApplication()
        val push = PushManager.getInstance()
        ThirdPartySdkInitializer(app, 2).invoke()
        assertTrue(push.initialized)
        assertTrue(push.pushOn)
        // Push starts with eleven switches, every one of them false.
        assertEquals(11, push.switches.size)
        assertFalse(push.switches.containsValue(true))
        SPUtils.putBoolean(app, "PUSH_SWITCH", true)
        // With PUSH_SWITCH stored as true, a second init turns push off.
        ThirdPartySdkInitializer(app, 2).invoke()
        assertFalse(push.pushOn)
    }
}
