package com.soldador.englishhomework.fragment

import com.soldador.englishhomework.entity.voice.EnglishVoiceQuestionsBean
import com.soldador.englishhomework.inter.IControlListener
import com.brararel.base.STBaseFragment

/**
 * Base for voice question fragments. Every hook defaults to a no-op so subclasses override only
 * what they use.
 */
abstract class BaseVoiceCenterFragment : STBaseFragment(), IControlListener {

    /**
     * The default never returns null: it returns a new empty bean on each call.
     */
    // Callers use the property form of the two functions below.
    var tempResultBean: EnglishVoiceQuestionsBean
        @JvmName("tempResultBeanOf") get() = getTempResultBean() ?: EnglishVoiceQuestionsBean()
        @JvmName("tempResultBeanTo") set(value) = setTempResultBean(value)

    open fun getTempResultBean(): EnglishVoiceQuestionsBean? {
        return EnglishVoiceQuestionsBean()
    }

    open fun setTempResultBean(englishVoiceQuestionsBean: EnglishVoiceQuestionsBean) {

    }

    open fun startDelayedPlay(){

    }

    open fun chagePage(){

    }
}
