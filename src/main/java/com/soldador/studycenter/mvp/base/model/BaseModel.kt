package com.soldador.studycenter.mvp.base.model

import android.content.Context
import androidx.lifecycle.LifecycleOwner

/** Base of the study centre's models: made with the screen's context; told the screen's lifecycle and its end. */
open class BaseModel(protected var mContext: Context?) {
    protected var lifecycleOwner: LifecycleOwner? = null

    open fun injectLifecycle(owner: LifecycleOwner) {
        lifecycleOwner = owner
    }

    open fun destory() {
        lifecycleOwner = null
        mContext = null
    }
}
