/*
 * Launches installed map apps from an Android Context and converts coordinates between the GCJ-02,
 * BD-09 and WGS-84 systems. Static builders assemble an app-specific URI for a point, search,
 * route or navigation request. They pass it to startAmap, startBaidu or startTencent, which first
 * check isAppInstalled and then fire an ACTION_VIEW intent, returning false if the app is absent
 * or no activity resolves. An instance holds one destination (title, address, coordinates), and
 * its open* methods pick a builder, reading lat and lng both zero as "no coordinates" and falling
 * back to an address search. The startMapFor* methods try the apps in a fixed order and stop at
 * the first launch that returns true.
 */
package com.dravator.basic.dao.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.dravator.client.R;

import java.util.ArrayList;
import java.util.List;

import static java.lang.Math.abs;
import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

@Keep
public class MapUtil {

    /**
     * Appended as the referer query value to every qqmap URI built by the tencent* methods.
     */
    private static final String TENCENT_VERIFY_KEY = "android referer";
    private static final double pi = 3.141592653589793; // 圆周率
    /**
     * Used only by bd09_To_Gcj02 and gcj02_To_Bd09 to scale a coordinate before it goes into sin
     * or cos.
     */
    private static final double x_pi = 52.35987755982988;
    /**
     * The package names are what isAppInstalled checks, and for PACKAGE_NAME_GD and
     * PACKAGE_NAME_GG they are also pinned on the intent; the NAME_* strings are the values
     * getInstallMapApp returns.
     */
    public static final String PACKAGE_NAME_BD = "com.baidu.BaiduMap"; //百度地图
    public static final String NAME_BAIDU = "百度地图";
    public static final String PACKAGE_NAME_TX = "com.tencent.map"; //腾讯地图
    public static final String NAME_TENCENT = "腾讯地图";
    public static final String PACKAGE_NAME_GD = "com.autonavi.minimap"; //高德地图
    public static final String NAME_GAODE = "高德地图";
    public static final String PACKAGE_NAME_GG = "com.google.android.apps.maps";//谷歌地图
    public static final String NAME_GOOGLE = "谷歌地图";


    /**
     * Destination used by the instance methods; lat and lng both exactly 0 is read by most open*
     * methods as "no coordinates", so a real point at 0,0 is handled as missing.
     */
    private Context context;
    private String title;
    private String addr;
    private double lat;
    private double lng;


    /**
     * Stores the values as given without checking them; context is needed later both for
     * installation checks and for startActivity.
     */
    public MapUtil(Context context, double lat, double lng, String title, String addr) {
        this.context = context;
        this.lat = lat;
        this.lng = lng;
        this.title = title;
        this.addr = addr;
    }

    /**
     * 判断坐标是否在中国境外
     *
     * @param lat 纬度
     * @param lng 经度
     * @return true 在中国境外
     */
    private static boolean outOfChina(double lat, double lng) {
        // Rectangular box test: longitude below 72.004 or above 137.8347, or latitude below 0.8293
        // or above 55.8271, counts as outside. Example: lat 40.0, lng 116.4 is inside and gives
        // false; lng 150 gives true. Values exactly on a bound count as inside.
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    /**
     * 是否已经安装指定应用
     *
     * @param context   上下文
     * @param packageName 包名
     * @return true 已经安装 false未安装
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        // Null or empty package names return false without querying the PackageManager.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        final PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
            // A package that is installed but disabled also reports false, because only the
            // enabled flag is returned.
            return info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            //抛出找不到的异常，说明该程序已经被卸载
            return false;
        }
    }

    /**
     * The install check runs first, so a missing app gives false with no exception. Pinning the
     * package means only the PACKAGE_NAME_GD app can receive the URI, and true is returned as soon
     * as startActivity accepts the intent.
     */
    public static boolean startAmap(Context context, String urlString) {
        if (isAppInstalled(context, PACKAGE_NAME_GD)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
                intent.setPackage(PACKAGE_NAME_GD);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                // The failure is logged and turned into false, which lets the startMapFor* chains
                // move on to the next app.
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }
    /**
     * Same contract as startAmap, but this intent carries no package. The install check on
     * PACKAGE_NAME_BD is its only tie to that app, and any activity that handles the URI may open
     * it.
     */
    public static boolean startBaidu(Context context, String urlString) {
        if (isAppInstalled(context, PACKAGE_NAME_BD)) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(Uri.parse(urlString));
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }
    /**
     * Same flow as startBaidu, gated on PACKAGE_NAME_TX instead.
     */
    public static boolean startTencent(Context context, String urlString) {
        if (isAppInstalled(context, PACKAGE_NAME_TX)) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(Uri.parse(urlString));
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }


    /**
     * 高德地图-标签
     *
     * @param context   上下文
     * @param poiname   名称
     * @param latitude  纬度
     * @param longitude 经度
     * @return true 跳转成功 false跳转失败
     */
    public static boolean amapPoint(Context context, String poiname, double latitude, double longitude) {
        // The app's own name from R.string.app_name goes into sourceApplication. poiname and the
        // coordinates are inserted verbatim, e.g. 39.9 and 116.4 become lat=39.9&lon=116.4.
        String urlString = "androidamap://viewMap?sourceApplication=" + context.getString(R.string.app_name) + "&poiname=" + poiname +
                "&lat=" + latitude + "&lon=" + longitude + "&dev=0";
        return startAmap(context, urlString);

    }

    /**
     * 高德地图-导航
     *
     * @param context   上下文
     * @param latitude  纬度
     * @param longitude 经度
     * @return true 跳转成功 false跳转失败
     */
    public static boolean amapNavigation(Context context, double latitude, double longitude) {
        // Differs from amapPoint in the navi path, dev=1 and style=2. poiname is left empty, so
        // only the coordinates identify the destination.
        String urlString = "androidamap://navi?sourceApplication=" + context.getString(R.string.app_name) + "&poiname=&lat=" +
                latitude + "&lon=" + longitude + "&dev=1&style=" + 2;
        return startAmap(context, urlString);
    }

    /**
     * 高德地图-路径规划
     *
     * @param context   上下文
     * @param latitude  纬度
     * @param longitude 经度
     * @param poiname   名称
     * @return true 跳转成功 false跳转失败
     */
    public static boolean amapRoute(Context context, double latitude, double longitude, String poiname) {
        // Origin parameters are sent blank and only the destination fields dlat, dlon and dname
        // are filled. Unlike the other Amap builders, this one uses the amapuri scheme and sends
        // no sourceApplication.
        String urlString = "amapuri://route/plan/?sid=&slat=&slon=&sname=&did=&dlat=" + latitude
                + "&dlon=" + longitude + "&dname=" + poiname + "&dev=" + 0 + "&t=0";

        return startAmap(context, urlString);
    }

    /**
     * 高德地图-关键字搜索
     *
     * @param context 上下文
     * @param keyword 搜索关键字
     * @return true 跳转成功 false跳转失败
     */
    public static boolean amapSearch(Context context, String keyword) {
        // keyword is placed as-is into the keywords parameter.
        String urlString = "androidamap://poi?sourceApplication=" + context.getString(R.string.app_name) + "&keywords=" + keyword + "&dev=0";
        return startAmap(context, urlString);
    }

    /**
     * 高德地图-关键字导航
     *
     * @param context 上下文
     * @param keyword 关键字
     * @return true 跳转成功 false跳转失败
     */
    public static boolean amapKeywordRoute(Context context, String keyword) {
        // Called by the open* methods when no coordinates exist, so navigation rests on the
        // address text alone.
        String urlString = "androidamap://keywordNavi?sourceApplication=" + context.getString(R.string.app_name) + "&keyword=" + keyword + "&style=" + 2;
        return startAmap(context, urlString);
    }


    /**
     * 百度地图-关键字
     *
     * @param context 上下文
     * @param keyword 搜索关键字
     * @return true 跳转成功 false跳转失败
     */
    public static boolean baiduSearch(Context context, String keyword) {
        // src carries this app's package name, as in every baidumap URI built here; region,
        // location, radius and bounds are sent empty.
        String urlString = "baidumap://map/place/search?query=" + keyword + "&region=&location=&radius=&bounds=&src=" + context.getPackageName();
        return startBaidu(context, urlString);
    }

    /**
     * 百度地图-标签
     *
     * @param context   上下文
     * @param name      名称
     * @param content   说明
     * @param latitude  纬度
     * @param longitude 经度
     * @return true 跳转成功 false跳转失败
     */
    public static boolean baiduPoint(Context context, String name, String content, double latitude, double longitude) {
        // The point is declared with coord_type=gcj02 rather than being converted to BD-09 first.
        // location is latitude then longitude, e.g. location=39.9,116.4.
        String urlString = "baidumap://map/marker?location=" +
                latitude + "," + longitude +
                "&coord_type=gcj02&title=" + name + "&content=" + content + "&traffic=off&src=" + context.getPackageName();
        return startBaidu(context, urlString);
    }

    /**
     * 百度地图-路径规划
     *
     * @param context   上下文
     * @param name      名称
     * @param addr      地址
     * @param latitude  纬度
     * @param longitude 经度
     * @return true 跳转成功 false跳转失败
     */
    public static boolean baiduRoute(Context context, String name, String addr, double latitude, double longitude) {
        // The destination takes one of three forms. With lat and lng both 0 it is just addr
        // followed by name. With coordinates and an empty addr+name it is "lat,lng". Otherwise it
        // carries both, e.g. addr "A", name "B", 39.9, 116.4 gives name:AB|latlng:39.9,116.4.
        String urlString = "baidumap://map/direction?" +
                "region=&origin=" +
                "&destination=" +
                (latitude == 0 && longitude == 0 ? addr + name : (TextUtils.isEmpty(addr + name) ? latitude + "," + longitude : "name:" + addr + name + "|latlng:" + latitude + "," + longitude)) +
                "&coord_type=gcj02&mode=driving&src=" + context.getPackageName();
        return startBaidu(context, urlString);
    }

    /**
     * 百度地图-导航
     *
     * @param context   上下文
     * @param query     名称
     * @param latitude  纬度
     * @param longitude 经度
     * @return true 跳转成功 false跳转失败
     */
    public static boolean baiduNavigation(Context context, String query, double latitude, double longitude) {
        // query and location are always both sent; there is no zero-coordinate fallback in this
        // path.
        String urlString = "baidumap://map/navi?" +
                "query=" + query + "&location=" + latitude + "," + longitude +
                "&coord_type=gcj02&src=" + context.getPackageName();
        return startBaidu(context, urlString);
    }

    /**
     * 腾讯地图-标签
     *
     * @param poiname   名称
     * @param addr      地址
     * @param latitude  纬度
     * @param longitude 经度
     * @return true 跳转成功 false跳转失败
     */
    public static boolean tencentPoint(Context context, String poiname, String addr, double latitude, double longitude) {
        // The marker value packs coord, title and addr separated by semicolons, e.g.
        // coord:39.9,116.4;title:X;addr:Y.
        String urlString = "qqmap://map/marker?marker=coord:" + latitude + ","
                + longitude + ";title:" + poiname + ";addr:" + addr + "&referer=" + TENCENT_VERIFY_KEY;
        return startTencent(context, urlString);
    }

    /**
     * 腾讯地图-查询
     *
     * @param context 上下文
     * @param addr    地址
     * @return true 跳转成功 false跳转失败
     */
    public static boolean tencentSearch(Context context, String addr) {
        // Searches around CurrentLocation within radius 1000; the instance methods use it whenever
        // they have no coordinates.
        String urlString = "qqmap://map/search?keyword=" + addr + "&center=CurrentLocation&radius=1000&referer=" + TENCENT_VERIFY_KEY;
        return startTencent(context, urlString);
    }

    /**
     * 腾讯地图-路线规划、腾讯地图-导航
     *
     * @param context   上下文
     * @param latitude  纬度
     * @param longitude 经度
     * @param addr      地址
     * @return true 跳转成功 false跳转失败
     */
    public static boolean tencentRoute(Context context, String addr, double latitude, double longitude) {
        // from is empty and fromcoord is CurrentLocation, so the drive runs from the device's
        // position to addr at tocoord.
        String urlString = "qqmap://map/routeplan?type=drive&from=&fromcoord="
                + "CurrentLocation&to=" + addr + "&tocoord=" + latitude + "," + longitude + "&referer=" + TENCENT_VERIFY_KEY;
        return startTencent(context, urlString);
    }


    /**
     * 获取手机内安装的app应用 判断是那几个地图App应用并存放到list中
     *
     * @return List<String> 手机内安装的地图应用名称App的集合
     */
    public static List<String> getInstallMapApp(Context context) {
        // The order of checks fixes the list order: NAME_GAODE, then NAME_BAIDU, then
        // NAME_TENCENT. PACKAGE_NAME_GG is never checked here, and an empty list comes back when
        // none of the three is installed.
        List<String> mapData = new ArrayList<>();
        if (isAppInstalled(context, PACKAGE_NAME_GD)) {//判断是否安装高德地图
            mapData.add(NAME_GAODE);
        }
        if (isAppInstalled(context, PACKAGE_NAME_BD)) {//判断是否安装百度地图
            mapData.add(NAME_BAIDU);
        }
        if (isAppInstalled(context, PACKAGE_NAME_TX)) {//判断是否安装腾讯地图
            mapData.add(NAME_TENCENT);
        }
        return mapData;
    }

    /**
     * 将 GCJ-02 坐标转换成 WGS-84 坐标，用 WGS-84 转 GCJ-02 的结果迭代修正三次
     *
     * @param latitude  纬度
     * @param longitude 经度
     * @return 纬度和经度
     */
    public static double[] gcj02_To_Gps84(double latitude, double longitude) {
        // Outside the box the input comes back unchanged, matching gps84_To_Gcj02, which also
        // leaves such points alone.
        if (outOfChina(latitude, longitude)) {
            return new double[]{latitude, longitude};
        }
        // Fixed-point iteration: the GCJ-02 point P is the first guess, and each pass runs the
        // guess forward through gps84_To_Gcj02 and shifts it by the residual. If f(P) = P + d, the
        // next guess is P - d. Three passes is a fixed cutoff with no convergence test.
        double wgsLat = latitude;
        double wgsLng = longitude;
        for (int i = 0; i < 3; i++) {
            double[] gcj = gps84_To_Gcj02(wgsLat, wgsLng);
            wgsLat += latitude - gcj[0];
            wgsLng += longitude - gcj[1];
        }
        return new double[]{wgsLat, wgsLng};
    }

    /**
     * @Description: 将 BD-09 坐标转换成GCJ-02 坐标（百度地图转换为现用的坐标类型）
     * GCJ-02 坐标：高德地图、腾讯地图
     * BD-09 坐标：百度地图
     * WGS-84 坐标：GPS设备或Google Earth
     */
    public static LatLng bd09_To_Gcj02(double latitude, double longitude) {
        // Inverse of gcj02_To_Bd09, with x as longitude and y as latitude. It removes the
        // 0.0065/0.006 shift, goes to polar form, subtracts the radius and angle nudges that the
        // forward method adds, and converts back. Unlike the GCJ/WGS pair, it returns a LatLng.
        double x = longitude - 0.0065d;
        double y = latitude - 0.006d;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * sin(y * x_pi);
        double theta = atan2(y, x) - 0.000003 * cos(x * x_pi);
        double longitude2 = z * cos(theta);
        double latitude2 = z * sin(theta);
        return new LatLng(latitude2, longitude2);
    }


    /**
     * @Description: 将 GCJ-02坐标转换成BD-09 坐标 （高德，腾讯，谷歌等需要用到，以转换为百度坐标为例）
     * GCJ-02 坐标：高德地图、腾讯地图
     * BD-09 坐标：百度地图
     * WGS-84 坐标：GPS设备或Google Earth
     */
    public static LatLng gcj02_To_Bd09(double latitude, double longitude) {
        // Treats (longitude, latitude) as a plane point. The radius z and angle theta are nudged
        // by sine and cosine terms, then the result is shifted by 0.0065 in longitude and 0.006 in
        // latitude. There is no outOfChina check, so every input is transformed.
        double z = sqrt(latitude * latitude + longitude * longitude) + 0.00002 * sin(latitude * x_pi);
        double theta = atan2(latitude, longitude) + 0.000003 * cos(longitude * x_pi);
        double longitude2 = z * cos(theta) + 0.0065d;
        double latitude2 = z * sin(theta) + 0.006d;
        return new LatLng(latitude2, longitude2);
    }

    /**
     * 将 WGS-84 坐标转换成 GCJ-02 坐标
     *
     * @param latitude  纬度
     * @param longitude 经度
     * @return 纬度和经度
     */
    public static double[] gps84_To_Gcj02(double latitude, double longitude) {
        if (outOfChina(latitude, longitude)) {
            return new double[]{latitude, longitude};
        }
        // Offsets are computed relative to 105.0 east, 35.0 north, in the raw units returned by
        // transformLat and transformLon; the next lines scale them to degrees.
        double dlat = transformLat(longitude - 105.0, latitude - 35.0);
        double dlng = transformLon(longitude - 105.0, latitude - 35.0);
        // magic and sqrtMagic depend only on latitude. Dividing by them scales the latitude and
        // longitude offsets differently, and the longitude offset also shrinks with cos(radlat).
        double radlat = latitude / 180.0 * pi;
        double magic = sin(radlat);
        magic = 1 - 0.00669342162296594323 * magic * magic;
        double sqrtMagic = sqrt(magic);
        dlat = (dlat * 180.0) / ((6335552.717000426 / (magic * sqrtMagic)) * pi);
        dlng = (dlng * 180.0) / (6378245.0 / sqrtMagic * cos(radlat) * pi);
        // The result is {latitude, longitude}, the order gcj02_To_Gps84 reads back as gcj[0] and
        // gcj[1].
        double mglat = latitude + dlat;
        double mglng = longitude + dlng;
        return new double[]{mglat, mglng};
    }

    /**
     * Polynomial plus sine series in the shifted x (longitude-105) and y (latitude-35).
     * sqrt(abs(x)) keeps the root defined west of 105, and the result is a raw offset scaled only
     * by the caller.
     */
    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * sqrt(abs(x));
        ret += (20.0 * sin(6.0 * x * pi) + 20.0 * sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * sin(y * pi) + 40.0 * sin(y / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * sin(y / 12.0 * pi) + 320 * sin(y * pi / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * Longitude counterpart with the same structure and its own coefficients; here x, not y,
     * drives the last two sine terms.
     */
    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * sqrt(abs(x));
        ret += (20.0 * sin(6.0 * x * pi) + 20.0 * sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * sin(x * pi) + 40.0 * sin(x / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * sin(x / 12.0 * pi) + 300.0 * sin(x / 30.0 * pi)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * 用腾讯地图打开项目中的某点坐标,
     * 没有经纬度就搜索地址
     */
    public boolean openTencentForRouteAndNavigation() {
        // Only an exact zero on both axes selects the address search; any other pair, even one
        // with a single zero, routes to the coordinates.
        if (lat == 0 && lng == 0) {
            return tencentSearch(context, addr);
        } else {
            return tencentRoute(context, addr, lat, lng);
        }
    }

    /**
     * The marker uses title as its label and addr as its address.
     */
    public boolean openTencentForLabel() {
        if (lat == 0 && lng == 0) {
            return tencentSearch(context, addr);
        } else {
            return tencentPoint(context, title, addr, lat, lng);
        }
    }

    /**
     * 用谷歌地图打开项目中的某点坐标
     */
    public boolean openGGForNavigation() {
        // Navigation is by address text only; lat and lng are not used. The install check comes
        // before startActivity, so an absent app returns false without any launch.
        Uri gmmIntentUri = Uri.parse("google.navigation:q=" + addr + "&mode=d");
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage(PACKAGE_NAME_GG);
        if (isAppInstalled(context, PACKAGE_NAME_GG)) {
            context.startActivity(mapIntent);
            return true;
        }
        return false;
    }

    public boolean openGGForLabel() {
        // Uses the geo scheme with the coordinates in the path, so a 0,0 pair is sent as-is; addr
        // is the only value passed through Uri.encode.
        Uri gmmIntentUri = Uri.parse("geo:" + lat + "," + lng + "?q=" + Uri.encode(addr));
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage(PACKAGE_NAME_GG);
        if (isAppInstalled(context, PACKAGE_NAME_GG)) {
            context.startActivity(mapIntent);
            return true;
        }
        return false;
    }

    /**
     * 用高德地图打开项目中的某点坐标,
     * 没有经纬度就按地址关键字导航或搜索
     */
    public boolean openAmapForNavigation() {
        // Without coordinates it navigates by address keyword; with them it calls amapNavigation,
        // which ignores addr.
        if (lat == 0 && lng == 0) {
            return amapKeywordRoute(context, addr);
        } else {
            return amapNavigation(context, lat, lng);
        }
    }

    /**
     * Same fallback as openAmapForNavigation, but with coordinates it passes addr as the
     * destination name.
     */
    public boolean openAmapForRoute() {
        if (lat == 0 && lng == 0) {
            return amapKeywordRoute(context, addr);
        } else {
            return amapRoute(context, lat, lng, addr);
        }
    }

    /**
     * Without coordinates it searches for addr; otherwise it marks the point with addr as its
     * name, and title is not used.
     */
    public boolean openAmapForLabel() {
        if (lat == 0 && lng == 0) {
            return amapSearch(context, addr);
        } else {
            return amapPoint(context, addr, lat, lng);
        }
    }

    /**
     * 用百度地图打开项目中的某点坐标
     */
    public boolean openBaiduForNavigation() {
        // Always navigates with the stored lat and lng, even when both are 0.
        return baiduNavigation(context, addr, lat, lng);
    }

    public boolean openBaiduForRoute() {
        // baiduRoute itself handles the zero-coordinate case, so no check is made here; title
        // becomes the name.
        return baiduRoute(context, title, addr, lat, lng);
    }

    /**
     * title labels the marker and addr becomes its content.
     */
    public boolean openBaiduForLabel() {
        if (lat == 0 && lng == 0) {
            return baiduSearch(context, addr);
        } else {
            return baiduPoint(context, title, addr, lat, lng);
        }
    }

    public boolean startMapForNavigation() {
        // Short-circuit OR in the order Amap, Baidu, Tencent, Google. A later app is tried only
        // when the earlier ones return false, so at most one app is opened.
        return openAmapForNavigation() || openBaiduForNavigation() || openTencentForRouteAndNavigation() || openGGForNavigation();
    }

    public boolean startMapForRoute() {
        // Same order as navigation but with route builders; the Google step still uses
        // address-based navigation.
        return openAmapForRoute() || openBaiduForRoute() || openTencentForRouteAndNavigation() || openGGForNavigation();
    }

    public boolean startMapForLabel() {
        // Tries each app's label method in the same fixed order.
        return openAmapForLabel() || openBaiduForLabel() || openTencentForLabel() || openGGForLabel();
    }

    /**
     * Immutable pair returned by the BD-09 conversions; it keeps the same latitude-first order as
     * the double[] results.
     */
    public static final class LatLng {
        public final double latitude;
        public final double longitude;

        public LatLng(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }
}
