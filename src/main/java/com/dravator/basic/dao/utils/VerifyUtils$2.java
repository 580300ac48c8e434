/*
 * Reads a content scan's answer: the words flagged by any scene whose suggestion is not "pass"
 * (none: the content passes). A refused or unreadable answer is reported as an error.
 */
package com.dravator.basic.dao.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class VerifyUtils$2 implements Callback {
    private final VerifyListener listener;
    private final String text;
    private final boolean isImage;

    VerifyUtils$2(VerifyListener listener, String text, boolean isImage) {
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
                    JsonObject r = result.getAsJsonObject();
                    if (!"pass".equals(r.get("suggestion").getAsString()) && r.has("hitWords")) {
                        for (JsonElement word : r.getAsJsonArray("hitWords")) {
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
