/*
 * Base item binder that inflates the subclass's layout and builds the view holder by reflection
 * from the second generic argument. It passes the filling of each row to onBaseBindViewHolder and,
 * unless disabled, forwards row clicks to onBinderItemClick.
 */
package soldador.com.jion.util.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.lang.reflect.Constructor
import java.lang.reflect.ParameterizedType
import me.drakeet.multitype.ItemViewBinder

abstract class BaseViewBinder<Data, VH : RecyclerView.ViewHolder> : ItemViewBinder<Data, VH>() {
    /**
     * Assigned from the parent in each onCreateViewHolder call, so it is only available once the
     * first holder has been created.
     */
    protected lateinit var context: Context

    protected abstract fun getItemLayoutId(): Int

    var onBinderItemClick: ((VH, item: Data, position: Int) -> Unit)? = null

    val baseAdapter: BaseAdapter<Data, BaseViewBinder<Data, VH>>
        get() = adapter as BaseAdapter<Data, BaseViewBinder<Data, VH>>

    protected open fun isDisableItemClick(): Boolean {
        return false
    }

    // 通过反射调用泛型参数中 ViewHolder 的 (View) 构造方法
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH {
        context = parent.context
        val view = inflater.inflate(getItemLayoutId(), parent, false)
        val type = this.javaClass.genericSuperclass as ParameterizedType
        val tes = type.actualTypeArguments
        // The holder class needs a public constructor that takes a single View, and the subclass
        // must extend BaseViewBinder directly.
        val constructor = (tes[1] as Class<*>).getConstructor(View::class.java) as Constructor<VH>
        return constructor.newInstance(view)
    }

    override fun onBindViewHolder(holder: VH, item: Data) {
        this.onBaseBindViewHolder(holder.itemView, holder, item, holder.layoutPosition)
        if (!isDisableItemClick())
            holder.itemView.setOnClickListener {
                // Reads layoutPosition at click time rather than bind time, so the position
                // reflects any moves made after binding.
                onBinderItemClick?.invoke(holder, item, holder.layoutPosition)
            }
    }

    protected abstract fun onBaseBindViewHolder(itemView: View, holder: VH, item: Data, position: Int)
}
