package com.soldador.weex.hy.preload;

import com.soldador.weex.preload.FileManagerUtils;

/**
 * Serves a lesson's preloaded interaction pages from <preload dir>/<courseId>/<diyLessonId>/.
 */
public class TopicPreLoadWebClient extends WebClientWithCache {
    public TopicPreLoadWebClient(String courseId, String diyLessonId) {
        super(FileManagerUtils.getH5PreloadCacheDir() + courseId + "/" + diyLessonId + "/");
    }
}
