/*
 * Serializes any object to JSON through one shared Gson instance.
 */
package soldador.com.jion.util.gson

import com.google.gson.Gson

/**
 * Json 工具
 */
object JsonUtils {
    private val gson = Gson()

    @JvmStatic
    fun parseBean2json(bean: Any?): String = gson.toJson(bean)
}
