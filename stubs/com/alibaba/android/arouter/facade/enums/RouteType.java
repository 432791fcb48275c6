// Stand-in for ARouter (served build needs the support library): only the members this project calls.
package com.alibaba.android.arouter.facade.enums;

/** What a route leads to. */
public enum RouteType {
    ACTIVITY, PROVIDER, FRAGMENT
}
