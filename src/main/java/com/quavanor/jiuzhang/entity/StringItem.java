package com.quavanor.jiuzhang.entity;

/**
 * Entry of the mine feature grid. It goes to the list screens as JSON, so all three fields
 * have a getter and a setter.
 */
public class StringItem {
    private int id;
    private String name;
    private int resourceId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }
}
