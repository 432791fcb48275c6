/*
 * Builds the teaching-mode and semester tags drawn before a class title, sends analytics events
 * only after privacy consent, picks the student's grade and loads avatars. Everything reads global
 * state in Variables, so results depend on gsOption and gsStudentInfo having been loaded, and
 * getUserGradeNew also writes to that state by filling a default grade list. Event ids are looked
 * up through Constants.bpMap, which sendBP fills from the stored "bp" JSON while the map is empty.
 * The chosen grade is kept under the "chooseGrade" preference key, which getUserGrade reads first.
 */
package soldador.com.jion.util

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.soldador.base.BaseSdkConfig
import com.soldador.base.entity.GSOption
import com.soldador.base.global.GSLog
import com.soldador.base.global.Variables
import com.soldador.base.manager.PrivacyManager
import com.soldador.base.utils.ClassNatureUtil
import com.soldador.student.R
import com.soldador.ui.widget.TagTextView
import com.umeng.analytics.MobclickAgent

import soldador.com.jion.application.Constants
import soldador.com.jion.application.WeexApplication
import soldador.com.jion.studentapp.bean.GSGrade

object Utils {
    @JvmStatic
    fun setClassTag(
        view: TagTextView?,
        semester: String?,
        wayOfTeaching: String?,
        content: String?
    ) {
        // Labels and drawables are always added in pairs, so index i of list matches index i of
        // listDrawable when both reach setContentAndTagNew.
        val list = ArrayList<String>()
        val listDrawable = ArrayList<Drawable?>()
        // isEnd records whether the configured icons already produced a tag, so the hard-coded
        // fallback runs only when they did not; it is reset before the semester pass.
        var isEnd = false
        if ((Variables.gsOption?.wayCfgs?.size ?: 0) > 0) {
            // When configured modes exist, precision content takes the precision tag and skips
            // mode matching entirely.
            if (ClassNatureUtil.isPrecision(content)) {
                list.add("精准学")
                listDrawable.add(getDrawable(R.drawable.ic_tag_recision))
                isEnd = true
            } else {
                // Every entry whose wayOfTeaching matches and has a drawable adds a tag, so
                // duplicate matches give duplicate tags; a match without a drawable is ignored and
                // leaves the fallback open.
                for (object1 in Variables.gsOption!!.wayCfgs!!) {
                    if (object1?.wayOfTeaching == wayOfTeaching && object1!!.icon.iconDrawable != null) {
                        val tagName = object1.name

                        list.add(tagName)
                        listDrawable.add(object1.icon.iconDrawable)

                        isEnd = true
                    }
                }
            }
        }
        // Fallback when no configured tag was added. Example: wayCfgs empty, wayOfTeaching "2",
        // non-precision content gives one tag with tag_double, while an unknown code such as "9"
        // adds nothing. With an empty wayOfTeaching no teaching tag is shown, even for precision
        // content.
        if (!isEnd && !TextUtils.isEmpty(wayOfTeaching)) {
            val tag = wayOfTeaching
            if (ClassNatureUtil.isPrecision(content)) {
                list.add("精准学")
                listDrawable.add(getDrawable(R.drawable.ic_tag_recision))
            } else {

                when (tag) {
                    "0" -> {
                        list.add("面授")
                        listDrawable.add(getDrawable(R.drawable.tag_face))
                    }
                    "1" -> {
                        list.add("面授PLUS")
                        listDrawable.add(getDrawable(R.drawable.tag_plus))
                    }
                    "2" -> {
                        list.add("双师")
                        listDrawable.add(getDrawable(R.drawable.tag_double))
                    }
                    "3" -> {
                        list.add("直播")
                        listDrawable.add(getDrawable(R.drawable.tag_live))
                    }
                    "4" -> {
                        list.add("录播")
                        listDrawable.add(getDrawable(R.drawable.tag_video))
                    }
                }
            }
        }
        isEnd = false
        // Same pattern for semesters: configured icons first, hard-coded drawables only if none
        // matched.
        if ((Variables.gsOption?.semesterIcons?.size ?: 0) > 0) {
            for (object1 in Variables.gsOption!!.semesterIcons!!) {
                if (object1.semester == semester && object1.icon.iconDrawable != null) {
                    // Codes other than "1", "2" and "4" get the same label as "3".
                    val tagName = when (semester) { "1" -> "秋"; "2" -> "寒"; "4" -> "暑"; else -> "春" }

                    list.add(tagName)
                    listDrawable.add(object1.icon.iconDrawable)

                    isEnd = true
                }
            }
        }
        // Codes outside "1" to "4" add no semester tag.
        if (!isEnd && !TextUtils.isEmpty(semester)) {
            val tag = semester
            when (tag) {
                "1" -> {
                    list.add("秋")
                    listDrawable.add(getDrawable(R.drawable.ic_tag_autumn))
                }
                "2" -> {
                    list.add("寒")
                    listDrawable.add(getDrawable(R.drawable.ic_tag_cold))
                }
                "3" -> {
                    list.add("春")
                    listDrawable.add(getDrawable(R.drawable.ic_tag_spring))
                }
                "4" -> {
                    list.add("暑")
                    listDrawable.add(getDrawable(R.drawable.ic_tag_summer))
                }
            }
        }
        // With a null view the tags are still built but nothing is shown.
        view?.setContentAndTagNew(content, list, listDrawable)
    }

    private fun getDrawable(drawableId: Int): Drawable? {
        // Resolves through the application context, so it works without a live Activity.
        return ContextCompat.getDrawable(WeexApplication.application, drawableId)
    }

    /**
     * @param eventName 事件id
     * @param eventType 需要上传事件的的属性集合
     */
    @JvmStatic
    fun sendBP(eventName: String?, eventType: Map<String, Any?>?) {
        // Nothing is sent until the user has agreed to the privacy and teenager terms.
        if (!PrivacyManager.isAgreePrivacyAndTeenager()) return
        // The current Activity is held through a reference whose get() can be null; a cleared one
        // drops the event.
        if (BaseSdkConfig.currentMActivity == null || BaseSdkConfig.currentMActivity?.get() == null) {
            return
        } else {
            var uniqueId: String? = null
            // Once the cached map holds entries it is used as is; the stored "bp" JSON is parsed
            // only while the map is null or empty, and the result becomes the cache for later
            // calls.
            if (Constants.bpMap != null && !Constants.bpMap!!.isEmpty()) {
                uniqueId = Constants.bpMap!![eventName] as String?
            } else {
                val userInfo: SharedPreferences? =
                    BaseSdkConfig.currentMActivity?.get()?.getSharedPreferences(
                        "userInfo",
                        Activity.MODE_PRIVATE
                    )
                if (userInfo == null) {
                    return
                } else {
                    // A missing or empty "bp" value leaves uniqueId null, so the event is dropped
                    // and the next call reads the preference again.
                    val bp = userInfo.getString("bp", "")
                    if (!TextUtils.isEmpty(bp)) {
                        Constants.bpMap = JSONObject.parseObject(bp)
                        uniqueId = Constants.bpMap!![eventName] as String?
                    }
                }
            }
            // Events whose name has no id in the map are not sent.
            if (uniqueId == null || uniqueId.length == 0) {
                return
            } else {
                // The reference is read again here, so an Activity cleared during the lookup drops
                // the event.
                if (BaseSdkConfig.currentMActivity?.get() == null) return
                if (eventType != null) {
                    // Properties are sent as strings: each value goes through toString and null
                    // becomes empty, e.g. {"count": 3, "tab": null} is sent as {"count": "3",
                    // "tab": ""}.
                    MobclickAgent.onEvent(BaseSdkConfig.currentMActivity?.get(), uniqueId, eventType.mapValues { it.value?.toString() ?: "" })

                    // The log keeps the original, unconverted values under one wrapper key.
                    val jsonObject = JSONObject()
                    jsonObject["属性"] = eventType
                    GSLog.e("埋点", "事件id:$uniqueId 属性集合:$jsonObject")

                } else {
                    MobclickAgent.onEvent(
                        BaseSdkConfig.currentMActivity?.get(),
                        uniqueId
                    )
                    GSLog.e("埋点", "事件id:$uniqueId")
                }
            }
        }
    }


    /**
     * @return true  表示 list为空
     */
    fun <T> isEmpty(list: List<T>?): Boolean {
        return list == null || list.isEmpty()
    }

    /**
     * 获取用户年级 --新方法
     */
    @JvmStatic
    fun getUserGradeNew(userInfo: SharedPreferences): GSGrade {
        // True when the option or its grades list is missing, or the list is empty. In that case
        // grades 1 to 12 are filled in as the default choices.
        val isEmpty = Variables.gsOption?.grades.isNullOrEmpty()
        // The defaults are written into Variables.gsOption itself, creating it when absent, so
        // every later caller sees grades "1" to "12"; this also guarantees the get(0) calls below
        // find an element.
        if (isEmpty) {
            //新方法 gsOption 为null时，
            if (Variables.gsOption == null) Variables.gsOption = GSOption()
            val list = ArrayList<String>()
            for (i in 1..12) {
                list.add(i.toString())
            }
            Variables.gsOption?.grades = list
        }

        // A student grade, when present, takes priority over the stored choice.
        val gsGrade: GSGrade = if (!TextUtils.isEmpty(Variables.gsStudentInfo?.grade)) {
            val isContain =
                Variables.gsOption?.grades?.contains(Variables.gsStudentInfo?.grade) == true

            // Example: offered grades ["7","8","9"] with student grade "3" is not contained, so
            // the first offered code "7" gives GSGrade("7", ...).
            val chosen = if (isContain) {
                GSGrade(Variables.gsStudentInfo?.grade, Variables.gsStudentInfo?.gradeName)
            } else {
                // A first offered code outside 2 to 12 falls back to grade 3.
                val grade = Variables.gsOption?.grades?.get(0)
                when (grade) {
                    "2" -> GSGrade("2", "二年级")
                    "3" -> GSGrade("3", "三年级")
                    "4" -> GSGrade("4", "四年级")
                    "5" -> GSGrade("5", "五年级")
                    "6" -> GSGrade("6", "六年级")
                    "7" -> GSGrade("7", "初一")
                    "8" -> GSGrade("8", "初二")
                    "9" -> GSGrade("9", "初三")
                    "10" -> GSGrade("10", "高一")
                    "11" -> GSGrade("11", "高二")
                    "12" -> GSGrade("12", "高三")
                    else -> GSGrade("3", "三年级")
                }
            }

            // Only this branch stores the result, overwriting any earlier choice on every call;
            // apply writes asynchronously.
            userInfo.edit()
                .putString("chooseGrade", JSONObject.toJSONString(chosen))
                .apply()
            chosen

        } else {
            // Without a student grade, a stored choice is returned as saved; otherwise the first
            // offered grade is mapped as above but not stored.
            val grade1 = userInfo.getString("chooseGrade", "")
            if (TextUtils.isEmpty(grade1)) {
                val grade = Variables.gsOption?.grades?.get(0)
                when (grade) {
                    "2" -> GSGrade("2", "二年级")
                    "3" -> GSGrade("3", "三年级")
                    "4" -> GSGrade("4", "四年级")
                    "5" -> GSGrade("5", "五年级")
                    "6" -> GSGrade("6", "六年级")
                    "7" -> GSGrade("7", "初一")
                    "8" -> GSGrade("8", "初二")
                    "9" -> GSGrade("9", "初三")
                    "10" -> GSGrade("10", "高一")
                    "11" -> GSGrade("11", "高二")
                    "12" -> GSGrade("12", "高三")
                    else -> GSGrade("3", "三年级")
                }
            } else {
                JSONObject.parseObject(grade1, GSGrade::class.java)
            }
        }
        return gsGrade


    }

    /**
     * 获取用户年级
     */
    @JvmStatic
    fun getUserGrade(userInfo: SharedPreferences): GSGrade {
        // Unlike getUserGradeNew, the stored choice comes first and gsOption is not consulted:
        // stored value, then the student's grade, then grade "3".
        val gradeString = userInfo.getString("chooseGrade", "")

        val gsGrade: GSGrade = if (TextUtils.isEmpty(gradeString)) {
            if (TextUtils.isEmpty(Variables.gsStudentInfo?.grade)) {
                GSGrade("3", "三年级")
            } else {
                GSGrade(Variables.gsStudentInfo?.grade, Variables.gsStudentInfo?.gradeName)
            }
        } else {
            JSONObject.parseObject(gradeString, GSGrade::class.java)
        }
        return gsGrade
    }

    @JvmStatic
    @JvmOverloads
    fun setAvatar(
        context: Context?, url: String?,
        target: ImageView?, gender: String? = Variables.gsStudentInfo?.gender ?: ""
    ) {
        var gender = gender
        // An empty gender counts as "1"; only "2" selects the other default image.
        if (TextUtils.isEmpty(gender)) {
            gender = "1"
        }
        var imgId = R.drawable.default_avator_nan
        if ("2" == gender) {
            imgId = R.drawable.default_avator_nv
        }
        val options = RequestOptions()
            .placeholder(imgId)
            .error(imgId)
        // URLs naming either default image are treated as no avatar, so the local resource is
        // loaded directly without the placeholder options.
        if (url == null || TextUtils.isEmpty(url) || url.contains("default_avator_nan") || url.contains(
                "default_avator_nv"
            )
        ) {
            // A null context or target skips loading silently in both branches.
            if (context == null || target == null) return
            Glide.with(context).load(imgId).into(target)
        } else {
            if (context == null || target == null) return
            Glide.with(context).load(url).apply(options).into(target)
        }
    }



}
