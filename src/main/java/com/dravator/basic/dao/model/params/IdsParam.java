/*
 * The parameters of a request about several items: their ids, comma-separated.
 */
package com.dravator.basic.dao.model.params;

import java.util.Map;

public class IdsParam extends BaseParam {
    private final String ids;

    public IdsParam(String ids) {
        this.ids = ids;
    }

    public Map<String, String> getMap() {
        Map<String, String> map = getMapNotNull();
        map.put("ids", ids);
        return map;
    }
}
