/*
 * Turns raw OrientationEventListener angles into three bands (portrait, left landscape and right
 * landscape) and notifies every added listener only when the band changes. oldDegrees holds the
 * last band and is the state compared on each reading. Use it in this order: register creates the
 * system listener, listeners are added, onStart and onStop enable and disable it, and unregister
 * drops it and clears the listeners. onStart before register does nothing.
 */
package com.soldador.axxolcomm.media.cam

import android.content.Context
import android.view.OrientationEventListener

class CamSensorHelper(val mContext: Context) {
    private var mOrientationEventListener: OrientationEventListener? = null
    /**
     * Duplicates are kept, so a listener added twice is called twice. Only unregister removes
     * listeners.
     */
    private val sensorChangedList by lazy {
        arrayListOf<OnSensorChangedListener>()
    }
    /**
     * -1 until the first reading inside a band, then always one of the three companion constants.
     */
    var oldDegrees = -1

    fun register() {

        // Each call builds a new listener, and it stays disabled until onStart.
        mOrientationEventListener = object : OrientationEventListener(mContext) {
            override fun onOrientationChanged(orientation: Int) {
                // Every raw angle goes out before any filtering, including -1 for a device lying
                // flat.
                for (sensorChangedListener in sensorChangedList) {
                    sensorChangedListener?.originalCallBack(orientation)
                }
                if (-1 == orientation) {
                    // 手机平放时，检测不到有效的角度
                    return;
                }
                // Example: 270 with oldDegrees 0 fires onLandLeft and stores 90. A following 265
                // stores 90 again and fires nothing.
                if (orientation in 261..279) {//向左转屏
                    if (oldDegrees != degreesLandLeft) {
                        for (sensorChangedListener in sensorChangedList) {
                            sensorChangedListener?.onLandLeft()
                        }

                    }
                    oldDegrees = degreesLandLeft
                } else if ((orientation in 171..189) || orientation < 10 || orientation > 350) {//竖屏
                    if (oldDegrees != degreesPortrait) {
                        for (sensorChangedListener in sensorChangedList) {
                            sensorChangedListener?.onPortrait(oldDegrees)
                        }
                        // The first portrait reading after start, when no band is stored yet, is
                        // reported as last-left. For example, a reading of 90 stores 270, and a
                        // later 0 fires onPortrait(270) and then onPortraitLastRight.
                        if (oldDegrees == -1) {
                            for (sensorChangedListener in sensorChangedList) {
                                sensorChangedListener?.onPortraitLastLeft()
                            }
                        } else {
                            when (oldDegrees) {
                                degreesLandLeft -> {
                                    for (sensorChangedListener in sensorChangedList) {
                                        sensorChangedListener?.onPortraitLastLeft()
                                    }
                                }
                                degreesLandRight -> {
                                    for (sensorChangedListener in sensorChangedList) {
                                        sensorChangedListener?.onPortraitLastRight()
                                    }
                                }
                            }
                        }
                    }
                    oldDegrees = degreesPortrait
                } else if (orientation in 86..99) {//向右转屏
                    if (oldDegrees != degreesLandRight) {
                        for (sensorChangedListener in sensorChangedList) {
                            sensorChangedListener?.onLandRight()
                        }
                    }
                    oldDegrees = degreesLandRight
                }

            }
        }
    }


    /**
     * A null listener is ignored.
     */
    fun addOnSensorChangedListener(listener: OnSensorChangedListener?) {
        listener?.let { sensorChangedList.add(it) }
    }


    fun onStart() {
        if (mOrientationEventListener != null) {
            mOrientationEventListener?.enable()
        }
    }


    fun onStop() {
        if (mOrientationEventListener != null) {
            mOrientationEventListener?.disable()
        }
    }


    /**
     * oldDegrees is not reset, so after a new register the first reading is compared with the band
     * stored before.
     */
    fun unregister() {

        if (mOrientationEventListener != null) {
            mOrientationEventListener?.disable()
        }

        mOrientationEventListener = null

        sensorChangedList.clear()

    }


    companion object {
        const val degreesPortrait = 0
        const val degreesLandLeft = 90
        const val degreesLandRight = 270
    }

    /**
     * Implementers must provide onLandLeft and onLandRight. The other methods have empty defaults.
     */
    interface OnSensorChangedListener {
        //竖屏
        fun onPortrait(old: Int) {}

        //初始化
        fun onPortraitLastLeft() {}

        fun onPortraitLastRight() {}


        //左横屏
        fun onLandLeft()

        //右横屏
        fun onLandRight()

        fun originalCallBack(orientation: Int) {}
    }

}
