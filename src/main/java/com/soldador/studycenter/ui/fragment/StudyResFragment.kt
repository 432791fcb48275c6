/*
 * Lists downloadable resources in a RecyclerView backed by mlist. It plugs a
 * FileDownloadAdapterImpl strategy into the adapter, and that strategy calls back here to refresh
 * single rows and to decide whether a download may start. showData links each item to a PostCard,
 * either one already held by ResRecordDao or a new one. downloadConfig starts the task stored in
 * ResRecordDao.resTaskdMap right away when the checks pass. Otherwise it opens DataManActivity
 * with request code 101, and onActivityResult starts the task for the returned resId.
 */
package com.soldador.studycenter.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.soldador.download.PostCard
import com.soldador.studycenter.R
import com.soldador.studycenter.component.process.OnRefreshIndexAdapter
import com.soldador.studycenter.config.Constants
import com.soldador.studycenter.data.ResMultipleEntity
import com.soldador.studycenter.data.ResRecordDao
import com.soldador.studycenter.ui.activity.DataManActivity
import com.soldador.studycenter.ui.adapter.FileDownloadAdapterImpl
import com.soldador.studycenter.ui.adapter.ResDownloadAdapter
import com.soldador.studycenter.utils.MobileUtils
import com.soldador.studycenter.utils.StudyCenterUtils
import com.soldador.studycenter.widget.download.OnCompanionListener
import com.solvadex.base.GSBaseApplication
import com.brararel.base.STBaseApplication
import com.brararel.base.STBaseFragment
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation

class StudyResFragment : STBaseFragment(), OnRefreshIndexAdapter, OnCompanionListener {
    var adapter: ResDownloadAdapter? = null
    /**
     * The adapter holds this same list instance. showData clears and refills it in place instead
     * of reassigning it, so the adapter sees the new rows after notifyDataSetChanged.
     */
    val mlist: ArrayList<ResMultipleEntity> = ArrayList()

    override fun initView(inflater: LayoutInflater?, container: ViewGroup?): View {
        return inflater?.let {
            XMLParseInstrumentation.inflate(it, R.layout.studycenter_fragment_study_res, container, false)
        } as View
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If showData runs before this point, mlist is still filled, but the notify call is
        // skipped because adapter is null.
        adapter = ResDownloadAdapter(context, mlist)
        val mResDownloadAdapter = FileDownloadAdapterImpl()
        mResDownloadAdapter.setOnRefreshIndexAdapter(this)
        mResDownloadAdapter.setInterceptDownloadListener(this)
        adapter?.addAdapterStrategy(mResDownloadAdapter)
        this.view!!.findViewById<RecyclerView>(R.id.rvResDownload).layoutManager = LinearLayoutManager(context)
        this.view!!.findViewById<RecyclerView>(R.id.rvResDownload).adapter = adapter

    }



    /**
     * Every item is forced to item type 0. The caller's objects are changed in place before they
     * are copied into mlist.
     */
    fun showData(lists: List<ResMultipleEntity>) {
        mlist.clear()
        lists.forEach {
            it.itemType = 0
            val downloadData = ResRecordDao.getPostCard(it.id)
            if (downloadData == null){
                it.postCard = PostCard(it.shortUrl)
                // For example, courseId "c1", id "r9" and format "pdf" give the file name
                // "c1_r9.pdf".
                it.postCard.fileName = "${it.courseId}_${it.id}.${it.format}"
                it.postCard.downloadStatus = "none"
                // The new PostCard is registered in resCompletedMap under the item id, with status
                // "none".
                ResRecordDao.resCompletedMap[it.id] = it.postCard
            }else{
                it.postCard = downloadData
            }
        }
        mlist.addAll(lists)
        adapter?.notifyDataSetChanged()
    }

    /**
     * 重置子项
     */
    override fun refreshAdapterIndex(position: Int) {
        // Positions outside the list, such as -1 or mlist.size, are ignored instead of being
        // passed to the adapter.
        if (position in 0 until mlist.size) {
            adapter?.notifyItemChanged(position)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter?.onClear()
    }

    override fun downloadConfig(itemData: ResMultipleEntity): Boolean {
        // The task starts directly only with write permission and either a non-mobile network or
        // isRemindRate set. For example, a mobile network with isRemindRate false goes to
        // DataManActivity.
        if (StudyCenterUtils.appHasPermissions(activity,*StudyCenterUtils.WRITE_PERMISSIONS) &&
            (MobileUtils.getAPNType(STBaseApplication.getApplication() as GSBaseApplication) != MobileUtils.MOBILE_TYPE || Constants.isRemindRate)
        ) {
            // If no task is registered for this id, nothing starts.
            ResRecordDao.resTaskdMap[itemData.id]?.run {
                download()
            }
        } else run {
            with(Intent(activity, DataManActivity::class.java)) {
                putExtra("resId", itemData.id)
                startActivityForResult(this, 101)
            }
        }
        // Returns true on both branches.
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 101 with result code 1 starts a download. The resId comes back in the
        // result Intent, and a missing task means nothing starts.
        if (requestCode == 101 && resultCode == 1) {
            val resId = data?.getStringExtra("resId")
            val componentTask = ResRecordDao.resTaskdMap[resId]
            componentTask?.run {
                download()
            }
        }
    }
}
