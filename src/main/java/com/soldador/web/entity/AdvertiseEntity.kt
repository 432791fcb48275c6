/*
 * Holds one advertising record: a nullable domain and a nullable tag list.
 */
package com.soldador.web.entity

data class AdvertiseEntity(
        val domain: String?,
        val tags: List<String>?
)
