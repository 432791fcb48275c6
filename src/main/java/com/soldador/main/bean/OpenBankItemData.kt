/*
 * Holds one bank's code, name and Pinyin, all as mutable non-null strings.
 */
package com.soldador.main.bean

data class OpenBankItemData(
    var bankCode: String, // ABC
    var bankName: String, // 中国农业银行
    var Pinyin: String // Zhongguonongyeyinhang
)
