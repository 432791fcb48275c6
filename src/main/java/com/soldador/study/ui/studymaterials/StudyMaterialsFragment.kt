/*
 * Inflates its list layout, reads classCode, lessonNo and type from its arguments and asks
 * StudyMaterialsPresenter for the files. The answers arrive through setLearnData and the two show
 * methods, which refill the shared materialList and switch between the list and the empty view. A
 * tap first checks the network, then openFile routes the file by its fileType.
 */
package com.soldador.study.ui.studymaterials

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.soldador.base.mvp.GSBaseFragment
import com.soldador.base.utils.NetworkTools
import com.soldador.study.R
import com.soldador.study.adapter.FileResourceListAdapter
import com.soldador.study.entity.MaterialEntity
import com.soldador.study.ui.player.GSPlayerActivity

/**
 * One tab of the study-materials page: the files of one material type ("type" 5 handouts,
 * 10 course materials, 8 class supplements) for the lesson in "classCode"/"lessonNo". A file opens
 * by its type: "1" PDF preview, "2" web page, "3"/"4" player.
 */
class StudyMaterialsFragment : GSBaseFragment<StudyMaterialsPresenter>(), StudyMaterialsContract.View {

    private val materialList = ArrayList<MaterialEntity>()
    private val materialAdapter by lazy { FileResourceListAdapter(materialList) }
    /**
     * Stays null until initView finds the views. The show methods use safe calls, so calling them
     * earlier does nothing.
     */
    private var rvMaterials: RecyclerView? = null
    private var emptyView: View? = null

    override fun getPresenter(): StudyMaterialsPresenter = StudyMaterialsPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_study_materials, container, false)
    }

    override fun initView() {
        // Returns early when the fragment's view is not created yet, leaving the list unset and
        // making no request.
        val root = view ?: return
        rvMaterials = root.findViewById(R.id.rv_materials)
        emptyView = root.findViewById(R.id.ll_materialsEmpty)
        rvMaterials?.layoutManager = LinearLayoutManager(activity)
        rvMaterials?.adapter = materialAdapter
        materialAdapter.setOnItemClickListener(object : FileResourceListAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // When offline, a tap only shows a toast and nothing is opened.
                if (NetworkTools.isConnected(activity)) openFile(materialList[position])
                else showToast(getString(R.string.network_error_please_check_set))
            }
        })
        val args = arguments
        // Missing arguments fall back to "" for the class, -1 for the lesson and 5 for the type,
        // and the request is still made.
        presenter?.getLearnData(args?.getString("classCode") ?: "", args?.getInt("lessonNo", -1) ?: -1,
            args?.getInt("type", 5) ?: 5)
    }

    override fun setLearnData(learnData: List<MaterialEntity>) {
        // Cleared and refilled in place, because the adapter holds this same list object.
        materialList.clear()
        materialList.addAll(learnData)
        materialAdapter.notifyDataSetChanged()
    }

    override fun showLearnDataLayout() {
        rvMaterials?.visibility = View.VISIBLE
        emptyView?.visibility = View.GONE
    }

    override fun showEmptyView() {
        rvMaterials?.visibility = View.GONE
        emptyView?.visibility = View.VISIBLE
    }

    private fun openFile(material: MaterialEntity) {
        // fileType is compared as text, so a null or unlisted value reaches the unsupported-type
        // toast. For a PDF, canShare follows the material's download permission. For a player
        // file, an empty link shows a toast instead of opening.
        when (material.fileType) {
            "1" -> ARouter.getInstance().build("/app/pdf")
                .withString("data", material.linkUrl)
                .withString("title", material.name)
                .withBoolean("canShare", material.isCanDownLoad)
                .navigation()
            "2" -> ARouter.getInstance().build("/web/GSWeb").withString("url", material.linkUrl).navigation()
            "3", "4" -> if (TextUtils.isEmpty(material.linkUrl)) showToast("文件不存在")
                else activity?.let { GSPlayerActivity.show(it, material.linkUrl, material.name ?: "") }
            else -> showToast("该文件类型暂不支持！")
        }
    }
}
