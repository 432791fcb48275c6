/*
 * Mutable holder for a single Resource string with a plain getter and setter.
 */
package com.soldador.study.entity;

public class ResourceEntity {

    private String Resource;

    public String getResource() {
        return Resource;
    }

    public void setResource(String Resource) {
        this.Resource = Resource;
    }
}
