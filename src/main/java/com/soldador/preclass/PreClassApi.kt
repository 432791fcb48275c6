/*
 * Holds the pre-class endpoint URLs, each appended to the base address Variables.server returns.
 */
package com.soldador.preclass

import com.soldador.base.global.Variables

/**
 * The pre-class exercise library's endpoints.
 */
object PreClassApi {

    private val BASE_URL: String = Variables.server("https://openapi.learning-platform.example/xsd/")

    //英语预习观看时长
    val englishPreparation = "${BASE_URL}preclass/englishPreparation"
}
