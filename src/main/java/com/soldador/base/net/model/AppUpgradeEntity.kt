/*
 * Immutable upgrade record; only url and isForceUpdate are nullable, the rest required.
 */
package com.soldador.base.net.model

data class AppUpgradeEntity(
    val id:Int,
    val appId:Int,
    val platformId:Int,
    val url:String?,
    val isForceUpdate:Int?,
    val version:String,
    val desc:String,
    val minVersion:String
)
