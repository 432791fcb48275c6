package soldador.com.jion.application.aixuexi

/**
 * The settings page's handle on the immersive (TOL) course resources. This build downloads no TOL
 * course resources ahead of time, so there is no cache to clean and no preload task to stop.
 */
class TolServiceImpl private constructor() {
    companion object {
        private val shared by lazy { TolServiceImpl() }

        @JvmStatic
        fun getInstance(): TolServiceImpl = shared
    }

    /** Deletes the downloaded TOL resources: none are kept in this build. */
    fun cleanTOLResourceCache() {}

    /** Stops downloading TOL resources ahead of lessons: none run in this build. */
    fun stopPreloadTask() {}
}
