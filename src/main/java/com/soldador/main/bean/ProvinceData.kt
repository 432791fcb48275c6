/*
 * Holds a response with string AppendData, integer Code and ResultType, and an untyped Message.
 */
package com.soldador.main.bean

data class ProvinceData(
    val AppendData: List<String>,
    val Code: Int,
    val Message: Any,
    val ResultType: Int
)
