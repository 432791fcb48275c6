/*
 * Shows a list of materials passed in as JSON through the fragment arguments and opens the tapped
 * entry by its fileType. setArguments fills resourceList, which the lazily built ResourceAdapter
 * shares, so the adapter and click handlers read the same entries. The RecyclerView is wired only
 * after the layout is inflated, with extra space under the last item and a click listener. A tap
 * is ignored when ClickUtils rejects it or the network is down; otherwise PDFs go to the /app/pdf
 * route, links to the web route, and types "3" and valid "4" to GSPlayerActivity.
 */
package com.soldador.study.ui.handout

import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.soldador.base.utils.ClickUtils
import com.soldador.base.utils.NetworkTools
import com.soldador.base.utils.ScreenUtils
import com.soldador.base.utils.ToastUtil
import com.soldador.study.R
import com.soldador.study.adapter.ResourceAdapter
import com.soldador.study.entity.MaterialEntity
import com.soldador.study.ui.player.GSPlayerActivity

class ResourceFragment : Fragment() {

    private val resourceList: ArrayList<MaterialEntity> by lazy { ArrayList() }
    private val resourceAdapter: ResourceAdapter by lazy { ResourceAdapter(resourceList) }

    /**
     * Clearing first means each new bundle replaces the list instead of appending; a missing
     * "resData" key becomes an empty string before parsing.
     */
    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        resourceList.clear()
        val resData = args?.getString("resData") ?: ""
        try {
            // Malformed JSON is swallowed, leaving the cleared list empty, and a null parse result
            // is skipped by let.
            JSON.parseArray(resData, MaterialEntity::class.java)?.let {
                resourceList.addAll(it)
            }
        } catch (e: Exception) {
            // 数据格式不正确时忽略，列表保持为空
        }
        // Touching resourceAdapter here creates it if needed, bound to the same resourceList
        // instance.
        resourceAdapter.notifyDataSetChanged()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_resources, container, false)
    }

    /**
     * Runs after onCreateView has returned the inflated layout, so the view!! calls below find it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initResourceRecyclerView() //初始化资料列表RecyclerView
    }

    private fun initResourceRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.isSmoothScrollbarEnabled = true
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        view!!.findViewById<RecyclerView>(R.id.rv_resources).layoutManager = linearLayoutManager
        view!!.findViewById<RecyclerView>(R.id.rv_resources).isNestedScrollingEnabled = false
        view!!.findViewById<RecyclerView>(R.id.rv_resources).setHasFixedSize(true)
        view!!.findViewById<RecyclerView>(R.id.rv_resources).isFocusable = false
        view!!.findViewById<RecyclerView>(R.id.rv_resources).adapter = resourceAdapter
        addBottomSpace()
        addItemClick()
    }

    private fun addBottomSpace() {
        view!!.findViewById<RecyclerView>(R.id.rv_resources).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val itemPosition = parent.getChildAdapterPosition(view)
                val itemCount = parent.adapter?.itemCount ?: 0
                // Only the item whose adapter position equals itemCount - 1 gets a 56dp bottom
                // offset, converted to pixels; with 10 items that is position 9.
                if (itemPosition == itemCount - 1) outRect.bottom = ScreenUtils.dip2px(activity, 56f)
            }
        })
    }

    private fun addItemClick() {
        resourceAdapter.setOnItemClickListener(object : ResourceAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // Returns without acting when ClickUtils.isNotRepeatClick gives false for this
                // position.
                if (!ClickUtils.isNotRepeatClick(position)) {
                    return
                }
                if (NetworkTools.isConnected(activity)) {
                    val materialEntity = resourceList[position]
                    previewFile(
                        materialEntity.fileType,
                        position,
                        materialEntity.linkUrl
                    ) //打开文件
                } else {
                    ToastUtil.show(activity, getString(R.string.network_error_please_check_set))
                }
            }
        })
    }

    /*打开文件
     *如果是pdf文件则跳转pdf预览
     *如果是视频或音频文件则跳转播放页播放
     *如果是链接地址则传递给web显示
     * @param type  文件类型
     * @param pos   列表位置
     * @param url   文件路径
     */
    private fun previewFile(type: String, pos: Int, url: String) {
        val data: MaterialEntity = resourceList[pos]
        // Type "4" opens the player only when the entry's isValid is true; any code outside "1" to
        // "4" shows a not-supported toast.
        when (type) {
            "1" -> jumpToPdfPreview(pos)
            "2" -> jumpToWebPage(url)
            "3" -> jumpToVideoOrAudioPlay(pos)
            "4" -> if (data.isValid) {
                jumpToVideoOrAudioPlay(pos)
            } else {
                ToastUtil.show(activity, getString(R.string.video_is_valid))
            }
            else -> ToastUtil.show(activity, "该文件类型暂不支持！")
        }
    }

    private fun jumpToPdfPreview(position: Int) {
        val urlForReading: String? = resourceList[position].linkUrl
        val title: String? = resourceList[position].name
        ARouter.getInstance().build("/app/pdf")
            .withString("data", urlForReading)
            .withString("title", title)
            .withBoolean("canShare", resourceList[position].isCanDownLoad())
            .navigation()
    }

    private fun jumpToVideoOrAudioPlay(position: Int) {
        val videoUrl = resourceList[position].linkUrl
        // TextUtils.isEmpty treats null and empty alike, so both stop here with a toast.
        if (TextUtils.isEmpty(videoUrl)) {
            ToastUtil.show(activity, "文件不存在")
            return
        }
        val title = "${resourceList[position].name}"
        // Checking activity first keeps requireActivity from throwing once the fragment is
        // detached.
        if (activity != null) {
            GSPlayerActivity.show(requireActivity(), videoUrl, title)
        }
    }

    private fun jumpToWebPage(url: String) {
        ARouter.getInstance().build("/web/GSWeb")
            .withString("url", url)
            .navigation()
    }

}
