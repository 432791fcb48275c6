/*
 * Holds a pinyin key together with the OpenBankItemData entries grouped under it.
 */
package com.soldador.main.bean

data class OpenBankEntity(
    var pinyin: String, // A
    var items:List<OpenBankItemData>
)
