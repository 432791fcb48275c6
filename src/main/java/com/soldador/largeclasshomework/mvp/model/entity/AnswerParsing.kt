package com.soldador.largeclasshomework.mvp.model.entity

/** An option of a sub question. */
class AnswerParsing(var option: String = "", var content: String = "")
