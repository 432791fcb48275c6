/*
 * Shows a list of GSLog entries in a ListView, or a no-data label when the list is empty. A caller
 * passes logs in through setData. When the global GSConstants.P is set, setData tags each log with
 * its page data-track entry and a count of logs that share its "pad" value. onCreateView then
 * finds the two views, and onActivityCreated binds them to a BiLogAdapter, so setData has to run
 * before that step. Each lifecycle override wraps its super call between matching start and end
 * calls on ActivityInfo.
 */
package com.dalnora.bi

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dalnora.R
import com.dalnora.builder.GSConstants
import com.dalnora.log.GSLog
import com.rennoria.sdk.agent.engine.external.ActivityInfo
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation

class BiPageLogFragment : Fragment() {
    private var lvItems: ListView? = null
    private var mAdapter: BiLogAdapter? = null
    /**
     * Stays null until setData runs; setData also changes the GSLog elements of this list in
     * place.
     */
    private var mLogs: List<GSLog>? = null
    private var tvNoData: TextView? = null

    // Attaches the matching page data-track entry to each log and counts logs sharing its "pad" value.
    fun setData(logs: List<GSLog>) {
        mLogs = logs
        // With no global params, the logs are stored unchanged and their dataTrack and logSize
        // fields are not touched.
        if (GSConstants.P != null && mLogs != null) {
            if (mLogs!!.size > 0) {
                for (i in mLogs!!.indices) {
                    val key: String? = mLogs!![i].content["pad"]?.toString()
                    // Both key and pageName come from "pad", so a page matches only when its keyId
                    // and its pageId both equal that value.
                    val pageName: String? = if (mLogs!![i].content.containsKey("pad")) {
                        mLogs!![i].content["pad"]?.toString()
                    } else {
                        ""
                    }
                    for (j in GSConstants.P!!.dataTrack!!.page!!.indices) {
                        if (key == GSConstants.P!!.dataTrack!!.page!![j].keyId &&
                            pageName == GSConstants.P!!.dataTrack!!.page!![j].pageId
                        ) {
                            mLogs!![i].dataTrack = GSConstants.P!!.dataTrack!!.page!![j]
                            // Stops at the first match, so an earlier entry in the page list wins
                            // over a later entry with the same ids.
                            break
                        }
                    }
                    // Starts at 1 for the log itself, so pads [a, b, a] give logSize 2, 1, 2. Logs
                    // with no "pad" all have key null, so they count one another.
                    var count = 1
                    for (k in mLogs!!.indices) {
                        if (i != k) {
                            val key2: String? = mLogs!![k].content["pad"]?.toString()
                            if (key == key2) {
                                count++
                            }
                        }
                    }
                    mLogs!![i].logSize = count
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The inflate and view lookups sit between the trace start and end calls, so the traced
        // span covers view creation.
        ActivityInfo.startTraceFragment(javaClass.name)
        val root: View =
            XMLParseInstrumentation.inflate(inflater, R.layout.gsbi_fragment_log, container, false)
        lvItems = root.findViewById<View>(R.id.lv_items) as ListView?
        tvNoData = root.findViewById<View>(R.id.tv_no_data) as TextView?
        ActivityInfo.endTraceFragment(javaClass.name)
        return root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // mLogs must already be set here, because the check below dereferences it with !!. The
        // adapter receives the same list reference.
        mAdapter = BiLogAdapter(activity, mLogs)
        lvItems!!.adapter = mAdapter
        mAdapter!!.notifyDataSetChanged()
        // Exactly one of the two views is visible: the label for an empty list, the list
        // otherwise.
        if (isEmpty(mLogs!!)) {
            tvNoData!!.visibility = View.VISIBLE
            lvItems!!.visibility = View.GONE
        } else {
            tvNoData!!.visibility = View.GONE
            lvItems!!.visibility = View.VISIBLE
        }
    }

    fun <E> isEmpty(list: kotlin.collections.Collection<E>): Boolean {
        return list.size == 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInfo.startCreateFragment(activity, this)
        super.onCreate(savedInstanceState)
        ActivityInfo.endCreateFragment(activity, this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        ActivityInfo.startOnHiddenChanged(activity, this, hidden)
        super.onHiddenChanged(hidden)
        ActivityInfo.endOnHiddenChanged(activity, this, hidden)
    }

    override fun onPause() {
        ActivityInfo.startOnPauseFragment(activity, this)
        super.onPause()
        ActivityInfo.endOnPauseFragment(activity, this)
    }

    override fun onResume() {
        ActivityInfo.startOnResumeFragment(activity, this)
        super.onResume()
        ActivityInfo.endOnResumeFragment(activity, this)
    }

    override fun onStart() {
        ActivityInfo.startOnStartFragment(activity, this)
        super.onStart()
        ActivityInfo.endOnStartFragment(activity, this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        ActivityInfo.startUserVisibleHint(activity, this, isVisibleToUser)
        super.setUserVisibleHint(isVisibleToUser)
        ActivityInfo.endUserVisibleHint(activity, this, isVisibleToUser)
    }
}
