/*
 * Default holder that is marked non-recyclable as soon as it is created.
 */
package soldador.com.jion.util.adapter

import android.view.View

class NoRecyclableViewHolder(itemView: View) : DefaultViewHolder(itemView) {
    init {
        setIsRecyclable(false)
    }
}
