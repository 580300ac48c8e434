/*
 * The photo page: hosts PhotoDetailFragment with the "picString" (the pictures as a JSON array)
 * and "photo_index" (the picture shown first) extras as its arguments.
 */
package com.dravator.basic.news.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.dravator.basic.news.fragment.PhotoDetailFragment;

public class PhotoDetailActivity extends FragmentActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            PhotoDetailFragment fragment = new PhotoDetailFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }
}
