// Stand-in for the mPaaS Nebula H5 container (vendor repository only): only the types and members this project uses.
package com.alipay.mobile.nebulacore.web;

import com.alipay.mobile.nebula.webview.APWebView;
import com.alipay.mobile.nebulacore.core.H5PageImpl;

public class H5WebChromeClient {
    public H5WebChromeClient(H5PageImpl page) {
    }

    public void onProgressChanged(APWebView view, int newProgress) {
    }
}
