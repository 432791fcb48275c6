/*
 * Defines the MVP contract for the picture upload preview screen. The view shows upload progress
 * and toasts, reports whether success messages should show, and can close itself. The presenter
 * gets a token for local image paths, submits the uploaded URLs with a HomeworkEntity, and builds
 * report data for page views and clicks. Most view callbacks have empty default bodies, so an
 * implementer overrides only what it uses.
 */
package com.soldador.newgrouplive.contract

import com.soldador.newgrouplive.base.inter.IBaseLiveView
import com.soldador.newgrouplive.mvp.model.IBaseModel
import com.soldador.newgrouplive.mvp.presenter.IPresenter
import com.soldador.newgrouplive.service.entity.HomeworkEntity

/**
 * <pre>
 *     desc   : 上传页面
 * </pre>
 */
interface IPreviewContract {

    /**
     * Besides the IBaseLiveView members, only isShowSuccessMsg and showToast must be implemented.
     */
    interface IView : IBaseLiveView {

        /**
         * 是否显示上传相关提示信息
         */
        fun isShowSuccessMsg(): Boolean

        /**
         * 显示上传loading
         */
        fun showUpLoading() {

        }

        /**
         * 取消loading
         */
        fun cancelUploading() {

        }

        /**
         * 显示toast提示
         */
        fun showToast(msg: String)

        /**
         * 关闭当前页面
         */
        fun closeActivity() {

        }

        /**
         * 上传得到url的回调
         */
        fun uploadFinished(tempUpload: ArrayList<String>) {}
    }

    /**
     * Adds no members to IBaseModel.
     */
    interface IModel : IBaseModel


    interface IPreviewPresenter : IPresenter {

        fun getToken(mPaths: ArrayList<String>)

        fun submitPic(tempUpload: java.util.ArrayList<String>, homeworkEntity: HomeworkEntity)

        /**
         * cameraType defaults to null, so callers may omit it; the map's values may be null.
         */
        fun getReportPageData(homeworkEntity: HomeworkEntity?, questId: String, cameraType: String? = null): HashMap<String, String?>

        fun getReportClickData(homeworkEntity: HomeworkEntity?, questId: String, cameraType: String? = null): String

    }
}
