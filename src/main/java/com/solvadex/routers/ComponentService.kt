package com.solvadex.routers

import com.alibaba.android.arouter.facade.template.IProvider

/** A component's service: the module name it runs as (set when a module runs on its own). */
interface ComponentService : IProvider {
    fun getmoduleName(): String
}
