/*
 * modules stays null until set, which differs from an empty list.
 */
package com.solvadex.update.bean

/**
 * 资源更新接口返回的body:各模块的最新版本。
 */
class ModuleResBean {
    var modules: List<ModuleBean>? = null

    override fun toString(): String = "ModuleResBean(modules=$modules)"
}
