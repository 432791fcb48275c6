package com.soldador.weex.component;

/**
 * An object a GSWebView exposes to its page, under its interface name.
 */
public interface GSJSInterface {
    Object provideJavascriptInterface();

    String getInterfaceName();
}
