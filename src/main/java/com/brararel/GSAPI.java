package com.brararel;

import com.soldador.base.global.Variables;

/**
 * Base address of the module SDKs' shared open API (online Q&A …); the paths are appended to it.
 * Like the module SDK configs' base URLs, it goes through Variables.server, which points it at the
 * backend stand-in when "app.server" is set.
 */
public final class GSAPI {

    public static final String BASE_URL = Variables.server("https://openapi.learning-platform.example/xsd/");

    private GSAPI() {
    }
}
