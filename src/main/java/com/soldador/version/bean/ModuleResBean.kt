/*
 * Holds the list of modules from the version response body.
 */
package com.soldador.version.bean

/**
 * 版本接口返回的body:各模块的最新版本。
 */
class ModuleResBean {
    var modules: List<ModuleBean>? = null
}
