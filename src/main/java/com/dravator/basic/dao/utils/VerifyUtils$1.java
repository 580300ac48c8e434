/*
 * Goes on with a content scan once the scan credentials arrive; a failed or empty answer is
 * reported to the listener.
 */
package com.dravator.basic.dao.utils;

import com.dravator.basic.dao.model.response.alireview.AliTokenResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class VerifyUtils$1 implements Callback<AliTokenResponse> {
    private final VerifyListener listener;
    private final String content;
    private final boolean isImage;

    VerifyUtils$1(VerifyListener listener, String content, boolean isImage) {
        this.listener = listener;
        this.content = content;
        this.isImage = isImage;
    }

    @Override
    public void onResponse(Call<AliTokenResponse> call, Response<AliTokenResponse> response) {
        AliTokenResponse token = response.body();
        if (token == null || token.getCredentials() == null) {
            listener.onError("获取检测凭证失败");
            return;
        }
        VerifyUtils.sendScanRequest(token, content, listener, isImage);
    }

    @Override
    public void onFailure(Call<AliTokenResponse> call, Throwable t) {
        listener.onError("获取检测凭证失败");
    }
}
