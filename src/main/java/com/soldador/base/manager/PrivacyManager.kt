/*
 * Keeps privacy and teenager consent in a process-wide singleton backed by the "userInfo"
 * SharedPreferences file. init must run first: it stores the Application and policy version, then
 * loads both flags from version-suffixed keys into PrivacyConsentState. The agree methods write
 * under the same keys with a synchronous commit and raise a flag only after the write succeeds.
 * The public getters read the in-memory flags, not disk.
 */
package com.soldador.base.manager

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import com.soldador.base.utils.BLog
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation

/**
 * The suppression covers holding the Application in a static object field; an Application lives as
 * long as the process.
 */
@SuppressLint("StaticFieldLeak")
object PrivacyManager {

    private const val TAG = "PrivacyManager"

    /**
     * Written as the stored value, but reads accept any non-empty string, not only this one.
     */
    private const val AGREED_VALUE = "agree"

    const val SP_KEY_PRIVACY = "privacy"

    const val SP_KEY_TEENAGER = "teenager"

    private const val PREFERENCES_NAME = "userInfo"

    /**
     * Null until init runs, and while it is null persistConsent returns false.
     */
    @Volatile

    private var application: Application? = null

    private val consentState = PrivacyConsentState()

    /**
     * Appended to each key, so a new version reads as not agreed until consent is given again
     * under it.
     */
    @Volatile

    private var privacyVersion: String = ""

    @JvmStatic
    val isAgreePrivacy: Boolean

        get() = consentState.isPrivacyAgreed


    @JvmStatic
    val isAgreeTeenager: Boolean

        get() = consentState.isTeenagerAgreed


    /**
     * 初始化隐私同意状态管理器。
     *
     * @param application   Application 实例，用于读取 SharedPreferences；【必填】
     * @param privacyVersion 隐私政策版本号，用于区分同意版本；【必填】每次政策变更时需更新版本号以触发重新征求同意。
     */
    @JvmStatic
    fun init(application: Application, privacyVersion: String) {
        this.application = application
        this.privacyVersion = privacyVersion
        val sp = if (application is android.content.Context) XMLParseInstrumentation.getSharedPreferences(application, PREFERENCES_NAME, Context.MODE_PRIVATE) else application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        // Any non-empty stored string counts as agreed; with version "3", the keys read are
        // "privacy3" and "teenager3".
        consentState.set(sp.getString(SP_KEY_PRIVACY + privacyVersion, "").isNullOrEmpty().not(), sp.getString(SP_KEY_TEENAGER + privacyVersion, "").isNullOrEmpty().not())
        BLog.i(TAG, "Privacy consent initialized: privacy=$isAgreePrivacy, teenager=$isAgreeTeenager")
    }


    /**
     * 同步将隐私政策同意状态写入 SharedPreferences。
     *
     * 使用 [android.content.SharedPreferences.Editor.commit] 确保在返回前完成磁盘写入。
     *
     * @return 持久化是否成功。成功则内存状态同步更新，失败则打印错误日志且状态保持不变。
     *
     * @see [PrivacyManager]
     */
    @JvmStatic
    fun agreePrivacy() = persistConsent(SP_KEY_PRIVACY) { consentState.markPrivacyAgreed() }

    /**
     * 同步写入青少年模式同意状态至 SharedPreferences。
     *
     * 使用 [android.content.SharedPreferences.Editor.commit] 确保在返回前完成磁盘写入。
     *
     * @return 持久化是否成功。成功则内存状态同步更新，失败则打印错误日志且状态保持不变。
     *
     * @see [PrivacyManager]
     */
    @JvmStatic
    fun agreeTeenager() = persistConsent(SP_KEY_TEENAGER) { consentState.markTeenagerAgreed() }

    /**
     * 检查用户是否已同意隐私政策和青少年保护政策。
     *
     * @return true 表示两项同意均已完成。
     *
     * @see [PrivacyManager]
     */
    @JvmStatic
    fun isAgreePrivacyAndTeenager() = consentState.isComplete()

    /**
     * 在隐私版本隔离的 SharedPreferences key 下持久化一次同意动作。
     *
     * 仅在磁盘写入成功后才修改内存标记。
     * 由公开同意 API 调用，调用方只需关注语义化的 [consentKeyPrefix] 和同意后的内存更新逻辑。
     */
    private fun persistConsent(consentKeyPrefix: String, updateMemory: () -> Unit): Boolean {
        // Refuses to persist before init, since there is no context or version to build the key
        // from.
        val app = application ?: return false
        val version = privacyVersion
        if (version.isEmpty()) return false
        val sp = if (app is android.content.Context) XMLParseInstrumentation.getSharedPreferences(app, PREFERENCES_NAME, Context.MODE_PRIVATE) else app.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        // commit blocks until the write finishes and returns whether it succeeded, which decides
        // whether memory changes.
        val success = sp.edit().putString(consentKeyPrefix + version, AGREED_VALUE).commit()
        if (success) {
            updateMemory()
            BLog.i(TAG, "Privacy consent persisted: $consentKeyPrefix")
        } else {
            BLog.e(TAG, "Privacy consent persistence failed")
        }
        return success
    }
}
