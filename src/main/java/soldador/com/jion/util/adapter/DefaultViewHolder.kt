/*
 * Minimal open view holder that only wraps the item view.
 */
package soldador.com.jion.util.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class DefaultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
