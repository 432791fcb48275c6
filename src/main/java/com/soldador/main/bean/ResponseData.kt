/*
 * Wraps a response whose AppendData is a list of OpenBankEntity groups.
 */
package com.soldador.main.bean

data class ResponseData(
    var AppendData: List<OpenBankEntity>,
)
