// Stand-in for SmartRefreshLayout 2.x (served build needs the support library): only the members this project calls.
package com.scwang.smart.refresh.layout.constant;

public enum RefreshState {
    None, Refreshing, Loading
}
