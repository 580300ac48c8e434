/*
 * The back end's answer to a sensitive-word check: whether the check ran, and the words found.
 */
package com.dravator.basic.dao.model.response.news;

import java.util.List;

public class ContentCheckResponse {
    public boolean isSuccess;
    public List<String> list;
}
