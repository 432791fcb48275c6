/*
 * Builds the tag labels and icons shown beside a course's content and passes them to a
 * TagTextView, and checks the app's package name. The teaching-way tag is added first, then the
 * semester tag. Each tag is first looked up in the global GSOption config, and the bundled
 * drawables are used only when the config added nothing. tagNames and icons are parallel lists
 * filled in step, so each label has its icon at the same index.
 */
package com.soldador.study.utils

import android.graphics.drawable.Drawable
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.soldador.base.BaseSdkConfig
import com.soldador.base.entity.GSOption
import com.soldador.base.global.Variables
import com.soldador.base.utils.ClassNatureUtil
import com.soldador.study.R
import com.soldador.ui.widget.TagTextView

object StudyUtils {
    /**
     * 按授课方式和学期为课程内容设置标签，优先使用配置中的图标
     */
    @JvmStatic
    fun setClassTag(
        view: TagTextView?,
        semester: String?,
        wayOfTeaching: String?,
        content: String?
    ) {
        // Every branch adds to both lists together, and a missing drawable is added as null rather
        // than skipped, so the two lists always stay the same length.
        val tagNames = mutableListOf<String>()
        val icons = mutableListOf<Drawable?>()
        var isShowWay = false
        // A null option or a null wayCfgs counts as size 0, so the config is used only when it has
        // entries.
        if (Variables.getGsOption()?.wayCfgs?.size ?: 0 > 0) {
            // Precision content takes priority over the config and always gives the single
            // precision tag with its bundled icon.
            if (ClassNatureUtil.isPrecision(content)) {
                tagNames.add("精准学")
                icons.add(getDrawable(R.drawable.ic_tag_recision))
                isShowWay = true;
            } else {
                // Each matching entry that has an icon adds its own tag, so two matching entries
                // give two tags, and entries without an iconDrawable are skipped.
                Variables.getGsOption()!!.wayCfgs?.forEach {
                    if (it?.wayOfTeaching == wayOfTeaching && it.icon.iconDrawable != null) {
                        tagNames.add(it.name)
                        icons.add(it.icon.iconDrawable)
                        isShowWay = true
                    }
                }
            }
        }
        // This runs only when the config added nothing. An empty wayOfTeaching gives no
        // teaching-way tag, even for precision content.
        if (!isShowWay && !TextUtils.isEmpty(wayOfTeaching)) {
            if (ClassNatureUtil.isPrecision(content)) {
                tagNames.add("精准学")
                icons.add(getDrawable(R.drawable.ic_tag_recision))
            } else {
                // Codes outside "0" to "4" add no teaching-way tag.
                when (wayOfTeaching) {
                    "0" -> {
                        tagNames.add("面授")
                        icons.add(getDrawable(R.drawable.tag_face))
                    }
                    "1" -> {
                        tagNames.add("面授PLUS")
                        icons.add(getDrawable(R.drawable.tag_plus))
                    }
                    "2" -> {
                        tagNames.add("双师")
                        icons.add(getDrawable(R.drawable.tag_double))
                    }
                    "3" -> {
                        tagNames.add("直播")
                        icons.add(getDrawable(R.drawable.tag_live))
                    }
                    "4" -> {
                        tagNames.add("录播")
                        icons.add(getDrawable(R.drawable.tag_video))
                    }
                }
            }
        }

        var isShowSemester = false
        if (Variables.getGsOption()?.semesterIcons?.size ?: 0 > 0) {
            Variables.getGsOption()!!.semesterIcons?.let {
                it.forEach { item ->
                    if (item.semester == semester && item.icon.iconDrawable != null) {
                        // The label comes from the semester code, and "3" or any other value falls
                        // to "春". For example, semester "1" with a configured icon gives "秋" with
                        // the configured drawable.
                        tagNames.add(when (semester) { "1" -> "秋"; "2" -> "寒"; "4" -> "暑"; else -> "春" })
                        icons.add(item.icon.iconDrawable)
                        isShowSemester = true
                    }
                }
            }
        }

        // Unknown semester codes add no tag.
        if (!isShowSemester && !TextUtils.isEmpty(semester)) {
            when (semester) {
                "1" -> {
                    tagNames.add("秋")
                    icons.add(getDrawable(R.drawable.ic_tag_autumn))
                }
                "2" -> {
                    tagNames.add("寒")
                    icons.add(getDrawable(R.drawable.ic_tag_cold))
                }
                "3" -> {
                    tagNames.add("春")
                    icons.add(getDrawable(R.drawable.ic_tag_spring))
                }
                "4" -> {
                    tagNames.add("暑")
                    icons.add(getDrawable(R.drawable.ic_tag_summer))
                }
            }
        }
        // With a null view, the lists are built and then dropped.
        view?.setContentAndTagNew(content, tagNames, icons)
    }

    /**
     * Returns null when there is no base context, and callers still add that null to keep the
     * lists aligned.
     */
    private fun getDrawable(drawableId: Int): Drawable? {
        var drawable: Drawable? = null
        val baseContext = BaseSdkConfig.getBaseContext()
        if (baseContext != null) {
            drawable = ContextCompat.getDrawable(baseContext, drawableId)
        }
        return drawable
    }

    fun isSoldaDor(): Boolean {
        var baseContext = BaseSdkConfig.getBaseContext();
        // This is false when there is no base context.
        return baseContext?.packageName == "com.soldador.student"
    }

    fun isCalleRex(): Boolean {
        var baseContext = BaseSdkConfig.getBaseContext();
        return baseContext?.packageName == "soldador.com.jion"
    }
}
