package com.soldador.newgrouplive.config

/**
 * 清晰度: the text shown when switching, and the remote stream asked for (0 big stream, 1 small stream).
 */
enum class ResolutionsMode(val des: String, val streamType: Int) {
    TURBO("极速", 1),
    HD("高清", 0),
    SD("标清", 1)
}
