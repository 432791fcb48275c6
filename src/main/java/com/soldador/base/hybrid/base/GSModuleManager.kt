/*
 * Routes calls from JavaScript to native module objects and forwards activity lifecycle events to
 * them. A module class must first be registered by name through registerModule. callModuleMethod
 * then resolves that name to a module, either the single global one or one created lazily for each
 * WebView instance id, attaches that id's HybridInstance and passes the matching public method to
 * InvokeHelper. Lifecycle methods reach only the modules made for an instance, so global modules
 * get none of them.
 */
package com.soldador.base.hybrid.base

import android.content.Intent
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.solvadex.utils.LOGGER
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

object GSModuleManager {

    /**
     * Starts at 0 and is incremented before use, so the first id handed out is "1".
     */
    private val sInstanceId = AtomicInteger(0)
    // 维护 hybridwebview 列表
    private val sInstanceMap = ConcurrentHashMap<String? , HybridInstance>()

    // 注册的 module map
    @Volatile
    private var sModuleFactoryMap = ConcurrentHashMap<String, Class<out AXXJSModule>>()

    // 已创建出来的全局单一 module map
    private val sGlobalModuleMap = ConcurrentHashMap<String, AXXJSModule>()

    // 每个 WebView 实例内部的 module map（id -> module name -> module）
    private val sInstanceModuleMap =
        ConcurrentHashMap<String, ConcurrentHashMap<String, AXXJSModule>>()

    /**
     * Returns the live map, not a copy. Nothing in this object adds to it, so its entries come
     * only from callers writing through this reference.
     */
    fun getSInstanceMap(): ConcurrentHashMap<String? , HybridInstance> {
        return sInstanceMap
    }

    /**
     * 生成实例 id
     */
    fun generateInstanceId(): String {
        return "" + sInstanceId.incrementAndGet()
    }

    /**
     * 注册 module
     */
    @JvmOverloads
    fun registerModule(
        moduleName: String,
        moduleClass: Class<out AXXJSModule>,
        global: Boolean = false // 默认是 单一模块
    ) {

        // The first registration for a name wins. A later call with the same name is ignored, even
        // with a different class or global flag.
        if (sModuleFactoryMap.containsKey(moduleName)) return

        sModuleFactoryMap[moduleName] = moduleClass

        // A global module is built once through its no-argument constructor. If that throws, the
        // class stays registered with no global object, so findModule falls back to a module made
        // for the instance.
        if (global) {
            try {
                val module = moduleClass.newInstance()
                sGlobalModuleMap[moduleName] = module
            } catch (e: Exception) {
                LOGGER.log(e)
            }
        }
    }

    /**
     * js调用 native 的模块方法
     */
    fun callModuleMethod(
        instanceId: String,
        moduleStr: String,
        methodStr: String,
        params: String?,
        callback: CallBackFunction
    ) {
        // An unregistered module name returns here without touching the callback, so the
        // JavaScript side gets no answer.
        val c: Class<out AXXJSModule> = sModuleFactoryMap[moduleStr] ?: return

        val module: AXXJSModule = findModule(instanceId, moduleStr, c) ?: return

        // Set on every call. A global module is shared, so it holds the instance of its latest
        // caller, or null if the id is not in sInstanceMap.
        module.mInstance = sInstanceMap[instanceId]

        // Class.methods lists public methods, inherited ones included. The first method whose name
        // matches is used, so overloads are not told apart, and with no match nothing is invoked.
        for (method in c.methods) {
            if (method.name == methodStr) {
                InvokeHelper.invoke(module, method, params, callback)
                break
            }

        }
    }

    /**
     * 寻找 对应 模块
     */
    private fun findModule(
        instanceId: String,
        moduleStr: String,
        moduleClass: Class<out AXXJSModule>
    ): AXXJSModule? {
        // A global module always takes precedence over an instance module of the same name.
        var module = sGlobalModuleMap[moduleStr]
        return if (module != null) {
            module
        } else {
            var map = sInstanceModuleMap[instanceId]

            if (map == null) {                                  //   没有找到实例对应实例池 则新建实例池
                map = ConcurrentHashMap()
                sInstanceModuleMap[instanceId] = map
            }

            module = map[moduleStr]

            // If construction throws, null is returned and nothing is cached, so the next call for
            // this module tries again.
            if (module == null) {                               // 实例池中 指定模块未初始化
                try {
                    module = moduleClass.newInstance()
                    map[moduleStr] = module
                } catch (e: Exception) {
                    LOGGER.log(e)
                }
            }
            module
        }
    }

    /**
     * 销毁对应 实例
     */
    private fun destroyInstanceModules(instanceId: String) {
        if (sInstanceModuleMap.containsKey(instanceId)) {
            sInstanceModuleMap.remove(instanceId)
        }
    }

    /**
     * Modules are created on their first call, so only those this instance has already used
     * receive the event.
     */
    fun onActivityCreate(instanceId: String) {
        val map = sInstanceModuleMap[instanceId]
        if (map != null) {
            for (key in map.keys) {
                val module = map[key]
                if (module != null) {
                    module.onActivityCreate()
                }
            }
        }
    }

    fun onActivityStart(instanceId: String) {
        val map = sInstanceModuleMap[instanceId]
        if (map != null) {
            for (key in map.keys) {
                val module = map[key]
                if (module != null) {
                    module.onActivityStart()
                }
            }
        }
    }

    fun onActivityPause(instanceId: String) {
        val map = sInstanceModuleMap[instanceId]
        if (map != null) {
            for (key in map.keys) {
                val module = map[key]
                if (module != null) {
                    module.onActivityPause()
                }
            }
        }
    }

    fun onActivityResume(instanceId: String) {
        val map = sInstanceModuleMap[instanceId]
        if (map != null) {
            for (key in map.keys) {
                val module = map[key]
                if (module != null) {
                    module.onActivityResume()
                }
            }
        }
    }

    fun onActivityStop(instanceId: String) {
        val map = sInstanceModuleMap[instanceId]
        if (map != null) {
            for (key in map.keys) {
                val module = map[key]
                if (module != null) {
                    module.onActivityStop()
                }
            }
        }
    }

    /**
     * Modules are notified before their map is removed. A later call with the same id builds fresh
     * modules.
     */
    fun onActivityDestroy(instanceId: String) {
        val map = sInstanceModuleMap[instanceId]
        if (map != null) {
            for (key in map.keys) {
                val module = map[key]
                if (module != null) {
                    module.onActivityDestroy()
                }
            }
        }

        sInstanceMap.remove(instanceId)

        destroyInstanceModules(instanceId)
    }

    /**
     * Answers with the first module that ConcurrentHashMap iteration yields, which follows hashing
     * rather than registration order. No other module is asked.
     */
    fun onActivityBack(instanceId: String): Boolean {
        val map = sInstanceModuleMap[instanceId]
        if (map != null) {
            // 只询问第一个模块
            for (key in map.keys) {
                val module = map[key]
                if (module != null) {
                    return module.onActivityBack()
                }
                return false
            }
        }
        return false
    }

    /**
     * Every module of the instance receives the result, whatever the requestCode.
     */
    fun onActivityResult(
        instanceId: String,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        val map = sInstanceModuleMap[instanceId]
        if (map != null) {
            for (key in map.keys) {
                val module = map[key]
                if (module != null) {
                    module.onActivityResult(requestCode, resultCode, data)
                }
            }
        }
    }

    fun onRequestPermissionsResult(
        instanceId: String,
        requestCode: Int,
        permissions: Array<out String>?,
        grantResults: IntArray?
    ) {
        val map = sInstanceModuleMap[instanceId]
        if (map != null) {
            for (key in map.keys) {
                val module = map[key]
                if (module != null) {
                    module.onRequestPermissionsResult(requestCode, permissions, grantResults)
                }
            }
        }
    }

}
