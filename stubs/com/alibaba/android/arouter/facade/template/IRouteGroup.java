// Stand-in for ARouter (served build needs the support library): only the members this project calls.
package com.alibaba.android.arouter.facade.template;

import com.alibaba.android.arouter.facade.model.RouteMeta;

import java.util.Map;

/** The route table contract: the generated table puts its routes into the atlas, keyed by path. */
public interface IRouteGroup {
    void loadInto(Map<String, RouteMeta> atlas);
}
