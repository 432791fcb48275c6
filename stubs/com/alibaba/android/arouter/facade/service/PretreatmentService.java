// Stand-in for ARouter (served build needs the support library): only the members this project calls.
package com.alibaba.android.arouter.facade.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.template.IProvider;

public interface PretreatmentService extends IProvider {
    boolean onPretreatment(Context context, Postcard postcard);
}
