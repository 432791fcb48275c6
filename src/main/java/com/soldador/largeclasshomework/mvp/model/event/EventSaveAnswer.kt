package com.soldador.largeclasshomework.mvp.model.event

import com.soldador.largeclasshomework.mvp.model.entity.AnswerCacheEntity

/** The current question's answer changed. */
class EventSaveAnswer(val data: AnswerCacheEntity?)
