/*
 * A channel's news list (json/channel/<id>/list.json); a new instance is the empty result, which
 * holds no list and is no success.
 */
package com.dravator.basic.dao.model.response.news;

import java.util.List;

public class NewsContentResult {
    private List<NewsItemBean> list;

    public boolean isSuccess() {
        return list != null;
    }

    public List<NewsItemBean> getList() {
        return list;
    }

    public void setList(List<NewsItemBean> list) {
        this.list = list;
    }
}
