/*
 * Pairs status and error fields with an optional AppUpgradeEntity body.
 */
package com.soldador.base.net.model

data class AppUpgradePackEntity(
        val status: Int,
        val errorCode: Int,
        val errorMessage: String,
        val body:AppUpgradeEntity?)
