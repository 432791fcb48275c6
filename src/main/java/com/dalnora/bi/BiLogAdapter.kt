package com.dalnora.bi

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.dalnora.log.GSLog

/**
 * The rows of the debug log page: one text row per log with its store, its page (from
 * dataTrack.json), how many logs share its page, and its content.
 */
class BiLogAdapter(private val context: Context?, private val logs: List<GSLog>?) : BaseAdapter() {

    override fun getCount(): Int = logs?.size ?: 0

    override fun getItem(position: Int): GSLog? = logs?.get(position)

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView as? TextView ?: TextView(context ?: parent!!.context).apply {
            val pad = (8 * resources.displayMetrics.density).toInt()
            setPadding(pad, pad, pad, pad)
        }
        val log = logs!![position]
        val page = log.dataTrack?.let { "${it.pageName ?: ""} (${it.pageId})" } ?: ""
        view.text = "[${log.storeName}] $page ×${log.logSize}\n${log.content}"
        return view
    }
}
