/*
 * A mini program a service opens: its id and its name.
 */
package com.dravator.basic.dao.model.response.user;

public class MiniProgramBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
