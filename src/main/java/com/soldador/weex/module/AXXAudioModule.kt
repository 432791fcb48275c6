/*
 * Plays sounds for the web bridge through two independent players: a NavPlayer for named clips
 * with optional looping, and a lazily built MediaPlayer for streamed URLs. Online playback reports
 * to the most recent JS callback with a code of "0" on error, "1" on completion and "2" on pause.
 * Activity pause halts both players. Resume restarts the NavPlayer only while looping is set, and
 * destroy releases both players.
 */
package com.soldador.weex.module

import android.media.AudioManager
import android.media.MediaPlayer
import com.alibaba.fastjson.JSONObject
import com.soldador.base.hybrid.base.JSMethod
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.solvadex.utils.LOGGER
import com.brararel.player.NavPlayer
import com.brararel.player.OnPlayerStatusListener

class AXXAudioModule : AXXBaseModule(), OnPlayerStatusListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

    private var mIPlayerView: NavPlayer? = null
    private var mCallBack: CallBackFunction? = null
    private var mMediaPlayer: MediaPlayer? = null
    /**
     * Set by gsPlayAudio and cleared on destroy; it decides whether onActivityResume restarts the
     * clip.
     */
    private var mLoop = false

    @JSMethod(uiThread = true)
    fun gsPlayAudio(params: String?,callbackId:String?) {
        if (mIPlayerView == null)
            mIPlayerView = NavPlayer(0)
        // Bad JSON, or a "loop" key holding null so that the !! throws, is caught and logged; in
        // that case mLoop keeps its previous value.
        try {
            val obj = JSONObject.parseObject(params)
            mIPlayerView?.setOnPlayerStatusListener(this)
            if (obj.containsKey("loop")) {
                val b = obj.getBoolean("loop")
                mLoop = b!!
                mIPlayerView?.run {
                    reCreate(obj.getString("name"), obj.getBoolean("loop")!!)
                }
            } else {
                mLoop = false
                mIPlayerView?.run { reCreate(obj.getString("name"), false) }
            }
        } catch (e: Exception) {
            LOGGER.log(e)
        }

    }

    @JSMethod(uiThread = true)
    fun gsStopAudio(params: String?,callbackId:String?) {
        // Pauses instead of stopping and keeps mLoop, so a looping clip starts again on the next
        // activity resume.
        if (mIPlayerView?.isPlaying == true)
            mIPlayerView?.pause()
    }

    @JSMethod
    fun gsPlayOnLineAudio(params: String?, callback: CallBackFunction?) {
        // Only the latest callback is kept, so earlier callers get no more status codes.
        mCallBack = callback
        if (mMediaPlayer == null) {
            mMediaPlayer = MediaPlayer()
            mMediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
            mMediaPlayer?.setOnPreparedListener(this)
            mMediaPlayer?.setOnCompletionListener(this)
            mMediaPlayer?.setOnErrorListener(this)
        }
        try {
            val obj = JSONObject.parseObject(params)
            // reset returns a reused player to the idle state, which setDataSource requires.
            mMediaPlayer?.reset()
            mMediaPlayer?.setDataSource(obj.getString("url"))
            // Prepares asynchronously, and playback begins in onPrepared(MediaPlayer).
            mMediaPlayer?.prepareAsync()
        } catch (e: Exception) {
            LOGGER.log(e)
        }

    }

    @JSMethod
    fun gsPauseOnLineAudio() {
        try {
            val obj = JSONObject()
            // Sent to any stored callback before stopping, including on every activity pause, even
            // when nothing is playing.
            obj.put("code", "2")
            mCallBack?.onCallBack(obj.toJSONString())
            mMediaPlayer?.stop()
            mMediaPlayer?.reset()
        } catch (e: Exception) {
            LOGGER.log(e)
        }

    }

    override fun onPrepared(mp: MediaPlayer) {
        if (mMediaPlayer?.isPlaying == false) {
            try {
                mMediaPlayer?.start()
            } catch (e: Exception) {
                LOGGER.log(e)
            }

        }
    }

    override fun onCompletion(mp: MediaPlayer) {
        val obj = JSONObject()
        obj.put("code", "1")
        mCallBack?.onCallBack(obj.toJSONString())
    }

    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        val obj = JSONObject()
        obj.put("code", "0")
        mCallBack?.onCallBack(obj.toJSONString())
        // Returning false makes MediaPlayer also call onCompletion, so the callback gets "0" and
        // then "1".
        return false
    }

    /**
     * Handles NavPlayer's prepare event, registered in gsPlayAudio, and starts the clip once it is
     * ready.
     */
    override fun onPrepared(tag: Int) {
        if (mIPlayerView?.isPlaying == false) {
            mIPlayerView?.play()
        }
    }

    override fun onCompletion(tag: Int) {

    }

    override fun onActivityResume() {
        super.onActivityResume()
        if (mLoop) {
            if (mIPlayerView?.isPlaying == false) {
                mIPlayerView?.play()
            }
        }
    }

    override fun onActivityPause() {
        super.onActivityPause()
        if (mIPlayerView?.isPlaying == true)
            mIPlayerView?.pause()
        gsPauseOnLineAudio()
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        mLoop = false
        mIPlayerView?.destroy()
        try {
            mMediaPlayer?.stop()
            mMediaPlayer?.release()
            // Set to null so that a later gsPlayOnLineAudio builds a new player with its
            // listeners.
            mMediaPlayer = null
        } catch (e: Exception) {
            LOGGER.log(e)
        }


    }


    override fun getModuleName(): String {
        return "audio"
    }
}
