package com.soldador.version.bean

import java.io.Serializable

/**
 * 版本接口返回的一个模块(安装包或资源包)。
 */
class ModuleBean : Serializable {
    /** 模块标识,安装包为 "android" */
    var packageTag: String? = null
    /** 最新版本号 */
    var version: String = ""
    /** 低于此版本时强制更新,空串表示不强制 */
    var minVersion: String = ""
    /** 1 表示强制更新 */
    var updateType: Int = 0
    /** 1 表示可增量(补丁)更新 */
    var updateStatus: Int = 0
    /** 完整包下载地址 */
    var url: String = ""
    /** 完整包的MD5 */
    var fullResourceMd5: String = ""
    /** 补丁包下载地址 */
    var incrementResourceUrl: String = ""
    /** 补丁包大小(字节) */
    var incrementResourceSize: Long = 0
    /** 更新说明 */
    var description: String? = null
}
