package com.soldador.specialcourse.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.brararel.base.STBaseApplication
import com.brararel.player.IPlayerView

/**
 * A fragment that inflates getLayoutId() and then hands over to onCreateData once its view stands.
 */
abstract class LiteFragment : Fragment() {
    abstract fun getLayoutId(): Int

    abstract fun onCreateData(savedInstanceState: Bundle?)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onCreateData(savedInstanceState)
    }

    /** A sound player on this fragment's context (the application's once it is detached). */
    protected fun createNavPlayer(): IPlayerView = IPlayerView(context ?: STBaseApplication.getApplication())
}
