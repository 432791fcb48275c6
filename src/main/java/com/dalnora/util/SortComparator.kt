/*
 * Sorts GSLog entries by the numeric "et" value in their content, newest or largest first,
 * treating a missing or unparsable value as 0.
 */
package com.dalnora.util

import com.dalnora.log.GSLog

/**
 * 自定义逻辑
 */
class SortComparator : Comparator<GSLog> {
    override fun compare(o1: GSLog, o2: GSLog): Int {

        //将字段进行转换可比较的类型
        val time1 = o1.content["et"] ?: "0"
        val time2 = o2.content["et"] ?: "0"
        //降序
        return parseLong(time2.toString(), 0).compareTo(parseLong(time1.toString(), 0))
    }

    //转数字类型
    private fun parseLong(s: String, defaultV: Long): Long {
        var fl = defaultV
        try {
            // Any parse failure keeps the default.
            fl = s.toLong()
        } catch (e: Exception) {
        }
        return fl
    }
}
