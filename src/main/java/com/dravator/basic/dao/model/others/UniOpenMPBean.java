/*
 * A mini program's openUniMP event: the mini program to open (wgt, its app id) and its page.
 */
package com.dravator.basic.dao.model.others;

public class UniOpenMPBean {
    private String wgt;
    private String wgtPath;

    public String getWgt() {
        return wgt;
    }

    public String getWgtPath() {
        return wgtPath;
    }
}
