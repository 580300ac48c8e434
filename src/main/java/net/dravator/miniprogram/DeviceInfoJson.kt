/*
 * Builds a flat JSON object describing the device and host app. deviceInfoJson fills a HashMap one
 * key at a time, runs most text values through urlEncode, and serializes the map with Gson at the
 * end. Each lookup sits in its own try block, so a failure drops only that key instead of aborting
 * the whole object.
 */
package net.dravator.miniprogram

import android.app.Activity
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils

import com.google.gson.Gson

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.HashMap
import java.util.Locale

internal object DeviceInfoJson {

    /**
     * Null or empty input yields an empty string, which also keeps the !! from throwing; otherwise
     * URLEncoder form-encodes the value as UTF-8, so spaces become '+'.
     */
    fun urlEncode(value: String?): String =
        if (TextUtils.isEmpty(value)) "" else URLEncoder.encode(value!!, "UTF-8")

    fun deviceInfoJson(context: Context): String {
        val map: MutableMap<String, Any?> = HashMap()

        // 操作系统版本
        try {
            val version = Build.VERSION.RELEASE
            // A release string without "android" gets a prefix: RELEASE "13" becomes "Android 13",
            // stored as "Android+13" after encoding.
            map["system"] = urlEncode(
                if (version.lowercase(Locale.getDefault()).contains("android")) version
                else "Android $version"
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 设备品牌
        val brand = Build.BRAND
        // brand, display and osname are stored as-is, without urlEncode, unlike most other fields.
        map["brand"] = brand

        // 设备display字段 华为手机的display为Hm os的版本号
        val display = Build.DISPLAY
        map["display"] = display

        //系统名字
        map["osname"] = System.getProperty("os.name")

        // isHarmonyNext 是否是鸿蒙next系统
        map["isHarmonyNext"] = (("HUAWEI".equals(brand, ignoreCase = true) ||
                "HONOR".equals(brand, ignoreCase = true)) && display != null &&
                display.contains("System"))

        // 宿主程序名
        try {
            var programName: String? = null
            try {
                val pm = context.applicationContext.packageManager
                val applicationInfo: ApplicationInfo =
                    pm.getApplicationInfo(context.packageName, 0)
                // An unknown package leaves programName null, which urlEncode turns into an empty
                // string; any other exception reaches the outer catch and leaves program_name out.
                programName = pm.getApplicationLabel(applicationInfo) as String?
            } catch (e: PackageManager.NameNotFoundException) {
            }
            map["program_name"] = urlEncode(programName)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 设备类型
        try {
            map["types"] = urlEncode(Build.MODEL)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 是否debug环境
        try {
            map["debug"] = urlEncode(if (CCMPSDK.isDebug()) "1" else "0")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 宿主程序版本
        try {
            val pm = context.packageManager
            var versionName: String? = null
            try {
                versionName = pm.getPackageInfo(context.packageName, 0).versionName
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                // Falls back to "1.0.0" when the package lookup fails, so program_version is still
                // filled.
                versionName = "1.0.0"
            }
            map["program_version"] = urlEncode(versionName)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 设备唯一标识符
        try {
            map["device_token"] = urlEncode(DeviceTokenProvider.getDeviceToken())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 经度 (待获取)
        try {
            map["long"] = urlEncode("")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        // 纬度 (待获取)
        try {
            map["lat"] = urlEncode("")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Activity context 时写入固定的状态栏高度
        if (context is Activity) {
            StatusBarHelper.refresh()
            map["appStatusBarHeight"] = "24"
        }

        map["systemThemeStyle"] = "0"
        val errorCode: String = "0"
        if (!TextUtils.isEmpty(errorCode)) map["errorCode"] = errorCode

        return Gson().toJson(map)
    }
}
