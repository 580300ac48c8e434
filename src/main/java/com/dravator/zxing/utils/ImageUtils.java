/*
 * Image helpers for album import: getDataColumn reads a content URI's file path from the
 * MediaStore _data column. A provider without that row or column, or one that refuses the
 * query, gives null.
 */
package com.dravator.zxing.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * 图片工具
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        final String column = "_data";
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } catch (IllegalArgumentException | SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }
}
