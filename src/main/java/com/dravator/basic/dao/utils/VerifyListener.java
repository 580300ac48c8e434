/*
 * Told of a content scan's answer: the words it flags (none: the content passes), or an error.
 */
package com.dravator.basic.dao.utils;

import java.util.List;

public interface VerifyListener {
    void onSuccess(String content, List<String> flaggedWords);

    void onError(String message);
}
