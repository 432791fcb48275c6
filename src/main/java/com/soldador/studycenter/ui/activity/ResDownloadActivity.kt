/*
 * Shows a list of study resources and lets the user open or download each one. The presenter's
 * loadData delivers entries through refreshData into mlist, which ResDownloadAdapter renders
 * through its file and folder strategies. Tapping an entry puts studyResFragment over content_view
 * with that entry's materials, and the back icon or back key takes it away again. Each download
 * goes through downloadConfig. When write permission is missing, or the device is on mobile data
 * and Constants.isRemindRate is false, DataManActivity opens first and the download only starts if
 * it returns result code 1.
 */
package com.soldador.studycenter.ui.activity

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.soldador.studycenter.R
import com.soldador.studycenter.component.process.OnRefreshIndexAdapter
import com.soldador.studycenter.config.Constants
import com.soldador.studycenter.data.ResMultipleEntity
import com.soldador.studycenter.data.ResRecordDao
import com.soldador.studycenter.mvp.base.view.BaseMuiltStatusActivity
import com.soldador.studycenter.mvp.contract.ResDownloadConstract
import com.soldador.studycenter.mvp.model.ResDownloadModel
import com.soldador.studycenter.mvp.presenter.ResDownloadPresenter
import com.soldador.studycenter.ui.adapter.FileDownloadAdapterImpl
import com.soldador.studycenter.ui.adapter.FolderResAdapterImpl
import com.soldador.studycenter.ui.adapter.ResDownloadAdapter
import com.soldador.studycenter.ui.fragment.StudyResFragment
import com.soldador.studycenter.utils.MobileUtils
import com.soldador.studycenter.utils.StudyCenterUtils
import com.soldador.studycenter.widget.download.OnCompanionListener

class ResDownloadActivity : BaseMuiltStatusActivity<ResDownloadModel, ResDownloadConstract.View<ResMultipleEntity>, ResDownloadPresenter, ResMultipleEntity>(),
    ResDownloadConstract.View<ResMultipleEntity>, OnRefreshIndexAdapter, ResDownloadAdapter.OnItemClickListener, OnCompanionListener {
    lateinit var adapter: ResDownloadAdapter
    /**
     * True while studyResFragment is added. onItemClick ignores taps while it is true, and the
     * back handlers use it to decide between removing the fragment and closing the screen.
     */
    var showFragment = false
    /**
     * A single instance is reused for every entry, so showData must run before each add to replace
     * the previous entry's materials.
     */
    val studyResFragment: StudyResFragment by lazy { StudyResFragment() }

    override fun bindStatusManagerView(): View {
        return findViewById<RelativeLayout>(R.id.content_view)
    }

    override fun initPresenter(): ResDownloadPresenter {
        return ResDownloadPresenter(this)
    }

    override fun layoutId(): Int {
        return R.layout.studycenter_activity_res_download
    }

    /**
     * Shared with the adapter by reference. refreshData only appends, so a second delivery lands
     * after the entries already shown.
     */
    val mlist = ArrayList<ResMultipleEntity>()

    override fun initListener() {
        findViewById<TextView>(R.id.tv_title).text = resources.getString(R.string.studycenter_res_list_title)
        findViewById<TextView>(R.id.tv_title).setTextSize(16f);
        adapter = ResDownloadAdapter(this, mlist)
        adapter.setOnItemClickListener(this)
        // This strategy reports row changes back through refreshAdapterIndex and passes download
        // requests to downloadConfig.
        var fileDownloadAdapterImpl = FileDownloadAdapterImpl()
        fileDownloadAdapterImpl.setOnRefreshIndexAdapter(this)
        fileDownloadAdapterImpl.setInterceptDownloadListener(this)
        adapter.addAdapterStrategy(fileDownloadAdapterImpl)
        adapter.addAdapterStrategy(FolderResAdapterImpl())
        findViewById<RecyclerView>(R.id.rvResDownload).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvResDownload).adapter = adapter
        // Does the same as the back-key path in onKeyDown, but removes the fragment without the
        // custom animations.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            if (showFragment) {
                findViewById<TextView>(R.id.tv_title).text = resources.getString(R.string.studycenter_res_list_title)
                showFragment = false
                val beginTransaction =
                    supportFragmentManager.beginTransaction()
                beginTransaction.remove(studyResFragment)
                beginTransaction.commit()
            } else {
                finish()
            }
        }
    }

    override fun initData() {
        mPresenter?.loadData()
    }

    override fun refreshData(data: List<ResMultipleEntity>) {
        mlist.addAll(data)
        adapter.notifyDataSetChanged()
    }

    override fun refreshAdapterIndex(position: Int) {
        adapter.notifyItemChanged(position)
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter.onClear()
    }

    override fun onItemClick(item: ResMultipleEntity) {
        if (showFragment) return
        showFragment = true;
        // For example, num 3 and name "Intro" give the title "第3讲 Intro".
        findViewById<TextView>(R.id.tv_title).text = "第${item.num}讲 ${item.name}"
        // The custom animations are set before add, so they apply to the fragment coming in.
        var transaction = supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.anim_in,
                R.anim.anim_out
            )
        studyResFragment.showData(item.materials)
        transaction.add(R.id.content_view, studyResFragment)
        transaction.commit()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && showFragment) {
            findViewById<TextView>(R.id.tv_title).text = resources.getString(R.string.studycenter_res_list_title)
            showFragment = false;
            val beginTransaction =
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.anim_in,
                        R.anim.anim_out
                    )
            beginTransaction.remove(studyResFragment)
            beginTransaction.commit()
            return true
        } else {
            return super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Returns true on every path. Request code 101 here must match the check in onActivityResult.
     * For example, on mobile data with isRemindRate false, DataManActivity opens even if
     * permission is already granted.
     */
    override fun downloadConfig(itemData: ResMultipleEntity): Boolean {
        if (!StudyCenterUtils.appHasPermissions(
                this,
                *StudyCenterUtils.WRITE_PERMISSIONS
            ) || (MobileUtils.getAPNType(this) == MobileUtils.MOBILE_TYPE && !Constants.isRemindRate)
        ) {
            startActivityForResult(
                Intent(
                    this,
                    DataManActivity::class.java
                ).putExtra("resId", itemData.id), 101
            )
        } else {
            var resDownListenerProcess =
                ResRecordDao.resTaskdMap.get(itemData.id)
            resDownListenerProcess?.download()
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 1 resumes the download. The task id comes from the "resId" extra of the
        // returned intent, not from the item that started the request.
        if (requestCode == 101 && resultCode == 1) {
            var resDownListenerProcess =
                ResRecordDao.resTaskdMap.get(data?.getStringExtra("resId"))
            resDownListenerProcess?.download()
        }
    }

    /**
     * Text given to the base class for its empty-list state.
     */
    override fun emptyText(): String {
        return "暂时没有资料哦~"
    }
}
