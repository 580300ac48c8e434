/*
 * A city post row with several images; a tapped image opens in the viewer.
 */
package com.dravator.basic.core.holder;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class NewsCityPostImageMultiHolder {
    public static void onImageItemClick(List<?> images, BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (view == null || position < 0 || position >= images.size()) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.valueOf(images.get(position))));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        view.getContext().startActivity(intent);
    }
}
