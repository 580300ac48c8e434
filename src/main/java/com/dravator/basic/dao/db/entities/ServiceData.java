/*
 * A common service in common_service_table: its id and the service bean, stored as JSON.
 */
package com.dravator.basic.dao.db.entities;

import com.dravator.basic.dao.model.response.user.ServiceBean;

public class ServiceData {
    private String id;
    private ServiceBean serviceBean;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ServiceBean getServiceBean() {
        return serviceBean;
    }

    public void setServiceBean(ServiceBean serviceBean) {
        this.serviceBean = serviceBean;
    }
}
