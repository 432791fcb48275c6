/*
 * Keeps at most one RnInfo and one ReactInstanceManager per component name, in two shared maps,
 * plus the application from the last updateCache. getReactInstanceManager returns null until
 * updateCache has stored both, then builds a manager on the info's bundle file and caches it.
 */
package com.soldador.rn.base

import android.app.Application
import android.content.Context
import com.facebook.react.ReactInstanceManager
import com.soldador.rn.student.util.RnInfo

/**
 * 按组件名缓存 ReactInstanceManager，页面打开前可预先创建 JS 上下文
 */
object GSReactManager {

    private val infos = HashMap<String, RnInfo>()

    private val managers = HashMap<String, ReactInstanceManager>()

    private var application: Application? = null

    /**
     * 记录组件并预先创建它的 JS 上下文
     */
    @JvmStatic
    fun init(context: Context, info: RnInfo) {
        updateCache(context, info)
        getReactInstanceManager(info.componentName)?.let {
            // A manager that has already started creating its context is not started a second
            // time.
            if (!it.hasStartedCreatingInitialContext()) {
                it.createReactContextInBackground()
            }
        }
    }

    /**
     * 更新组件信息；JS bundle 变了时，旧的 ReactInstanceManager 作废
     */
    @JvmStatic
    fun updateCache(context: Context, info: RnInfo) {
        application = context.applicationContext as Application
        val old = infos.put(info.componentName, info)
        // A first record or an unchanged bundle path keeps the cached manager; a new path destroys
        // it, so the next lookup builds a manager on the new file.
        if (old != null && old.jsBundleFile != info.jsBundleFile) {
            managers.remove(info.componentName)?.destroy()
        }
    }

    @JvmStatic
    fun getReactInstanceManager(componentName: String): ReactInstanceManager? {
        managers[componentName]?.let { return it }
        val info = infos[componentName] ?: return null
        val app = application ?: return null
        return ReactInstanceManager.builder()
            .setApplication(app)
            .setJSBundleFile(info.jsBundleFile)
            .build()
            .also { managers[componentName] = it }
    }
}
