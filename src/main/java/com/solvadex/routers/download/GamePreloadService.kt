package com.solvadex.routers.download

import com.alibaba.android.arouter.facade.template.IProvider

/** Pre-download of interactive game packages, found through ARouter. */
interface GamePreloadService : IProvider {
    /** The game ids an interaction uses (empty: nothing to load). */
    fun onQueryGameListList(exciseId: Long): List<String>?

    /** Asks the server for the packages of [gameIdList] and loads them. */
    fun onReqServerData(courseId: String, lessonId: String?, gameIdList: List<String>)

    /** How deleting the preload cache folder ended. */
    interface FileDeleteListener {
        fun onSuccess()
        fun onFailed(msg: String)
    }
}
