// Stand-in for the Aliyun SLS log SDK (not served here): only the members this project calls. Nothing is uploaded.
package com.aliyun.sls.android.sdk;

/** The upload client; the project only declares a field of this type. */
public class LOGClient {
}
