/*
 * Keeps records of finished downloads as PostCard values. getPostCard checks the in-memory
 * resCompletedMap first, then falls back to JSON stored under the "study_res" preferences, and
 * drops the record when its file is gone. putPostCard writes only to preferences, not to the map.
 * The three methods are synchronized on this object.
 */
package com.soldador.studycenter.data

import com.soldador.download.PostCard
import com.soldador.studycenter.component.process.ResDownListenerProcess
import com.google.gson.Gson
import com.solvadex.utils.SharedPreferenceUtil
import java.io.File

object ResRecordDao {

    val resCompletedMap = HashMap<String, PostCard>()
    val resTaskdMap = HashMap<String, ResDownListenerProcess>()

    val gson=Gson()

    @Synchronized
    fun putPostCard(key: String, value: PostCard) {
        SharedPreferenceUtil.setStringDataIntoSP("study_res", key, gson.toJson(value))
    }

    @Synchronized
    fun getPostCard(key: String): PostCard? {
        var postCard: PostCard?
        if (resCompletedMap.containsKey(key)) {
            return resCompletedMap[key]
        }
        var jsonStr = SharedPreferenceUtil.getStringValueFromSP("study_res", key)

        // Entries cleared by deletePostCard read back as this value, so they also yield null.
        if (jsonStr.equals(""))
            return null
        postCard = gson.fromJson(jsonStr, PostCard::class.java)

        // 本地文件已不存在时清除记录
        var file = File(postCard.rootPath + "/" + postCard.fileName)
         // If no file exists at rootPath/fileName, the stored record is cleared and null is
         // returned.
         if(!file.exists()){
             deletePostCard(key)
             postCard=null
         }

        return postCard;
    }

    @Synchronized
    fun deletePostCard(key: String) {
        if (resCompletedMap.containsKey(key)) {
            resCompletedMap.remove(key)
        }
        SharedPreferenceUtil.setStringDataIntoSP("study_res", key, "")
    }


}
