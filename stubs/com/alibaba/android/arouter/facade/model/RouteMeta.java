// Stand-in for ARouter (served build needs the support library): only the members this project calls.
package com.alibaba.android.arouter.facade.model;

import com.alibaba.android.arouter.facade.enums.RouteType;

/** One entry of the route table: a path and the class it leads to. */
public class RouteMeta {
    private final RouteType type;
    private final Class<?> destination;
    private final String path;
    private final String group;

    private RouteMeta(RouteType type, Class<?> destination, String path, String group) {
        this.type = type;
        this.destination = destination;
        this.path = path;
        this.group = group;
    }

    public static RouteMeta build(RouteType type, Class<?> destination, String path, String group) {
        return new RouteMeta(type, destination, path, group);
    }

    public RouteType getType() { return type; }
    public Class<?> getDestination() { return destination; }
    public String getPath() { return path; }
    public String getGroup() { return group; }
}
