/*
 * Routes JS bridge calls to native module objects by name and relays Android activity lifecycle
 * events to them. Classes are registered once. A call resolves either a shared global object or
 * one built lazily for its instance id, then hands a matching annotated method to InvokeHelper.
 * Only per-instance modules, kept in a nested map, receive lifecycle callbacks, and
 * onActivityDestroy drops them together with the instance.
 */
package com.soldador.weex.util

import android.content.Intent
import com.soldador.base.hybrid.base.AXXJSModule
import com.soldador.base.hybrid.base.HybridInstance
import com.soldador.base.hybrid.base.JSMethod
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.solvadex.utils.LOGGER
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

object GSModuleManager {
    /**
     * Counter behind generateInstanceId; it starts at 0, so the first id handed out is "1".
     */
    private val sInstanceId: AtomicInteger = AtomicInteger(0)
    private val sInstanceMap: ConcurrentHashMap<String, HybridInstance> = ConcurrentHashMap<String, HybridInstance>()

    /**
     * Maps module name to class; the first class registered under a name is kept and later
     * registrations are ignored.
     */
    @Volatile
    private var sModuleFactoryMap: ConcurrentHashMap<String, Class<out AXXJSModule>> = ConcurrentHashMap<String, Class<out AXXJSModule>>()
    private val sGlobalModuleMap: ConcurrentHashMap<String, AXXJSModule> = ConcurrentHashMap<String, AXXJSModule>()
    /**
     * Maps instance id to a map of module name to module object; findModule fills it lazily and
     * onActivityDestroy clears it.
     */
    private val sInstanceModuleMap: ConcurrentHashMap<String, ConcurrentHashMap<String, AXXJSModule>> = ConcurrentHashMap<String, ConcurrentHashMap<String, AXXJSModule>>()


    /**
     * Returns the live map rather than a copy, so HybridInstance entries that callers put here are
     * what callModuleMethod attaches to modules.
     */
    fun getSInstanceMap(): ConcurrentHashMap<String, HybridInstance> {
        return sInstanceMap
    }

    fun generateInstanceId(): String {
        return sInstanceId.incrementAndGet().toString()
    }

    /**
     * A duplicate name returns early, so a second call cannot make a module global or replace its
     * class. If building the global object throws, the class stays registered and findModule
     * creates it per instance instead.
     */
    @JvmOverloads
    fun registerModule(moduleName: String, moduleClass: Class<out AXXJSModule>, global: Boolean = false) {
        if (sModuleFactoryMap.containsKey(moduleName)) {
            return
        }
        sModuleFactoryMap.put(moduleName, moduleClass)
        if (global) {
            try {
                val module = moduleClass.newInstance()
                sGlobalModuleMap.put(moduleName, module)
            } catch (e: Exception) {
                LOGGER.log(e)
            }
        }
    }

    fun callModuleMethod(
            instanceId: String,
            moduleStr: String,
            methodStr: String,
            params: String?,
            callback: CallBackFunction,
    ) {
        val c = sModuleFactoryMap[moduleStr] ?: return
        val module = findModule(instanceId, moduleStr, c) ?: return
        // A global module is one object shared by all instances, so each call overwrites its
        // mInstance with the caller's HybridInstance, or with null if that id was never put into
        // sInstanceMap.
        module.mInstance = sInstanceMap[instanceId]
        for (method in c.methods) {
            if (method.name == methodStr && method.isAnnotationPresent(JSMethod::class.java)) {
                InvokeHelper.invoke(module, method, params, callback)
                break
            }
        }
    }

    /**
     * Checks the global map first, so a global module name never gets a per-instance copy. Returns
     * null only when construction throws.
     */
    private fun findModule(
            instanceId: String,
            moduleStr: String,
            moduleClass: Class<out AXXJSModule>,
    ): AXXJSModule? {
        var module = sGlobalModuleMap[moduleStr]
        if (module == null) {
            var map = sInstanceModuleMap[instanceId]
            if (map == null) {
                map = ConcurrentHashMap()
                sInstanceModuleMap.put(instanceId, map)
            }
            module = map[moduleStr]
            if (module == null) { //需要创建一个module
                try {
                    module = moduleClass.newInstance()
                    map[moduleStr] = module
                } catch (e: Exception) {
                    LOGGER.log(e)
                }
            }
        }
        return module
    }

    private fun destroyInstanceModules(instanceId: String) {
        if (sInstanceModuleMap.containsKey(instanceId)) {
            sInstanceModuleMap.remove(instanceId)
        }
    }

    /**
     * Only per-instance modules are notified, and global modules get no lifecycle callbacks here;
     * an id with no modules yet does nothing. The other lifecycle relays below follow the same
     * rule.
     */
    fun onActivityCreate(instanceId: String) {
        val map = sInstanceModuleMap[instanceId]
        if (map != null) {
            for (s in map.keys) {
                map[s]?.onActivityCreate()
            }
        }
    }

    fun onActivityStart(instanceId: String) {
        val map = sInstanceModuleMap[instanceId]
        if (map != null) {
            for (s in map.keys) {
                map[s]?.onActivityStart()
            }
        }
    }

    fun onActivityPause(instanceId: String) {
        val map = sInstanceModuleMap[instanceId]
        if (map != null) {
            for (s in map.keys) {
                map[s]?.onActivityPause()
            }
        }
    }

    fun onActivityResume(instanceId: String) {
        val map = sInstanceModuleMap[instanceId]
        if (map != null) {
            for (s in map.keys) {
                map[s]?.onActivityResume()
            }
        }
    }

    fun onActivityStop(instanceId: String) {
        val map = sInstanceModuleMap[instanceId]
        if (map != null) {
            for (s in map.keys) {
                map[s]?.onActivityStop()
            }
        }
    }

    /**
     * Modules are notified before they are removed; a later call with the same id would build
     * fresh module objects.
     */
    fun onActivityDestroy(instanceId: String) {
        val map = sInstanceModuleMap[instanceId]
        if (map != null) {
            for (s in map.keys) {
                map[s]?.onActivityDestroy()
            }
        }
        sInstanceMap.remove(instanceId)
        destroyInstanceModules(instanceId)
    }

    fun onActivityBack(instanceId: String): Boolean {
        val map = sInstanceModuleMap[instanceId]
        // only the first registered module is asked
        val keys = map?.keys?.iterator()
        // The module asked is whichever key the map's iterator yields first; with no modules the
        // result is false.
        val onBackKey = if (keys != null && keys.hasNext()) keys.next() else null
        val onBackModule = if (onBackKey != null) map?.get(onBackKey) else null
        return onBackModule?.onActivityBack() ?: false
    }

    /**
     * Every per-instance module receives every result, so each one has to check requestCode
     * itself.
     */
    fun onActivityResult(instanceId: String, requestCode: Int, resultCode: Int, data: Intent?) {
        val map = sInstanceModuleMap[instanceId]
        if (map != null) {
            for (s in map.keys) {
                map[s]?.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    fun onRequestPermissionsResult(
            instanceId: String,
            requestCode: Int,
            permissions: Array<String>?,
            grantResults: IntArray?
    ) {
        val map = sInstanceModuleMap[instanceId]
        if (map != null) {
            for (s in map.keys) {
                map[s]?.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }
}
