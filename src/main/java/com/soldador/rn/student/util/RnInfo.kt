package com.soldador.rn.student.util

import android.os.Bundle

/**
 * 一个 RN 页面：组件名、JS bundle 文件和启动参数
 */
data class RnInfo(val componentName: String, val jsBundleFile: String?, val launchOptions: Bundle?)
