// Stand-in for the mPaaS Nebula H5 container (vendor repository only): only the types and members this project uses.
package com.alipay.mobile.nebula.webview;

public interface APJsResult {
}
