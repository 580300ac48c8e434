/*
 * The featured news page of the main screen; a tap on one of its contents opens it.
 */
package com.dravator.basic.main.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.dravator.basic.core.utils.ARouterUtils;
import com.dravator.basic.dao.model.response.news.NewsContentResult;

public class MainJXXWFragment extends Fragment {

    public static void onContentItemClick(NewsContentResult result, int position, MainJXXWFragment fragment, View v) {
        ARouterUtils.openNewsDetail(fragment.requireContext(), result.getList().get(position));
    }
}
