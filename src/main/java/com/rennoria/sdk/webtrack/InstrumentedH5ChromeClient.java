/*
 * Extends the page-bound H5WebChromeClient so that progress updates still run the inherited
 * handling and are also reported to UCWebViewInstrumentation with the same view and value.
 */
package com.rennoria.sdk.webtrack;

import com.alipay.mobile.nebula.webview.APWebView;
import com.alipay.mobile.nebulacore.core.H5PageImpl;
import com.alipay.mobile.nebulacore.web.H5WebChromeClient;
import com.rennoria.sdk.agent.engine.external.UCWebViewInstrumentation;

//对OpenRum添加的webview监听
public final class InstrumentedH5ChromeClient extends H5WebChromeClient {

    public InstrumentedH5ChromeClient(H5PageImpl page) {
        super(page);
    }

    @Override
    public final void onProgressChanged(APWebView aPWebView, int i) {
        super.onProgressChanged(aPWebView, i);
        // Called after super, so the page's own progress handling has already run when the
        // instrumentation hook records the value.
        UCWebViewInstrumentation.setProgressChanged(aPWebView, i);
    }

}
