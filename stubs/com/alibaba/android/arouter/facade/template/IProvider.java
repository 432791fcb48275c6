// Stand-in for ARouter (served build needs the support library): only the members this project calls.
package com.alibaba.android.arouter.facade.template;

import android.content.Context;

/** A service reached through the router; init runs once, when it is first asked for. */
public interface IProvider {
    void init(Context context);
}
