/*
 * Loads the resource list through the model on the presenter's coroutine scope and moves the view
 * through its loading, error, empty and content states. It then turns the response body into one
 * flat list holding two item types. parseData runs on Dispatchers.Default and refills the shared
 * resInfo list. Each course material gets a download card, either the one ResRecordDao already
 * holds or a new one that is registered in resCompletedMap.
 */
package com.soldador.studycenter.mvp.presenter

import android.content.Context
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.soldador.download.PostCard
import com.soldador.studycenter.data.HttpResponseParse
import com.soldador.studycenter.data.ResMultipleEntity
import com.soldador.studycenter.data.ResRecordDao
import com.soldador.studycenter.mvp.base.presenter.BaseMuiltStatusPresenter
import com.soldador.studycenter.mvp.contract.ResDownloadConstract
import com.soldador.studycenter.mvp.model.ResDownloadModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ResDownloadPresenter(context: Context) :
    BaseMuiltStatusPresenter<ResDownloadModel, ResDownloadConstract.View<ResMultipleEntity>, ResMultipleEntity>(
        context
    ) {
    /**
     * Every parseData call clears and refills this same list and returns it, so refreshData
     * receives this field itself.
     */
    val resInfo: MutableList<ResMultipleEntity> = mutableListOf<ResMultipleEntity>()
    override fun initModel(): ResDownloadModel {
        return ResDownloadModel(mContext!!)
    }

    override fun loadData() {
        mView?.showLoadingView()
        presenterScope.launch {
            val parse: HttpResponseParse<String>? =
                mModel?.getListInfo()
            // A missing model, a null response and a failed response all end in the error view.
            if (parse == null || !parse.isSuccess()) {
                mView?.showErrorView()
            } else {// 刷新
                // A successful response whose body is null or empty shows the empty view and is
                // never parsed.
                if (parse.isSuccess() && (parse.getBody() == null || parse.getBody() == "")) {
                    mView?.showEmptyView()
                } else {
                    val result: String? = parse.body
                    // parseData parses on Dispatchers.Default, and the view calls below run after
                    // it returns to this coroutine.
                    val parseList: List<ResMultipleEntity> = parseData(result!!)
                    if (parseList.isEmpty()) {
                        mView?.showEmptyView()
                    } else {
                        mView?.showContentView()
                        mView?.refreshData(parseList)
                    }
                }
            }
        }
    }

    /**
     * 解析对应的资源信息
     * @param data String
     */
    suspend fun parseData(data: String): List<ResMultipleEntity> {

        return withContext(Dispatchers.Default) {
            // Clearing first keeps repeated loads from piling up old items.
            resInfo.clear();
            val obj: JSONObject = JSON.parseObject(data)
            // 获取课程的教材
            val materials = JSONArray.parseArray(
                obj.getJSONArray("materials").toJSONString(),
                ResMultipleEntity::class.java
            )
            for (materialItem in materials) {
                // Course materials are marked 0 and lesson materials 1, and course materials
                // always come first in resInfo.
                materialItem.itemType = 0
                val postCard = ResRecordDao.getPostCard(materialItem.id)
                // Without a saved card, a new one is built from shortUrl with the file name
                // courseId_id.format, for example "c1_7.pdf" for course "c1", id "7" and format
                // "pdf". It gets status "none" and is stored under the item id.
                if (postCard == null) {
                    val newPost = PostCard(materialItem.shortUrl)
                    materialItem.postCard = newPost
                    materialItem.postCard.fileName =
                        materialItem.courseId + "_" + materialItem.id + "." + materialItem.format
                    materialItem.postCard.downloadStatus = "none"
                    ResRecordDao.resCompletedMap[materialItem.id] = newPost
                } else {
                    materialItem.postCard = postCard
                }
            }
            resInfo.addAll(materials)
            val lessMaterials = JSONObject.parseArray(
                obj.getJSONArray("lessonMaterials").toJSONString(),
                ResMultipleEntity::class.java
            )
            // Lesson materials only get their type and no download card.
            for (lessItem in lessMaterials) {
                lessItem.itemType = 1;
            }
            resInfo.addAll(lessMaterials)
            return@withContext resInfo
        }
    }
}
