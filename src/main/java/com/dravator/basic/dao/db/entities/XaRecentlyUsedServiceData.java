/*
 * A service one user used lately, in xa_recently_used_service_table: its id, the user, and the
 * mini-program and service beans, each stored as JSON.
 */
package com.dravator.basic.dao.db.entities;

import com.dravator.basic.dao.model.response.user.MiniProgramBean;
import com.dravator.basic.dao.model.response.user.ServiceBean;

public class XaRecentlyUsedServiceData {
    /**
     * The record's key, the only field the one-argument constructor sets.
     */
    private String id;
    /**
     * getCurrentUserAllService selects a user's services by this value, so a record saved with a
     * null userId matches no user.
     */
    private String userId;
    /**
     * XaServiceJsonSerializer turns this bean into JSON text and back, and a null bean stays null.
     */
    private MiniProgramBean miniProgramBean;
    /**
     * ServiceJsonSerializer converts this bean the same way.
     */
    private ServiceBean serviceBean;

    public XaRecentlyUsedServiceData() {
    }

    /**
     * userId and both beans stay null until their setters run.
     */
    public XaRecentlyUsedServiceData(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public MiniProgramBean getMiniProgramBean() {
        return miniProgramBean;
    }

    public void setMiniProgramBean(MiniProgramBean miniProgramBean) {
        this.miniProgramBean = miniProgramBean;
    }

    public ServiceBean getServiceBean() {
        return serviceBean;
    }

    public void setServiceBean(ServiceBean serviceBean) {
        this.serviceBean = serviceBean;
    }
}
