package com.soldador.version.bean

import java.io.Serializable

/**
 * 版本更新弹框的内容。
 */
class VersionDialogBean(val title: String, val moduleBean: ModuleBean, val isForceUpdate: Boolean) : Serializable
