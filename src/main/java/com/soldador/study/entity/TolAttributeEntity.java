package com.soldador.study.entity;

/**
 * A grade or subject attached to an immersive (TOL) lesson package: its id and name.
 */
public class TolAttributeEntity {
    private String id;
    private String name;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
