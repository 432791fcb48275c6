/*
 * Keeps the latest passport token pair and pushes it into SDKConfig once the SDK has been marked
 * ready, privacy and teenager consent are given and the app runs in its main process. All state is
 * guarded by tokenLock. Each changeToken raises a generation counter so that results and retries
 * belonging to an older token are dropped. Every path funnels into requestTokenSynchronization:
 * under the lock it decides whether work is due and reserves an in-flight slot, then calls the SDK
 * outside the lock. It then records success or hands the failure to a delayed retry on the main
 * thread. A token set before SDK initialisation is cached and pushed when onAiXueXiSdkInitialized
 * runs.
 */
package soldador.com.jion.application.aixuexi

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.soldador.base.global.Variables
import com.soldador.base.manager.PrivacyManager
import com.brararel.SDKConfig

import soldador.com.jion.util.ProcessUtils

import kotlin.jvm.JvmStatic

object TokenHelper {
    private val tokenLock = Any()
    /**
     * Raised on every changeToken; syncs and retries tagged with an older value are ignored.
     */
    private var tokenGeneration = 0L
    private var latestToken: PassportToken? = null
    private var lastSynchronizedToken: PassportToken? = null
    /**
     * Non-null while an SDK update runs, so a second caller returns instead of starting a parallel
     * update.
     */
    private var syncInFlightGeneration: Long? = null
    /**
     * Generation with a pending delayed retry; further attempts for that generation wait for the
     * retry to fire.
     */
    private var retryScheduledGeneration: Long? = null
    private var syncAttemptGeneration = -1L
    private var syncAttempts = 0
    private var sdkApplication: Application? = null
    private var aiXueXiSdkReady = false
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 更换 Token（加锁并生成新的版本号）
     */
    @JvmStatic
    fun changeToken(ptoken: String, prefershToken: String) {
        synchronized(tokenLock) {
            latestToken = PassportToken(ptoken, prefershToken)
            // The attempt counter is reset and any pending retry is cancelled, so the new token
            // gets a fresh budget of three attempts.
            tokenGeneration++
            syncAttemptGeneration = tokenGeneration
            syncAttempts = 0
            retryScheduledGeneration = null
        }
        requestTokenSynchronization()
    }

    @JvmStatic
    fun onAiXueXiSdkInitialized(application: Application) {
        // Without consent, or outside the main process, the SDK is never marked ready, so cached
        // tokens stay unsent.
        if (!PrivacyManager.isAgreePrivacyAndTeenager()
            || !ProcessUtils.inMainProcess(application)
        ) {
            return
        }
        synchronized(tokenLock) {
            sdkApplication = application
            aiXueXiSdkReady = true
        }
        requestTokenSynchronization()
    }

    @JvmStatic
    fun isAiXueXiSdkReady(): Boolean = synchronized(tokenLock) { aiXueXiSdkReady }

    @JvmStatic
    fun syncCachedTokenIfSdkReady() {
        requestTokenSynchronization()
    }

    /**
     * 抽取 SDK 内部调用逻辑，避免重复执行
     */
    private fun requestTokenSynchronization() {
        val work = synchronized(tokenLock) {
            val currentToken = latestToken
            if (!aiXueXiSdkReady ||
                !PrivacyManager.isAgreePrivacyAndTeenager() ||
                sdkApplication?.let {
                    !ProcessUtils.inMainProcess(it)
                } != false ||
                currentToken == null ||
                currentToken == lastSynchronizedToken ||
                syncInFlightGeneration != null ||
                retryScheduledGeneration == tokenGeneration
            ) {
                return
            }
            if (syncAttemptGeneration != tokenGeneration) {
                syncAttemptGeneration = tokenGeneration
                syncAttempts = 0
            }
            // For example, after three failed attempts for generation 5, calls do nothing until a
            // new token raises the generation.
            if (syncAttempts >= TOKEN_SYNC_MAX_ATTEMPTS) return

            syncAttempts++
            syncInFlightGeneration = tokenGeneration
            TokenSyncWork(tokenGeneration, currentToken)
        }

        // The SDK call runs outside the lock so other threads are not blocked while it executes.
        try {
            SDKConfig.updatePassportToken(work.token.ptoken, work.token.refreshToken)
            synchronized(tokenLock) {
                syncInFlightGeneration = null
                // Success is recorded only if no newer token arrived during the call.
                if (tokenGeneration == work.generation && latestToken == work.token) {
                    lastSynchronizedToken = work.token
                }
            }
            // Picks up a token that changed during the call; it returns at once when nothing new
            // is left.
            requestTokenSynchronization()
        } catch (e: Exception) {
            Log.e(TAG, "AiXueXi token synchronization failed")
            handleTokenSynchronizationFailure(work)
        }
    }

    private fun handleTokenSynchronizationFailure(work: TokenSyncWork) {
        val shouldRetry = synchronized(tokenLock) {
            syncInFlightGeneration = null
            if (tokenGeneration == work.generation
                && latestToken == work.token
                && syncAttempts < TOKEN_SYNC_MAX_ATTEMPTS
            ) {
                retryScheduledGeneration = work.generation
                true
            } else {
                false
            }
        }
        // Without a retry, the call either pushes a newer token or stops at the attempt limit.
        if (!shouldRetry) {
            requestTokenSynchronization()
            return
        }
        mainHandler.postDelayed({
            val canRetry = synchronized(tokenLock) {
                // A new token during the 5-second delay clears or replaces the scheduled
                // generation, so this stale retry is dropped.
                if (retryScheduledGeneration != work.generation || tokenGeneration != work.generation) {
                    false
                } else {
                    retryScheduledGeneration = null
                    true
                }
            }
            if (canRetry) requestTokenSynchronization()
        }, TOKEN_SYNC_RETRY_DELAY_MILLIS)
    }

    /**
     * 初始化SDK用户信息
     */
    @JvmStatic
    fun initAiXueXiUserInfo() {
        // Passes the stored ptoken alongside the cached student fields only when consent is given
        // and the SDK is ready.
        if (PrivacyManager.isAgreePrivacyAndTeenager() && isAiXueXiSdkReady()) {
            val studentConfig = Variables.getGsStudentInfo()
            if (studentConfig != null) {
                SDKConfig.initInfo(
                    studentConfig.studentId,
                    studentConfig.userId,
                    studentConfig.phone,
                    studentConfig.name,
                    studentConfig.headerImgUrl,
                    studentConfig.gender,
                    1,
                    "北校",
                    Variables.getPTOKEN()
                )
            }
        }
    }

    private const val TAG = "TokenHelper"
    private const val TOKEN_SYNC_MAX_ATTEMPTS = 3
    private const val TOKEN_SYNC_RETRY_DELAY_MILLIS = 5_000L

    private data class PassportToken(
        val ptoken: String,
        val refreshToken: String
    )

    private data class TokenSyncWork(
        val generation: Long,
        val token: PassportToken
    )
}
