/*
 * Gathers a voice question's settings through chained setters and copies them onto a
 * VoiceControlView in one apply(view) call. Unset type and question fall back to the ones the
 * content view reports. Only whether a student-answer player exists reaches the view, not the
 * player itself. Calling apply(view) also loads the content view when the builder was given both
 * type and question, then refreshes the controls.
 */
package com.soldador.englishhomework.builder

import com.brararel.player.Player
import com.lanvatia.core.Engine
import com.soldador.englishhomework.entity.voice.EnglishVoiceQuestionsBean
import com.soldador.englishhomework.inter.IContentView
import com.soldador.englishhomework.inter.IControlListener
import com.soldador.englishhomework.status.TYPE
import com.soldador.englishhomework.view.VoiceContentView
import com.soldador.englishhomework.view.VoiceControlView

/**
 * Collects what a question's voice controls need (engine, paper, question, content view, page,
 * players, mode) and applies it to a VoiceControlView. Opt mode: 1 homework, 2 correction,
 * 4 review.
 */
class Builder {
    private var engine: Engine? = null
    private var token: String? = null
    private var pagerId = 0
    private var version: String? = null
    private var lessonId: String? = null
    private var classId: String? = null
    private var flag: String? = null
    private var type: TYPE? = null
    private var bean: EnglishVoiceQuestionsBean? = null
    private var contentView: IContentView? = null
    private var controlListener: IControlListener? = null
    private var answerPlayer: Player? = null
    private var studentAnswerPlayer: Player? = null
    private var optMode = 1

    /**
     * Inside these setters, apply is Kotlin's scope function returning this builder: the member
     * apply takes a view, not a lambda, so it is never picked.
     */
    fun addEngine(engine: Engine?) = apply { this.engine = engine }
    fun setToken(token: String?) = apply { this.token = token }
    fun setPagerId(pagerId: Int) = apply { this.pagerId = pagerId }
    fun setVersion(version: String?) = apply { this.version = version }
    fun setLessonId(lessonId: String?) = apply { this.lessonId = lessonId }
    fun setClassId(classId: String?) = apply { this.classId = classId }
    fun setFlag(flag: String?) = apply { this.flag = flag }
    fun setType(type: TYPE?) = apply { this.type = type }
    fun setEnglishVoiceQuestionsBean(bean: EnglishVoiceQuestionsBean?) = apply { this.bean = bean }
    fun setupWithContentView(contentView: IContentView?) = apply { this.contentView = contentView }
    fun setControlListener(controlListener: IControlListener?) = apply { this.controlListener = controlListener }
    fun addAnswerPlayer(player: Player?) = apply { this.answerPlayer = player }
    fun addStudentAnswerPlayer(player: Player?) = apply { this.studentAnswerPlayer = player }
    fun setOptMode(optMode: Int) = apply { this.optMode = optMode }

    fun apply(view: VoiceControlView?) {
        // A null view makes the whole call a no-op.
        view ?: return
        view.engine = engine
        view.token = token
        view.pagerId = pagerId
        view.version = version
        view.lessonId = lessonId
        view.classId = classId
        view.flag = flag
        // An explicit type or question wins; otherwise the content view's own value is used, and
        // both may end up null.
        view.type = type ?: contentView?.type
        view.bean = bean ?: contentView?.englishVoiceQuestionsBean
        view.contentView = contentView
        view.controlListener = controlListener
        // Only the player's presence is kept; it makes the "我的" button visible even before a
        // recording URL exists.
        view.hasStudentAnswerPlayer = studentAnswerPlayer != null
        view.optMode = optMode
        // given a type and a question, the content view shows them (the predicted-reading view loads itself)
        val t = type
        val b = bean
        // Loads only with values given to the builder, not with fallbacks, and only when the
        // content view is a VoiceContentView.
        if (t != null && b != null) (contentView as? VoiceContentView)?.load(t, b)
        // Runs last, so button visibility is computed from the question just assigned.
        view.notifyDataSetChanged()
    }
}
