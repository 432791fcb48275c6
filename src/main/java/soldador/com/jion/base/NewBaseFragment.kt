/*
 * Inflates the layout from getLayoutId and calls initView once the view exists. It also calls
 * loadPageData on every resume, so subclasses supply the layout and the setup, and their data
 * reloads each time the page returns.
 */
package soldador.com.jion.base

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.soldador.base.mvc.BaseFragment

/**
 * 以布局 id 建立视图、视图建好后调用 initView() 的 Fragment 基类
 */
abstract class NewBaseFragment : BaseFragment() {

    abstract fun getLayoutId(): Int

    abstract fun initView()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setContainer(container)
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    @JvmName("userInfoOf") fun getUserInfo(): SharedPreferences = userInfo

    /** Loads the page's data; runs each time the page resumes. */
    open fun loadPageData() {}

    override fun onResume() {
        super.onResume()
        loadPageData()
    }
}
