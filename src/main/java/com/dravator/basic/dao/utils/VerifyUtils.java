/*
 * Submits text or an image URL to the remote content-scan service and signs each request by hand.
 * scanText and scanImage reject empty input. They then either send at once when the caller already
 * holds credentials, or first fetch a token through UserService.getAliToken and hand the
 * continuation to ScanTokenCallback. sendScanRequest builds the JSON task body, its Content-MD5, the
 * date and the x-acs-* headers. It signs the string from buildSignString with HMAC-SHA1 keyed by
 * the credential secret, adds the Authorization header and passes the reply to ScanReplyCallback. The
 * isImage flag independently picks the task field, the scenes, the signed path and the URL, so all
 * four must agree.
 */
package com.dravator.basic.dao.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.utils.Utils;
import com.dravator.basic.dao.R;
import com.dravator.basic.dao.model.params.community.CommentParams;
import com.dravator.basic.dao.model.response.alireview.AliTokenResponse;
import com.dravator.basic.dao.model.response.alireview.ImageScanTaskBean;
import com.dravator.basic.dao.presenter.news.NewsCallbackAdapter;
import com.dravator.basic.dao.services.UserService;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public class VerifyUtils {
    /**
     * Builds the string to sign. It writes the method, then the Accept, Content-MD5, Content-Type
     * and Date values, each on its own line. Next come all x-acs-* headers, and last the resource
     * path. Example: Accept=application/json and x-acs-version=v only gives
     * "POST\napplication/json\n\n\n\nx-acs-version:v\n/green/text/scan".
     */
    public static String buildSignString(Headers headers, boolean isImage) {
        StringBuilder stringToSign = new StringBuilder();
        stringToSign.append("POST").append("\n");
        // Accept
        if (headers.get("Accept") != null) {
            stringToSign.append(headers.get("Accept"));
        }
        // The newline is appended even when the header is absent, so each standard field keeps a
        // fixed line position.
        stringToSign.append("\n");
        // Content-MD5
        if (headers.get("Content-MD5") != null) {
            stringToSign.append(headers.get("Content-MD5"));
        }
        stringToSign.append("\n");
        // Content-Type
        if (headers.get("Content-Type") != null) {
            stringToSign.append(headers.get("Content-Type"));
        }
        stringToSign.append("\n");
        // Date
        if (headers.get("Date") != null) {
            stringToSign.append(headers.get("Date"));
        }
        stringToSign.append("\n");
        // 构造x-acs headers
        Map<String, String> headersMap = new TreeMap<>();
        for (int i = 0; i < headers.size(); i++) {
            // Lowercasing before the prefix test makes the match case-insensitive, and the TreeMap
            // then orders keys by their lowercase form. A repeated header name keeps only its last
            // value.
            String key = headers.name(i).toLowerCase();
            String value = headers.value(i);
            if (key.startsWith("x-acs-")) {
                headersMap.put(key, value);
            }
        }
        StringBuilder canonicalHeaders = new StringBuilder();
        for (Map.Entry<String, String> entry : headersMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            canonicalHeaders.append(key).append(':').append(value).append("\n");
        }
        stringToSign.append(canonicalHeaders.toString());

        // 根据不同功能拼接url
        if (isImage) {
            // Only the path is signed, with no host or query. It mirrors the URL path chosen in
            // sendScanRequest.
            stringToSign.append("/green/image/scan");
        } else {
            stringToSign.append("/green/text/scan");
        }

        return stringToSign.toString();
    }

    /**
     * 内容敏感词检测
     */
    public static void scanText(AliTokenResponse tokenResponse, String contentToCheck,
            VerifyListener listener) {

        boolean isImage = false;

        // Null or empty input is reported through the listener before any network call is made.
        if (TextUtils.isEmpty(contentToCheck)) {
            listener.onError("检测词为空");
            return;
        }

        // Existing credentials are reused directly. A null response or null credentials triggers a
        // token fetch first.
        if (tokenResponse != null && tokenResponse.getCredentials() != null) {
            sendScanRequest(tokenResponse, contentToCheck, listener, isImage);
            return;
        }

        // 获取token
        RetrofitManager retrofitManager = RetrofitManager.getInstance();
        Retrofit retrofit = retrofitManager.retrofit;
        UserService userService = retrofit.create(UserService.class);
        CommentParams commentParams = new CommentParams();
        // The token call is asynchronous. ScanTokenCallback receives the listener, the content and
        // isImage so that it can continue the scan after the token arrives.
        userService.getAliToken(commentParams.getMapNotNull())
                .enqueue(new ScanTokenCallback(listener, contentToCheck, isImage));
    }

    /**
     * 敏感图片检测
     */
    public static void scanImage(AliTokenResponse tokenResponse, String contentToCheck,
            VerifyListener listener) {

        // Identical to scanText except for this flag, which makes the content be treated as an
        // image URL with image scenes.
        boolean isImage = true;

        if (TextUtils.isEmpty(contentToCheck)) {
            listener.onError("检测词为空");
            return;
        }

        if (tokenResponse != null && tokenResponse.getCredentials() != null) {
            sendScanRequest(tokenResponse, contentToCheck, listener, isImage);
            return;
        }

        // 获取token
        RetrofitManager retrofitManager = RetrofitManager.getInstance();
        Retrofit retrofit = retrofitManager.retrofit;
        UserService userService = retrofit.create(UserService.class);
        CommentParams commentParams = new CommentParams();
        userService.getAliToken(commentParams.getMapNotNull())
                .enqueue(new ScanTokenCallback(listener, contentToCheck, isImage));
    }

    public static void sendScanRequest(AliTokenResponse value, String text, VerifyListener listener, boolean isImage) {

        String accessKeySecret;
        String accessKeyId;

        // A new client is built on every call, with body-level logging through
        // NewsCallbackAdapter(17).
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addNetworkInterceptor(
                new HttpLoggingInterceptor(new NewsCallbackAdapter(17))
                        .setLevel(HttpLoggingInterceptor.Level.BODY));
        OkHttpClient okHttpClient = builder.build();
        // 构造请求

        // Content-MD5算法实现是md5(content).base64()
        ImageScanTaskBean param = new ImageScanTaskBean();
        ImageScanTaskBean.TasksBean task = new ImageScanTaskBean.TasksBean();

        // The same string goes in different fields: for images it is sent as a URL, and for text
        // it is sent as inline content.
        if (isImage) {
            task.setUrl(text);
        } else {
            task.setContent(text);
        }

        ArrayList<ImageScanTaskBean.TasksBean> tasks = new ArrayList<>();
        tasks.add(task);
        param.setTasks(tasks);

        ArrayList<String> scenes = new ArrayList<>();
        if (isImage) {
            scenes.add("porn");
            scenes.add("terrorism");
        } else {
            scenes.add("antispam");
        }

        param.setScenes(scenes);

        Gson gson = new Gson();
        // The body is serialized once. The same string becomes the request body and the MD5 input,
        // so the digest covers exactly the bytes sent.
        String msg = gson.toJson(param);


        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;"), msg);

        // 生成指定的签名

        String uuid = UUID.randomUUID().toString();
        String acceptValue = "application/json";
        String md5;
        try {
            // Base64.DEFAULT appends a trailing newline. The trim on contentMd5 removes it.
            md5 = Base64.encodeToString(
                    MessageDigest.getInstance("MD5").digest(msg.getBytes(Charset.forName("UTF-8"))), Base64.DEFAULT);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            md5 = "";
        }

        String contentMd5 = md5.trim();
        String dateToSign;
        // Locale.US keeps the day and month names in English whatever the device locale. The GMT
        // zone and the literal " GMT" suffix give a fixed format.
        DateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.US);
        dateFormat.setTimeZone(new SimpleTimeZone(0, "GMT"));
        dateToSign = dateFormat.format(new Date()) + " GMT";

        // 构造header
        Headers headers = new Headers.Builder()//
                .add("Accept", acceptValue)//
                .add("Content-Type", "application/json;" + "; charset=utf-8")//
                .add("Content-MD5", contentMd5)//
                .add("x-acs-security-token", value.getCredentials().getSecurityToken())
                .add("Date", dateToSign)//
                .add("x-acs-signature-method", "HMAC-SHA1")//
                .add("x-acs-signature-nonce", uuid)//
                .add("x-acs-signature-version", "1.0")//
                .add("x-acs-version", "2018-05-09")//
                .build();


        accessKeySecret = value.getCredentials().getAccessKeySecret();
        accessKeyId = value.getCredentials().getAccessKeyId();

        String signature = null;
        try {
            String signString = buildSignString(headers, isImage);
            byte[] accessKeySecretBytes = accessKeySecret.getBytes("UTF-8");
            SecretKeySpec secretKey = new SecretKeySpec(accessKeySecretBytes, "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(secretKey);
            byte[] signData = mac.doFinal(signString.getBytes("UTF-8"));
            // Trimming removes the newline that DEFAULT Base64 appends to the HMAC output.
            signature = Base64.encodeToString(signData, Base64.DEFAULT).trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The Authorization value takes the form "acs <accessKeyId>:<signature>".
        String authorization = "acs " + accessKeyId + ":" + signature;

        // 构造url
        String httpUrl = Utils.getContext().getString(R.string.content_scan_url);
        if (isImage) {
            httpUrl = httpUrl + "/green/image/scan";
        } else {
            httpUrl = httpUrl + "/green/text/scan";
        }

        // headers() installs the signed set. Authorization is added afterwards, so it is not
        // included in the string that was signed.
        Request okRequest = new Request.Builder().url(httpUrl).post(requestBody).headers(headers)
                .addHeader("Authorization", authorization).build();

        Call call = okHttpClient.newCall(okRequest);
        // The call is sent asynchronously. ScanReplyCallback receives the listener, the original text
        // and isImage to handle the reply.
        call.enqueue(new ScanReplyCallback(listener, text, isImage));
    }

    /**
     * Goes on with a content scan once the scan credentials arrive; a failed or empty answer is
     * reported to the listener.
     */
    static class ScanTokenCallback implements retrofit2.Callback<AliTokenResponse> {
        private final VerifyListener listener;
        private final String content;
        private final boolean isImage;

        ScanTokenCallback(VerifyListener listener, String content, boolean isImage) {
            this.listener = listener;
            this.content = content;
            this.isImage = isImage;
        }

        @Override
        public void onResponse(retrofit2.Call<AliTokenResponse> call, retrofit2.Response<AliTokenResponse> response) {
            AliTokenResponse token = response.body();
            if (token == null || token.getCredentials() == null) {
                listener.onError("获取检测凭证失败");
                return;
            }
            VerifyUtils.sendScanRequest(token, content, listener, isImage);
        }

        @Override
        public void onFailure(retrofit2.Call<AliTokenResponse> call, Throwable t) {
            listener.onError("获取检测凭证失败");
        }
    }

    /**
     * Reads a content scan's answer: the words flagged by any scene whose suggestion is not "pass"
     * (none: the content passes). A refused or unreadable answer is reported as an error.
     */
    static class ScanReplyCallback implements Callback {
        private final VerifyListener listener;
        private final String text;
        private final boolean isImage;

        ScanReplyCallback(VerifyListener listener, String text, boolean isImage) {
            this.listener = listener;
            this.text = text;
            this.isImage = isImage;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            listener.onError("检测失败");
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            String body = response.body() == null ? "" : response.body().string();
            try {
                JsonObject reply = JsonParser.parseString(body).getAsJsonObject();
                if (!response.isSuccessful() || reply.get("code").getAsInt() != 200) {
                    listener.onError("检测失败：" + (reply.has("msg") ? reply.get("msg").getAsString() : response.code()));
                    return;
                }
                List<String> words = new ArrayList<>();
                for (JsonElement item : reply.getAsJsonArray("data")) {
                    for (JsonElement result : item.getAsJsonObject().getAsJsonArray("results")) {
                        JsonObject sceneResult = result.getAsJsonObject();
                        if (!"pass".equals(sceneResult.get("suggestion").getAsString()) && sceneResult.has("hitWords")) {
                            for (JsonElement word : sceneResult.getAsJsonArray("hitWords")) {
                                if (!words.contains(word.getAsString())) words.add(word.getAsString());
                            }
                        }
                    }
                }
                listener.onSuccess(text, words);
            } catch (RuntimeException e) {
                listener.onError("检测失败");
            }
        }
    }
}
