package com.soldador.newgrouplive.ui.interaction.x5webclient

import com.soldador.weex.preload.FileManagerUtils
import java.io.File

/**
 * The answer card's web client: serves the files of a preloaded interaction package, given its
 * folder, or the lesson's folder (courseId/diyLessonId) of the preload cache.
 */
class NewCustomWebviewclien(cachePath: String) : NewDefaultPreloadWebClient(cachePath) {

    constructor(courseId: String?, diyLessonId: String?) : this(
        FileManagerUtils.getH5PreloadCacheDir() + "gamePreload" + File.separator + "resZip" + File.separator +
                courseId + File.separator + diyLessonId + File.separator
    )
}
