/*
 * Holds two compile-time string constants, "0" and "1", in a companion object.
 */
package com.soldador.web.constant

class ContractConstant {

    companion object {
        const val BACKMODEL_0 = "0"
        const val BACKMODEL_1 = "1"
    }
}
