package com.callerex.gsl.gslsaascore.utils

import android.content.Context
import android.media.MediaPlayer
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes

/**
 * An image drawn over [root] (a ViewGroup, such as the page's content) that runs its actions one
 * after another: each added action starts once the ones before it are done.
 */
class Sprite(private val root: View) {

    private val image = ImageView(root.context)
    private val pending = ArrayDeque<Action>()
    private var busy = false

    fun texture(@DrawableRes res: Int): Sprite {
        image.setImageResource(res)
        return this
    }

    fun action(action: Action): Sprite {
        pending.addLast(action)
        if (!busy) next()
        return this
    }

    private fun next() {
        val action = pending.removeFirstOrNull()
        busy = action != null
        action?.run(this) { next() }
    }

    /** One step of the sprite; calls done when it is over. */
    interface Action {
        fun run(sprite: Sprite, done: () -> Unit)
    }

    /** The sprite's looks: where its centre sits (over a view's centre), its scale and alpha. */
    class Attrs {
        private var parent: View? = null
        private var target: View? = null
        private var scale: Float? = null
        private var alpha: Float? = null

        /** The sprite's centre at the centre of [target], both taken within [parent]. */
        fun location(parent: View, target: View): Attrs {
            this.parent = parent
            this.target = target
            return this
        }

        fun scale(scale: Float): Attrs {
            this.scale = scale
            return this
        }

        fun alpha(alpha: Float): Attrs {
            this.alpha = alpha
            return this
        }

        internal fun position(image: View): Pair<Float, Float>? {
            val p = parent ?: return null
            val t = target ?: return null
            val pl = IntArray(2).also { p.getLocationInWindow(it) }
            val tl = IntArray(2).also { t.getLocationInWindow(it) }
            return Pair(tl[0] - pl[0] + (t.width - image.width) / 2f, tl[1] - pl[1] + (t.height - image.height) / 2f)
        }

        internal fun apply(image: View) {
            position(image)?.let { image.x = it.first; image.y = it.second }
            scale?.let { image.scaleX = it; image.scaleY = it }
            alpha?.let { image.alpha = it }
        }

        internal fun animate(image: View, duration: Long, done: () -> Unit) {
            val a = image.animate().setDuration(duration)
            position(image)?.let { a.x(it.first).y(it.second) }
            scale?.let { a.scaleX(it).scaleY(it) }
            alpha?.let { a.alpha(it) }
            a.withEndAction(done).start()
        }
    }

    /** Plays a sound from the app's assets (the next action does not wait for it). */
    class PlaySound(private val context: Context, private val asset: String) : Action {
        override fun run(sprite: Sprite, done: () -> Unit) {
            runCatching {
                context.assets.openFd(asset).use { fd ->
                    MediaPlayer().apply {
                        setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
                        setOnCompletionListener { it.release() }
                        prepare()
                        start()
                    }
                }
            }
            done()
        }
    }

    /** Puts the sprite over the root with these looks. */
    class Show(private val attrs: Attrs) : Action {
        override fun run(sprite: Sprite, done: () -> Unit) {
            val image = sprite.image
            if (image.parent == null) {
                (sprite.root as ViewGroup).addView(image, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                image.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        v.removeOnLayoutChangeListener(this)
                        attrs.apply(image)
                        done()
                    }
                })
                return
            }
            attrs.apply(image)
            done()
        }
    }

    /** Moves the sprite to these looks over [duration] ms. */
    class Animate(private val duration: Long, private val attrs: Attrs) : Action {
        override fun run(sprite: Sprite, done: () -> Unit) {
            attrs.animate(sprite.image, duration, done)
        }
    }

    /** Runs the block at this point of the sequence. */
    class Run(private val block: () -> Unit) : Action {
        override fun run(sprite: Sprite, done: () -> Unit) {
            block()
            done()
        }
    }

    /** Takes the sprite off the root. */
    class Hide : Action {
        override fun run(sprite: Sprite, done: () -> Unit) {
            (sprite.image.parent as? ViewGroup)?.removeView(sprite.image)
            done()
        }
    }
}
