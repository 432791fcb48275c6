/*
 * Resolves where the interactive-exercise page for the current room loads from. It uses a local
 * preload directory under the H5 preload cache, keyed by course, lesson and exercise ids, when the
 * downloaded files are there, and falls back to the room's online URL otherwise.
 */
package com.soldador.newgrouplive.utils

import android.text.TextUtils
import com.soldador.axxolcomm.utils.NGLog
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.weex.preload.FileManagerUtils
import java.io.File
import kotlin.jvm.JvmStatic

object PreloadPathUtil {

    private val GAME_PRELOAD_PATH = FileManagerUtils.getH5PreloadCacheDir() + "gamePreload" +
            File.separator + "resZip" + File.separator

    @JvmStatic
    fun getPreloadFileDir(): String {
        val courseId = RoomModel.getInstance().courseId
        val roomId = RoomModel.getInstance().diyLessonId
        val exerciseId = RoomModel.getInstance().roomStatus.exerciseId ?: ""
        // For example, courseId "c1", diyLessonId "r2" and an empty exerciseId give "c1/r2//" with
        // a "/" separator.
        val packageDir =
            courseId + File.separator + roomId + File.separator + (if (TextUtils.isEmpty(exerciseId)) "" else exerciseId) + File.separator

        NGLog.i("资源包文件 加载LocalFile 地址：$GAME_PRELOAD_PATH$packageDir")
        return GAME_PRELOAD_PATH + packageDir
    }

    @JvmStatic
    fun getPreloadUrl(): String {
        val exerciseId = RoomModel.getInstance().roomStatus?.exerciseId
        val localIndexFile = getPreloadFileDir() + "index.html"
        val localJsonFile = getPreloadFileDir() + "$exerciseId.json"
        val indexFile = File(localIndexFile)
        val jsonFile = File(localJsonFile)
        val indexFileExists = indexFile.exists()
        val jsonFileExists = jsonFile.exists()

        val url = RoomModel.getInstance().roomStatus?.onlineUrl ?: ""
        NGLog.i("资源包文件 加载互动题编辑器 indexFile exists $indexFileExists jsonFile exists $jsonFileExists, ${if (indexFileExists) localIndexFile else url} ")

        // The local index.html is used only when both it and the <exerciseId>.json beside it
        // exist. Otherwise the result is onlineUrl, or an empty string when that is null.
        return if (indexFileExists && jsonFileExists) localIndexFile else url
    }
}
