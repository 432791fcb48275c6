/*
 * Mutable data holder for one task record with capitalized property names.
 */
package com.soldador.jion.preclass.entity

data class PreClassEntity(
    var Id: Int,
    var TaskName: String,
    var TaskUrl: String,
    var IsEnd: Boolean,
    var LastDuration: Int,
    var Rule: Int
)
