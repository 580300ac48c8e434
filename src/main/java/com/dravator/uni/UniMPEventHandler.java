/*
 * Receives named events from a running uni mini program and answers each one through the JS
 * callback that came with it. It relies on the shared manager for its context, its map of open
 * mini programs and a slot for the location callback. One switch routes each event. Some events
 * reply at once, such as share channels, user info and bind phone. Others start payment apps,
 * screens or other mini programs, or reply later once a background request or another page
 * finishes. An event name not listed in the switch gets no reply at all.
 */
package com.dravator.uni;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.compose.foundation.text.selection.LocationResultCallback;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.JsonUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.http.dac.GsonUtils;
import com.dravator.basic.common.service.XcPayService;
import com.dravator.basic.common.service.XuanChengService;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.utils.HToast;
import com.dravator.basic.common.utils.MetaDataUtils;
import com.dravator.basic.common.utils.SPUtils;
import com.dravator.basic.common.utils.Utils;
import com.dravator.basic.core.js.tools.ParseUrl;
import com.dravator.basic.core.utils.ARouterUtils;
import com.dravator.basic.core.utils.ShareUtil;
import com.dravator.basic.dao.appConfig.UserCache;
import com.dravator.basic.dao.location.GetLocation;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.others.UniNewsDetailBean;
import com.dravator.basic.dao.model.others.UniOpenMPBean;
import com.dravator.basic.dao.model.others.UniOpenOtherBean;
import com.dravator.basic.dao.model.others.UniShareBean;
import com.dravator.basic.dao.model.others.UniVideoCoverBean;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.services.UserService;
import com.dravator.basic.news.fragment.MultiTypeListener;

import io.dcloud.feature.sdk.Interface.IOnUniMPEventCallBack;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.unimp.DCUniMPJSCallback;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only the manager and context given at construction, so per-event state lives in locals or
 * on the manager.
 */
public final class UniMPEventHandler implements IOnUniMPEventCallBack {
    /**
     * Only goWechatApplet uses this context, and every other case uses manager.context instead.
     */
    public final Context context;
    public final UniManager manager;

    public UniMPEventHandler(UniManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void onUniMPEventReceive(String appid, String event, Object data, DCUniMPJSCallback callback) {
        // Events without an app id are dropped before the switch, with no callback reply.
        if (appid == null || appid.isEmpty()) {
            return;
        }
        switch (event) {
            case "close": {
                // A close is counted in statistics only for an id already in the manager's map,
                // and it is counted before the program is closed; this event sends no reply.
                if (manager.miniPrograms != null && manager.miniPrograms.containsKey(appid)) {
                    AppStatisticUtils.getInstance().onUniMPClosed(appid);
                    IUniMP miniProgram = manager.miniPrograms.get(appid);
                    if (miniProgram != null) {
                        miniProgram.closeUniMP();
                    }
                }
                break;
            }
            case "videoCover": {
                // The data is parsed from its string form, and if the bean comes back null no
                // reply is sent.
                UniVideoCoverBean coverBean = GsonUtils.fromJson(UniVideoCoverBean.class, data.toString());
                if (coverBean != null) {
                    String videoPath = coverBean.getPath();
                    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath.replace("file://", ""), MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
                    // Stays empty when no frame can be taken or the write fails, so the reply then
                    // carries an empty path rather than an error.
                    String fileImagePath = "";
                    if (bitmap != null) {
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        // The frame is encoded as JPEG at quality 60 into memory before anything
                        // touches the disk.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bos);
                        // Every cover uses this one fixed name, so a later event overwrites the
                        // file that an earlier reply pointed to.
                        String fileName = "videoCover_" + "temp.jpg";
                        String storagePath = Utils.getContext().getExternalFilesDir("file").getPath();
                        String imageFilePath = storagePath + File.separator + fileName;
                        File imageFile = new File(imageFilePath);
                        try {
                            // The old cover is removed first so the stream writes a fresh file.
                            if (imageFile.exists()) {
                                imageFile.delete();
                            }
                            try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                                InputStream is = new ByteArrayInputStream(bos.toByteArray());
                                // The in-memory JPEG is copied in 102400-byte chunks, e.g. a 250 KB
                                // image takes three reads before read returns -1.
                                byte[] buffer = new byte[100 * 1024];
                                int byteCount;
                                while ((byteCount = is.read(buffer)) != -1) {
                                    fos.write(buffer, 0, byteCount);
                                }
                                fos.flush();
                            }
                            // The path is only filled in after flush and close succeed, so a
                            // failed write leaves it empty.
                            fileImagePath = imageFile.getAbsolutePath();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // This reply is sent whether or not a thumbnail was made, as long as the bean
                    // parsed.
                    JSONObject result = new JSONObject();
                    try {
                        result.put("path", fileImagePath);
                        callback.invoke(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case "goPay": {
                // Serialising and then re-parsing with fastjson lets the data be read by key
                // whatever object shape it arrives in.
                com.alibaba.fastjson.JSONObject map = JSON.parseObject(JSON.toJSONString(data));
                String tradeNo = map.getString("tradeNo");
                String type = map.getString("type");
                // A missing or empty trade number ends the callback with an error text and no
                // payment app is opened.
                if (TextUtils.isEmpty(tradeNo)) {
                    callback.invoke("支付单号异常");
                } else {
                    switch (type == null ? "" : type) {
                        case "2": {
                            try {
                                ARouter.getInstance().navigation(XcPayService.class).openUnionPay(tradeNo);
                                // On success the callback is kept alive for a later message, while
                                // each failure path ends it with invoke and also shows a toast.
                                callback.invokeAndKeepAlive("发起支付");
                            } catch (Exception e) {
                                e.printStackTrace();
                                HToast.show("无法打开云闪付");
                                callback.invoke("无法打开云闪付");
                            }
                            break;
                        }
                        case "3": {
                            try {
                                ARouter.getInstance().navigation(XcPayService.class).openAlipay(tradeNo);
                                callback.invokeAndKeepAlive("发起支付");
                            } catch (Exception e) {
                                e.printStackTrace();
                                HToast.show("无法打开支付宝");
                                callback.invoke("无法打开支付宝");
                            }
                            break;
                        }
                        case "4": {
                            try {
                                ARouter.getInstance().navigation(XcPayService.class).openWechatPay(tradeNo);
                                callback.invokeAndKeepAlive("发起支付");
                            } catch (Exception e) {
                                e.printStackTrace();
                                HToast.show("无法打开微信");
                                callback.invoke("无法打开微信");
                            }
                            break;
                        }
                        // Any type other than "2", "3" or "4", or none, ends with a channel error
                        // and opens nothing.
                        default:
                            callback.invoke("支付渠道异常");
                            break;
                    }
                }
                break;
            }
            case "goWechatApplet": {
                String params = com.blankj.utilcode.util.GsonUtils.toJson(data);
                String id = JsonUtils.getString(params, "appId", "");
                String path = JsonUtils.getString(params, "path", "");
                // The appId and path read from the data are passed on with the fixed values "2"
                // and 0, and no reply is sent.
                ParseUrl.Companion.openMiniProgram(context, "2", id, path, 0);
                break;
            }
            case "goRealName": {
                // No reply is sent for this event; any result is left to the real-name flow.
                XuanChengService xuanChengService = (XuanChengService) com.taobao.weex.utils.ARouterHelper.findService(XuanChengService.class);
                xuanChengService.goRealName();
                break;
            }
            case "openUniMP": {
                UniOpenMPBean uniOpenMPBean = GsonUtils.fromJson(UniOpenMPBean.class, data.toString());
                if (uniOpenMPBean != null) {
                    // The bean's wgt and wgtPath serve as the app id and path; like openMiniWgt
                    // below, this passes null as the last argument and sends no reply.
                    manager.openMiniProgram(manager.context, uniOpenMPBean.getWgt(), uniOpenMPBean.getWgtPath(), null);
                }
                break;
            }
            case "openMiniWgt": {
                UniOpenOtherBean openOtherBean = GsonUtils.fromJson(UniOpenOtherBean.class, data.toString());
                if (openOtherBean != null) {
                    manager.openMiniProgram(manager.context, openOtherBean.getAppId(), openOtherBean.getPath(), null);
                }
                break;
            }
            case "getLocation": {
                String params = com.blankj.utilcode.util.GsonUtils.toJson(data);
                String openLocation = JsonUtils.getString(params, "openSystemLocation", "");
                // The callback is parked on the manager instead of being passed on, so a second
                // getLocation before the first finishes overwrites it.
                manager.locationCallback = callback;
                // The openSystemLocation value from the data is forwarded to UniLocationInvoker,
                // the last argument.
                GetLocation.requestLocation(manager.context, "", new LocationResultCallback(3, manager), new UniLocationInvoker(manager, openLocation));
                break;
            }
            case "shareChannels": {
                List<Integer> channels = new ArrayList<>();
                // Each flag is true when its key is missing or empty, so a channel is offered only
                // when its key is present.
                boolean qqFlag = TextUtils.isEmpty(MetaDataUtils.getMetaData("QQ_APPID"));
                boolean wxFlag = TextUtils.isEmpty(MetaDataUtils.getMetaData("WECHAT_APPID"));
                boolean wbFlag = TextUtils.isEmpty(MetaDataUtils.getMetaData("WEIBO_APPKEY"));
                if (!qqFlag) {
                    //qq
                    channels.add(4);
                    //qq空间
                    channels.add(5);
                }
                if (!wbFlag) {
                    //新浪微博
                    channels.add(3);
                }
                if (!wxFlag) {
                    //微信朋友圈
                    channels.add(1);
                    //微信好友
                    channels.add(2);
                }
                // Channels appear in the fixed order QQ, Qzone, Weibo, WeChat moments, WeChat
                // friends; e.g. with only WECHAT_APPID set the reply is [1, 2], and with all three
                // keys set it is [4, 5, 3, 1, 2].
                JSONObject result = new JSONObject();
                try {
                    result.put("channels", channels);
                    callback.invoke(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            case "share": {
                UniShareBean shareBean = GsonUtils.fromJson(UniShareBean.class, data.toString());
                if (shareBean != null) {
                    SHARE_MEDIA shareMedia = null;
                    // Types 1 to 5 match the shareChannels ids, 10 shares to WeChat favourites,
                    // and 6 only copies the link; any other type leaves shareMedia null and does
                    // nothing.
                    int channelId = shareBean.getType();
                    if (channelId == 1) {
                        shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                    } else if (channelId == 10) {
                        shareMedia = SHARE_MEDIA.WEIXIN_FAVORITE;
                    } else if (channelId == 2) {
                        shareMedia = SHARE_MEDIA.WEIXIN;
                    } else if (channelId == 3) {
                        shareMedia = SHARE_MEDIA.SINA;
                    } else if (channelId == 4) {
                        shareMedia = SHARE_MEDIA.QQ;
                    } else if (channelId == 5) {
                        shareMedia = SHARE_MEDIA.QZONE;
                    } else if (channelId == 6) {
                        String url = shareBean.getLinkUrl();
                        ClipboardManager clipboard = (ClipboardManager) com.blankj.utilcode.util.Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clipData = ClipData.newPlainText(com.blankj.utilcode.util.Utils.getApp().getPackageName(), url);
                        // Type 6 copies the link URL with the app's package name as the clip label
                        // and then toasts, with no share dialog because shareMedia stays null.
                        clipboard.setPrimaryClip(clipData);
                        HToast.show(manager.context.getString(com.dravator.basic.core.R.string.copied));
                    }

                    // Sharing needs an Activity, so when the manager's context is not one the
                    // share is skipped silently; this event never replies.
                    if (shareMedia != null && manager.context instanceof Activity) {
                        ShareUtil.getInstance().share((Activity) manager.context, ShareInfo.getShareInfo(shareBean), shareMedia);
                    }
                }
                break;
            }
            case "jumpNativePage": {
                UniNewsDetailBean newsDetailBean = GsonUtils.fromJson(UniNewsDetailBean.class, data.toString());
                if (newsDetailBean != null) {
                    // Jump type 0 re-parses the raw data as org.json, maps it on the io thread and
                    // hands the result to NewsDetailObserver on the main thread.
                    if (newsDetailBean.getJumpType() == 0) {
                        try {
                            JSONObject jsonObject = new JSONObject(data.toString());
                            Observable.just(jsonObject).map(new MultiTypeListener(14))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new UniManager.NewsDetailObserver(manager));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (newsDetailBean.getJumpType() == 3) {
                        // Type 3 opens a channel page by the bean's channel id.
                        ARouterUtils.startChannelByCode(manager.context, newsDetailBean.getChannelId());
                    } else if (newsDetailBean.getJumpType() == 1001) {
                        String url = newsDetailBean.getLinkUrl();
                        // Type 1001 opens the link only when it is non-empty, otherwise nothing
                        // happens.
                        if (!TextUtils.isEmpty(url)) {
                            ARouterUtils.openUrl(manager.context, url);
                        }
                    } else if (newsDetailBean.getJumpType() == 1002 && manager.context instanceof FragmentActivity) {
                        ARouterUtils.startVerify(manager.context, new UniCallbackWrapper(manager, callback, 1));
                    }
                }
                break;
            }
            case "bindPhone": {
                boolean bindPhoneStatus = UserCache.getInstance().isBindPhone();
                JSONObject result = new JSONObject();
                try {
                    // The status is sent as 1 or 0, not as a boolean.
                    result.put("bindPhoneStatus", bindPhoneStatus ? 1 : 0);
                    result.put("phone", UserCache.getInstance().getUserInfo().getPhone());
                    // The reply goes out before the bind page opens, so the mini program gets the
                    // unbound status at once and is not told the outcome of binding.
                    callback.invoke(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!bindPhoneStatus) {
                    com.taobao.weex.utils.ARouterHelper.open("/me/bindPhone");
                }
                break;
            }
            case "getUserRealInfo": {
                String params = com.blankj.utilcode.util.GsonUtils.toJson(data);
                // The flag defaults to false when the data does not carry it.
                boolean needRefresh = JsonUtils.getBoolean(params, "needRefresh", false);
                if (needRefresh) {
                    // needRefresh always fetches from the server, and its consumer is tagged 0,
                    // while the cache-miss path below uses tag 1.
                    RealInfoCallback consumer = new RealInfoCallback(callback, 0);
                    RetrofitManager.getInstance().retrofit.create(UserService.class)
                            .getRealInfo(new BaseParam().getMapNotNull())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new UniManager.RealInfoObserver(
                                    manager, consumer));
                } else {
                    // Without a refresh, the cached KEY_REAL_INFO string is used, and the network
                    // is only hit when it is empty.
                    String realInfo = SPUtils.getString(manager.context, "KEY_REAL_INFO");
                    if (TextUtils.isEmpty(realInfo)) {
                        RealInfoCallback consumer = new RealInfoCallback(callback, 1);
                        RetrofitManager.getInstance().retrofit.create(UserService.class)
                                .getRealInfo(new BaseParam().getMapNotNull())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new UniManager.RealInfoObserver(
                                        manager, consumer));
                    } else {
                        try {
                            callback.invoke(new JSONObject(realInfo));
                        } catch (Exception e) {
                            // A cached value that is not valid JSON still gets a reply, as an
                            // empty object.
                            callback.invoke(new JSONObject());
                            e.printStackTrace();
                        }
                    }
                }
                break;
            }
            case "getUserInfo": {
                // The reply is built by the manager, and this event reads nothing from the data.
                callback.invoke(manager.buildUserInfo());
                break;
            }
        }
    }
}
