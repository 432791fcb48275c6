package com.soldador.study.entity

import com.alibaba.fastjson.annotation.JSONField

/**
 * The "trace to the source" guide of a lesson: the immersive lesson package it opens and whether it
 * is a featured one.
 */
class TutorialEntity {
    var TOLLessonDetailDto: TolLessonDetailPackageEntity? = null

    @JSONField(name = "IsHighlight")
    var IsHighlight: Boolean = false

    fun isHighlight(): Boolean = IsHighlight
}
