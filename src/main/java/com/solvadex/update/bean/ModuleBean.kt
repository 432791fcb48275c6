/*
 * A plain mutable holder: every field starts as null or 0 until set, and nothing here checks its
 * values.
 */
package com.solvadex.update.bean

/**
 * 资源更新接口返回的一个模块:安装包(packageTag "android")或 H5/RN 资源包;也是本地记录的资源版本(version.json)。
 */
class ModuleBean {
    var packageTag: String? = null
    /** 资源包的业务标识,如 "prod-homework"、"react-gold" */
    var businessTag: String? = null
    var version: String? = null
    /** 资源包的版本序号,大于本地记录时才下载 */
    var resourceVersion: Int = 0
    /** 5 为 RN 资源包,其它为 H5 */
    var resourceType: Int = 0
    /** 1 表示强制更新 */
    var updateType: Int = 0
    var url: String? = null
    var description: String? = null

    /**
     * Lists every field except description.
     */
    override fun toString(): String =
        "ModuleBean(packageTag=$packageTag, businessTag=$businessTag, version=$version, resourceVersion=$resourceVersion, resourceType=$resourceType, updateType=$updateType, url=$url)"
}
