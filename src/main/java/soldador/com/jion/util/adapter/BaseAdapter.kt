/*
 * Builds one item view binder from the subclass's generic arguments and registers it for the data
 * class, so a subclass only has to name its data and binder types. Every constructor stores the
 * list and then runs init.
 */
package soldador.com.jion.util.adapter

import java.lang.reflect.ParameterizedType
import me.drakeet.multitype.MultiTypeAdapter
import me.drakeet.multitype.TypePool

abstract class BaseAdapter<Data, VB : BaseViewBinder<Data, *>> : MultiTypeAdapter {
    var datas: List<Data>
    lateinit var binder: VB

    constructor(items: List<Data>) : super(items) {
        datas = items
        init()
    }

    constructor(items: List<Data>, initialCapacity: Int) : super(items, initialCapacity) {
        datas = items
        init()
    }

    constructor(items: List<Data>, pool: TypePool) : super(items, pool) {
        datas = items
        init()
    }

    // 根据泛型参数创建 ViewBinder 并注册数据类型
    open fun init() {
        // The concrete class must extend BaseAdapter directly with concrete type arguments;
        // otherwise the ParameterizedType cast fails. The binder also needs a public no-argument
        // constructor.
        val genericSuperclass = javaClass.genericSuperclass
        val type = genericSuperclass as ParameterizedType
        val typeArguments = type.actualTypeArguments
        val dataClass = typeArguments[0] as Class<Data>
        val bindViewClass = typeArguments[1] as Class<VB>
        setItems(datas)
        try {
            binder = bindViewClass.newInstance()
            register(dataClass, binder)
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InstantiationException) {
            e.printStackTrace()
        }
    }
}
