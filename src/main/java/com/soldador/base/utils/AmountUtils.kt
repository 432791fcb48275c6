/*
 * Formats amounts as strings with exactly two decimals, rounding half up; the Float and
 * one-argument overloads all pass into the String-and-Boolean overload.
 */
package com.soldador.base.utils

import java.math.BigDecimal
import java.math.RoundingMode

class AmountUtils {

    companion object {
        fun convert(amount: Float?): String {
            return convert(amount?.toString(), false)
        }

        fun convert(amount: Float?, isAbsolute: Boolean): String {
            return convert(amount?.toString(), isAbsolute)
        }

        fun convert(amount: String?): String {
            return convert(amount, false)
        }

        /**
         * 保留两位小数（四舍五入），空值或无法解析时返回 "0.00"
         *
         * @param isAbsolute 是否取绝对值
         */
        fun convert(amount: String?, isAbsolute: Boolean): String {
            try {
                var value = if (amount.isNullOrEmpty()) BigDecimal("0") else BigDecimal(amount)
                if (isAbsolute) {
                    value = value.abs()
                }
                // Example: "2.345" gives "2.35", and "-2.345" with isAbsolute gives "2.35"; text
                // BigDecimal cannot parse throws and falls through to "0.00".
                return value.setScale(2, RoundingMode.HALF_UP).toString()
            } catch (e: Exception) {
                return "0.00"
            }
        }
    }

}
