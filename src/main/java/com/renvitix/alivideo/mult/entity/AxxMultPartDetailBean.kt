/*
 * Serializable holder of a part's nullable begin, end and duration values.
 */
package com.renvitix.alivideo.mult.entity

import java.io.Serializable

data class AxxMultPartDetailBean(
    var beginTime: Double? = 0.0,
    var endTime: Double? = 0.0,
    var duration: Double? = 0.0
) : Serializable
