/*
 * The "me" tab. handleO2oToken keeps the O2O token the back end answered for the signed-in user,
 * so that the O2O pages open logged in. Its foot list shows only the entries that open a link.
 */
package com.dravator.basic.me.fragment;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.dravator.basic.dao.appConfig.UserCache;
import com.dravator.basic.dao.model.response.config.FootListBean;
import com.dravator.basic.dao.model.response.user.O2oTokenResponse;

public class MeFragment extends Fragment {

    public static void handleO2oToken(O2oTokenResponse response) {
        if (response != null && !TextUtils.isEmpty(response.getToken())) {
            UserCache.getInstance().setO2oToken(response.getToken());
        }
    }

    public static boolean filterFootItem(FootListBean item) {
        return !TextUtils.isEmpty(item.getLinkUrl());
    }
}
