/*
 * A Handler that holds its IHandlerMessage target only weakly and passes messages on only while
 * that target is still usable. A Fragment must be added and have an activity. An Activity must not
 * be destroyed. getActivty runs the same checks to return the host Activity, or null.
 */
package com.soldador.newgrouplive.utils

import android.app.Activity
import android.os.Build
import android.os.Handler
import android.os.Message

import androidx.fragment.app.Fragment

import com.xs.utils.LogUtil

import java.lang.ref.WeakReference

/**
 * The no-argument Handler constructor binds to the looper of the thread that builds this handler.
 */
open class CommonHandler<T:IHandlerMessage> (t:T) : Handler() {
    private val TAG = CommonHandler::class.java.simpleName

    var reference: WeakReference<T>
    var className:String

    init {
        // Taken at construction, so log lines can still name the target after the weak reference
        // is cleared.
        className = t.javaClass.simpleName
        reference =  WeakReference<T>(t)
    }


    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)

        var t  = reference.get() ?: return
        if(t is Fragment){
            val fragment = t

            if(fragment?.activity == null || !fragment.isAdded){
                return
            }
        } else if(t is Activity){
            // isDestroyed needs API 17; below that level the message is delivered without an
            // Activity check.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && t.isDestroyed){
                LogUtil.i(TAG,"Activity is null or is isDestoryed, class : $className")
                return
            }
        }
        t!!.handlerCallback(msg)
    }
    fun getActivty(): Activity? {
        var t  = reference.get() ?:return null
        if(t is Fragment){
            val fragment = t

            if(fragment?.activity == null || !fragment.isAdded){
                LogUtil.i(TAG,"getActivity() is null or is not add, class : $className")
                return null
            }
            return fragment.activity
        } else if(t is Activity){
            // Below API 17 there is no isDestroyed, so isFinishing is used instead.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1){
                if(t.isFinishing){
                    LogUtil.i(TAG,"Activity is null or is isDestoryed, class : $className")
                    return null
                }
            } else {
                if(t.isDestroyed){
                    LogUtil.i(TAG,"Activity is null or is isDestoryed, class : $className")
                    return null
                }
            }
            return t
        } else {
            return null
        }
        return null
    }
}
