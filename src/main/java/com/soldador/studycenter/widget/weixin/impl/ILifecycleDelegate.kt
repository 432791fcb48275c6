/*
 * Gives empty default bodies for the lifecycle callbacks inherited from ILifecycleHandle, so an
 * implementer overrides only the events it needs.
 */
package com.soldador.studycenter.widget.weixin.impl

import androidx.lifecycle.LifecycleOwner

interface ILifecycleDelegate: ILifecycleHandle {
    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
    }
}
