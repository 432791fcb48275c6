/*
 * Loads a class's materials through the repository inside viewModelScope and picks a layout for
 * them. An error, null data or an empty list all end in showEmpty, and an error also shows its
 * message as a toast. A non-empty list is split by fileType: when both video and non-video entries
 * exist the view gets tabs with two lists, otherwise one list of everything.
 */
package com.soldador.study.ui.handout

import androidx.lifecycle.viewModelScope
import com.soldador.base.mvp.GSBasePresenter
import com.soldador.base.net.model.HttpResult
import com.soldador.study.entity.MaterialEntity
import kotlinx.coroutines.launch

class CourseHandoutPresenter : GSBasePresenter<CourseHandoutContract.View>(), CourseHandoutContract.Presenter {
    private var mModel: CourseHandoutContract.Model? = CourseHandoutRepository()

    override fun getHandoutList(classCode: String?) {
        viewModelScope.launch {
            // A null code is sent as an empty string, and showOriginalFile is always passed as
            // true.
            when (val result = mModel!!.getEscortMaterialList(classCode ?: "", true)) {
                is HttpResult.Success -> {
                    if (result.data != null) {
                        val list = result.data as List<MaterialEntity>
                        if (list.isNotEmpty()) {
                            filterVideoData(list)
                        } else {
                            mView?.showEmpty()
                        }
                    } else {
                        mView?.showEmpty()
                    }
                }
                is HttpResult.Error -> {
                    mView?.apply {
                        showEmpty()
                        showToast(result.errorEntity.message)
                    }
                }
            }
        }
    }

    // 按文件类型拆分：类型 "4" 归入视频列表，其余归入资料列表
    private fun filterVideoData(resData: List<MaterialEntity>) {
        val pdfResData: MutableList<MaterialEntity> = ArrayList()
        val videoResData: MutableList<MaterialEntity> = ArrayList()
        val iterator = resData.iterator()
        while (iterator.hasNext()) {
            val materialEntity = iterator.next()
            if ("4" == materialEntity.fileType) {
                videoResData.add(materialEntity)
            } else {
                pdfResData.add(materialEntity)
            }
        }
        // Example: two entries of type "4" and three others give tabs with lists of 3 and 2; five
        // videos and nothing else give the single list of all five.
        if (videoResData.size > 0 && pdfResData.size > 0) {
            mView?.showTabLayout()
            mView?.setResourceData(pdfResData, videoResData)
        } else {
            mView?.showHandoutListLayout()
            mView?.setCourseHandoutData(resData)
        }
    }
}
