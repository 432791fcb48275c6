/*
 * Loads the signed-in student from the "userInfo" shared preferences into the global Variables
 * holder, then passes that student to analytics, crash reporting and the AiXueXi SDK. The "data"
 * entry holds one GSStudentInfo as JSON, and "list" holds a JSON array of them. initGlobalUserInfo
 * does the full start-up load. refreshGlobalUserInfo re-reads only "data" and leaves the list,
 * analytics, crash tags and SDK as they were. initAiXueXiUserInfo reads the student back from
 * Variables, so it only sees data stored before it runs.
 */
package soldador.com.jion.base

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.soldador.base.entity.GSStudentInfo
import com.soldador.base.global.Variables
import com.soldador.base.manager.PrivacyManager
import com.soldador.base.utils.MD5Utils
import com.brararel.SDKConfig
import com.rennoria.sdk.agent.engine.external.FastJsonInstrumentation
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation
import com.umeng.analytics.MobclickAgent
import com.umeng.umcrash.UMCrash

import soldador.com.jion.application.Constants
import soldador.com.jion.application.aixuexi.TokenHelper

object UserDataHelper {
    fun initGlobalUserInfo(context: Context?) {
        var settings: SharedPreferences? = null
        if (context != null) {
            // A null context leaves settings null, so the whole method does nothing and Variables
            // keeps whatever it held before.
            settings = XMLParseInstrumentation.getSharedPreferences(context, "userInfo", Context.MODE_PRIVATE)
        }
        if (settings != null) {
            // Inside apply, this is the stored string. An empty value, which is the default when
            // the key is absent, resets the global student to a blank GSStudentInfo rather than to
            // null.
            settings.getString("data", "").apply {
                if (!TextUtils.isEmpty(this)) {
                    Variables.setGsStudentInfo(FastJsonInstrumentation.parseObject(this, GSStudentInfo::class.java))
                    // The student is loaded either way. The analytics sign-in and crash tags are
                    // set only after the user has accepted the privacy and teenager terms.
                    if (PrivacyManager.isAgreePrivacyAndTeenager()) {
                        // The phone number is hashed (MD5) before it is used as the analytics
                        // profile id, so the raw number is never passed as the id.
                        MobclickAgent.onProfileSignIn(Variables.getGsStudentInfo()?.phone?.let { MD5Utils.md5(it) } ?: "")
                        UMCrash.addCustomInfo("code", Variables.getGsStudentInfo()?.code)
                        UMCrash.addCustomInfo("name", Variables.getGsStudentInfo()?.name)
                        UMCrash.addCustomInfo("studentId", Variables.getGsStudentInfo()?.studentId)
                    }
                } else Variables.setGsStudentInfo(GSStudentInfo())
            }
            //爱学习用户登录初始化
            initAiXueXiUserInfo()
            // An absent or empty "list" sets the global user list to null, not to an empty list.
            settings.getString("list", "").apply {
                Variables.setUserInfoList(
                    if (!TextUtils.isEmpty(this)) {
                        JSON.parseArray(
                            this, GSStudentInfo::class.java
                        )
                    } else
                        null
                )
            }

        }
    }

    /**
     * 爱学习用户登录初始化
     */
    @JvmStatic
    fun initAiXueXiUserInfo() {
        // Nothing is sent unless all three hold: the terms are accepted, the SDK reports ready and
        // Variables returns a non-null student.
        if (PrivacyManager.isAgreePrivacyAndTeenager()) {
            if (TokenHelper.isAiXueXiSdkReady()) {
                // Inside apply, the fields belong to the stored student. A null gsId is replaced
                // by an empty string, so the shared constant never becomes null.
                Variables.getGsStudentInfo()?.apply {
                    // Null fields, userId among them, are passed through unchanged.
                    SDKConfig.initInfo(
                        studentId,
                        userId,
                        phone,
                        name,
                        headerImgUrl,
                        gender,
                        1,
                        Constants.institutionName,
                        Variables.getPTOKEN()
                    )
                    // the modules' routes (BXSDKUtil, PushTools) name the student by this gsId
                    com.brararel.base.STBaseConstants.gsId = gsId ?: ""
                }
            }
        }
    }

    /**
     * 刷新全局用户信息
     */
    @JvmStatic
    fun refreshGlobalUserInfo(context: Context?, refreshQiYu: (() -> Unit)? = null) {
        var settings: SharedPreferences? = null
        if (context != null) {
            settings = XMLParseInstrumentation.getSharedPreferences(context, "userInfo", Context.MODE_PRIVATE)
        }
        if (settings != null) {
            settings.getString("data", "").apply {
                if (!TextUtils.isEmpty(this)) {
                    Variables.setGsStudentInfo(FastJsonInstrumentation.parseObject(this, GSStudentInfo::class.java))
                    // The callback runs only when stored data exists, and only after Variables
                    // holds the new student, so it reads the refreshed values.
                    refreshQiYu?.invoke()
                } else Variables.setGsStudentInfo(GSStudentInfo())
            }
        }
    }
}
