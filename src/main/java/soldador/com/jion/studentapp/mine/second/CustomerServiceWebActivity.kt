/*
 * Opens the customer service H5 page. The URL goes into the pageName extra and an empty data extra
 * is added before super.onCreate runs; CustomerServiceImageSaver is then bound to the web view
 * only if one exists.
 */
package soldador.com.jion.studentapp.mine.second

import android.os.Bundle

import com.soldador.base.global.Variables
import com.soldador.base.hybrid.AXXBaseWebActivity
import com.soldador.base.hybrid.HybridWebView

class CustomerServiceWebActivity : AXXBaseWebActivity() {
    override fun setWebViewConfig(webView: HybridWebView?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        intent.putExtra("pageName", "${Variables.baseH5Url}qiyuservice?channel=GS_APP&source=serviceCenter")
        intent.putExtra("data", "")
        super.onCreate(savedInstanceState)
        mHybridWebView?.let {
            CustomerServiceImageSaver.bind(it, this)
        }
    }
}
