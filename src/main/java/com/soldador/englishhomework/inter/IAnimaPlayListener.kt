package com.soldador.englishhomework.inter

/**
 * A reward animation has played to its end.
 */
interface IAnimaPlayListener {
    fun onPlayAnimationEnd()
}
