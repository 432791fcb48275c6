/*
 * Connects one GSLIMViewModel to a GSLIMView, and optionally to a GslFloatIMView, by acting as its
 * own LifecycleOwner with a private ViewModelStore. Construction creates the view model, moves the
 * lifecycle to STARTED and registers the observers. From then on, changes to the message list and
 * room id are pushed into the views until destroy() is called.
 */
package com.callerex.gsl.gsl_saas.im

import android.app.Application
import android.content.Context
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.gsl_saas.im.view.GSLIMView
import com.callerex.gsl.gsl_saas.live.view.GslFloatIMView

/**
 * 用来连接ViewModel和View
 */
class GSLIMDataBinding(val context: Context, val imView: GSLIMView) : LifecycleOwner {
    companion object {
        const val MOD = "GSLIMDataBinding"
    }

    /**
     * Owned by this binding alone, so each binding gets its own GSLIMViewModel instance rather
     * than sharing one with an activity.
     */
    private val viewModelStore = ViewModelStore()

    private val mLifecycleRegistry = LifecycleRegistry(this)
    override fun getLifecycle(): Lifecycle {
        return mLifecycleRegistry
    }

    /**
     * Clearing the store lets the view model run its cleanup, and DESTROYED makes LiveData drop
     * both observers registered with this owner.
     */
    fun destroy() {
        viewModelStore.clear()

        mLifecycleRegistry.markState(Lifecycle.State.DESTROYED)
    }

    var imViewModel: GSLIMViewModel? = null
        private set

    init {
        initImViewModel()
        bindViewModelAndView()
    }

    private var mFloatIMView: GslFloatIMView? = null

    fun bindFloatImView(floatIMView: GslFloatIMView) {
        mFloatIMView = floatIMView
    }

    private fun initImViewModel() {
        val application = context.applicationContext as Application
        val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(application)
        imViewModel = ViewModelProvider(viewModelStore, factory)[GSLIMViewModel::class.java]
    }

    private fun bindViewModelAndView() {
        // LiveData only delivers to observers whose owner is at least STARTED, so this must come
        // before observe().
        mLifecycleRegistry.markState(Lifecycle.State.STARTED)

        // 监听消息列表变化
        imViewModel?.messageList?.observe(this) {
            try {
                imView.setData(it)
                mFloatIMView?.setData(it)
            } catch (e: Exception) {
                e.printStackTrace()
                val param = HashMap<String, String>()
                param["msg"] = e.message ?: "exception is null"
                // A failure in either setData is reported with the exception message, and the
                // empty-view and scroll steps below still run.
                GslBuriedPointExpress.post(MOD, "imViewModelException", param)
            }

            // A null list counts as empty, so the empty view shows until at least one message
            // arrives.
            if ((it?.size ?: 0) > 0) {
                imView.mEmptyView.visibility = View.GONE
            } else {
                imView.mEmptyView.visibility = View.VISIBLE
            }

            kotlin.runCatching {
                // 判断是否需要滚动到底部
                if (imView.updateAutoScrollToEnd()) imView.scrollToBottom()

                // The float view is optional; comparing with true skips it when no float view is
                // bound.
                if (mFloatIMView?.updateAutoScrollToEnd() == true) mFloatIMView?.scrollToBottom()
            }
        }

        // 监听房间ID
        imViewModel?.roomId?.observe(this) { roomId ->
            imView.mRoomInfoView.text = roomId ?: "-"
        }
    }


}
