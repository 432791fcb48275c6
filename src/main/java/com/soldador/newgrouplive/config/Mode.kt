package com.soldador.newgrouplive.config

/**
 * 房间模式: big class (one lecturer to the whole class) or small class (groups with a tutor).
 */
enum class Mode {
    SMALL_CLASS,
    BIG_CLASS;

    fun isBigClass(): Boolean = this == BIG_CLASS
    @get:JvmName("isBigClassOf") val isBigClass: Boolean get() = isBigClass()
}
